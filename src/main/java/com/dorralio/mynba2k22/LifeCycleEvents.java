/*
 * Runs the game's activity. onCreate builds a full-screen SurfaceView inside a FrameLayout,
 * records the activity in a static slot, creates the glue objects and then hands control to
 * CDAndroidNativeCalls. Each later lifecycle callback forwards to the glue objects and then to the
 * natives. onCreate must therefore run first, or the glue fields are still null when those
 * callbacks read them. Touch, joystick and key events become native calls, and the base class only
 * sees events the natives do not claim.
 */
package com.dorralio.mynba2k22;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.FrameLayout;

import com.dorralio.mynba2k22.firebase.CDFirebaseCloudMessagingGlue;
import com.dorralio.mynba2k22.firebase.CDFirebaseCrashlyticsGlue;
import com.dorralio.mynba2k22.steam.SteamGlue;

/**
 * The game's activity: shows the view the engine draws on, and hands every lifecycle step and
 * input event to the engine's natives and to the glue objects.
 */
public class LifeCycleEvents extends CDAndroidJavaUtils {

    /**
     * Set in onCreate and cleared in onDestroy only while it still points at the activity being
     * destroyed, so a newer instance that registered first is not wiped when an older one is torn
     * down.
     */
    private static LifeCycleEvents mGameInstance = null;

    private View mCurrentView = null;

    /**
     * Assigned in onCreate; every lifecycle method below dereferences these without a null check,
     * so they must exist before any of those callbacks runs.
     */
    public CDGooglePurchaseGlue mPurchaseGlue = null;
    public CDMixPanelGlue mMixPanelGlue = null;
    public AdjustGlue mAdjustGlue = null;
    public SteamGlue mSteamGlue = null;
    public CDFirebaseCloudMessagingGlue mMessagingGlue = null;
    public CDFirebaseCrashlyticsGlue mCrashlyticsGlue = null;

    public static LifeCycleEvents getGameInstance() {
        return mGameInstance;
    }

    public View getCurrentView() {
        return mCurrentView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGameInstance = this;
        // mCachedActivity is inherited from CDAndroidJavaUtils and is filled in the same step as
        // the static instance.
        mCachedActivity = this;

        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        mCurrentView = new SurfaceView(this) {
            // The soft keyboard gets the type the engine asked for; what is typed comes back as
            // key events.
            @Override
            public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
                // mInputType is inherited state, read each time the keyboard asks for a
                // connection, so it carries whichever input type was last requested.
                outAttrs.inputType = mInputType;
                return new BaseInputConnection(this, false);
            }
        };
        container.addView(mCurrentView);
        setContentView(container);
        CDAndroidSystemTextbox.PrepareFutureTextBox(this, R.layout.system_textbox, R.id.simpleEditText);

        mPurchaseGlue = new CDGooglePurchaseGlue();
        mPurchaseGlue.onCreate(this, savedInstanceState);
        mMixPanelGlue = new CDMixPanelGlue();
        mMixPanelGlue.onCreate(this, savedInstanceState);
        // This glue gets no onCreate; it is only called from onNewIntent, onResume and onPause.
        mAdjustGlue = new AdjustGlue();
        mSteamGlue = new SteamGlue();
        mSteamGlue.onCreate(this, savedInstanceState);
        mMessagingGlue = new CDFirebaseCloudMessagingGlue();
        mMessagingGlue.onCreate(this, savedInstanceState);
        mCrashlyticsGlue = new CDFirebaseCrashlyticsGlue();
        mCrashlyticsGlue.onCreate(this, savedInstanceState);

        // The natives are told last, once every glue object exists.
        CDAndroidNativeCalls.onCreate(this, savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets later getIntent calls see this one rather than the
        // launch intent.
        setIntent(intent);
        mMixPanelGlue.onNewIntent(this, intent);
        mAdjustGlue.onNewIntent(this, intent);
        CDAndroidNativeCalls.onNewIntent(this, intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mPurchaseGlue.onStart(this);
        mMixPanelGlue.onStart(this);
        mSteamGlue.onStart();
        CDAndroidNativeCalls.onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPurchaseGlue.onResume();
        mMixPanelGlue.onResume();
        mAdjustGlue.onResume();
        CDAndroidNativeCalls.onResume();
    }

    @Override
    protected void onPause() {
        // On the way down, the glue and the natives are notified before super. This is the reverse
        // of the start-up methods, which call super first.
        mMixPanelGlue.onPause();
        mAdjustGlue.onPause();
        CDAndroidNativeCalls.onPause();
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        CDAndroidNativeCalls.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        mPurchaseGlue.onStop();
        mMixPanelGlue.onStop();
        mSteamGlue.onStop();
        CDAndroidNativeCalls.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mPurchaseGlue.onDestroy();
        mSteamGlue.onDestroy();
        CDAndroidNativeCalls.onDestroy();
        if (mGameInstance == this)
            mGameInstance = null;
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPurchaseGlue.onActivityResult(this, requestCode, resultCode, data);
        mSteamGlue.onActivityResult(this, requestCode, resultCode, data);
        CDAndroidNativeCalls.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        int count = event.getPointerCount();
        boolean handled = false;
        // A move reports every pointer; the other actions report the pointer that acted.
        int first = action == MotionEvent.ACTION_MOVE ? 0 : event.getActionIndex();
        // Example: ACTION_POINTER_DOWN for the second of two fingers gives first = last = 1, while
        // a move with three pointers walks indices 0 to 2.
        int last = action == MotionEvent.ACTION_MOVE ? count - 1 : first;
        for (int index = first; index <= last; index++) {
            // getRawX(int) and getRawY(int) only exist from Android Q; older versions send the
            // pointer's view-relative coordinates instead of screen ones.
            float rawX = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? event.getRawX(index) : event.getX(index);
            float rawY = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? event.getRawY(index) : event.getY(index);
            handled |= CDAndroidNativeCalls.onTouchEvent(event.getDeviceId(), count, action, index,
                    event.getPointerId(index), rawX, rawY, event.getEventTime(), false,
                    event.getToolType(index), event.getButtonState());
        }
        // If the natives claim any pointer, the base class never sees the event.
        return handled || super.onTouchEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        // Only joystick moves are consumed, sending the X, Y, Z and RZ axes; other generic motion
        // falls to the base class.
        if (event.isFromSource(InputDevice.SOURCE_JOYSTICK) && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            CDAndroidNativeCalls.onJoystickEvent(event.getAxisValue(MotionEvent.AXIS_X), event.getAxisValue(MotionEvent.AXIS_Y),
                    event.getAxisValue(MotionEvent.AXIS_Z), event.getAxisValue(MotionEvent.AXIS_RZ));
            return true;
        }
        return super.onGenericMotionEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key-up events never reach the natives; down and multiple events do.
        if (event.getAction() != KeyEvent.ACTION_UP) {
            String characters = event.getCharacters();
            // getCharacters is only non-null for ACTION_MULTIPLE. Otherwise the key's Unicode
            // character is used, with toChars covering code points beyond the BMP. A key with no
            // character passes null.
            if (characters == null && event.getUnicodeChar() != 0)
                characters = new String(Character.toChars(event.getUnicodeChar()));
            InputDevice device = event.getDevice();
            // A true result consumes the key; false lets the base class dispatch it.
            if (CDAndroidNativeCalls.onKeyEvent(event.getKeyCode(), event.getRepeatCount(), event.getMetaState(),
                    0, event.getDeviceId(), event.getSource(), device != null ? device.getKeyboardType() : 0,
                    event.getKeyCharacterMap().getKeyboardType(), characters, event.getEventTime()))
                return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
