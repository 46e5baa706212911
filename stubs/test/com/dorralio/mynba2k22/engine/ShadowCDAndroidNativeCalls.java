// Stand-in for the native game engine, which is a host not rebuilt here. A Robolectric shadow of
// CDAndroidNativeCalls: it records every call into the engine in order (name and arguments) and
// prints one line a call. onEmbeddedBrowserEvent lets the redirect load (true, unless a test has
// set browserEventAnswer to false, as a game would refuse); the input calls
// report the event as not consumed (false); the key the engine would hold is not here (null).
package com.dorralio.mynba2k22.engine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorralio.mynba2k22.CDAndroidNativeCalls;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Implements(CDAndroidNativeCalls.class)
public class ShadowCDAndroidNativeCalls {

    /** One call into the engine. */
    public static final class Call {
        public final String name;
        public final Object[] args;

        Call(String name, Object[] args) {
            this.name = name;
            this.args = args;
        }

        public Object arg(int index) {
            return args[index];
        }

        @Override
        public String toString() {
            StringBuilder line = new StringBuilder(name).append('(');
            for (int index = 0; index < args.length; index++) {
                Object arg = args[index];
                if (index > 0)
                    line.append(", ");
                if (arg instanceof byte[])
                    line.append("byte[").append(((byte[]) arg).length).append(']');
                else if (arg instanceof Object[])
                    line.append(Arrays.toString((Object[]) arg));
                else if (arg instanceof Activity)
                    line.append(arg.getClass().getSimpleName());
                else
                    line.append(arg);
            }
            return line.append(')').toString();
        }
    }

    private static final List<Call> sCalls = new ArrayList<>();

    /** What onEmbeddedBrowserEvent answers. */
    public static volatile boolean browserEventAnswer = true;

    /** Every call so far, in order. */
    public static synchronized List<Call> calls() {
        return new ArrayList<>(sCalls);
    }

    /** The calls of this name, in order. */
    public static synchronized List<Call> calls(String name) {
        List<Call> named = new ArrayList<>();
        for (Call call : sCalls)
            if (call.name.equals(name))
                named.add(call);
        return named;
    }

    public static synchronized void clear() {
        sCalls.clear();
        browserEventAnswer = true;
    }

    private static void record(String name, Object... args) {
        Call call = new Call(name, args);
        synchronized (ShadowCDAndroidNativeCalls.class) {
            sCalls.add(call);
        }
        System.out.println("engine <- " + call);
    }

    @Implementation protected static void deliverDouble(int index, double value) { record("deliverDouble", index, value); }
    @Implementation protected static void deliverLong(int index, long value) { record("deliverLong", index, value); }
    @Implementation protected static void deliverString(int index, String value) { record("deliverString", index, value); }
    @Implementation protected static void deliverBoolean(int index, boolean value) { record("deliverBoolean", index, value); }
    @Implementation protected static void deliverBundle(int n, Bundle b) { record("deliverBundle", n, b); }
    @Implementation protected static void deliverObject(int n, Object o) { record("deliverObject", n, o); }
    @Implementation protected static void deliverPurchaseResponse(int resultCode, String sku, String transactionID, String purchaseToken) { record("deliverPurchaseResponse", resultCode, sku, transactionID, purchaseToken); }
    @Implementation protected static void deliverPurchaseItemDescription(String sku, String title, String description, String price, String currencyCode, String priceMicros, String introPeriod, String introPrice) { record("deliverPurchaseItemDescription", sku, title, description, price, currencyCode, priceMicros, introPeriod, introPrice); }
    @Implementation protected static void deliverConsumptionResponse(int resultCode, String sku, String transactionID, Object o, boolean storeData, int netError) { record("deliverConsumptionResponse", resultCode, sku, transactionID, o, storeData, netError); }
    @Implementation protected static String returnGooglePlayPublicKey() { record("returnGooglePlayPublicKey"); return null; }
    @Implementation protected static void initalizeEGLSuccessful(int redSize, int greenSize, int blueSize, int alphaSize, int depthSize, int stencilSize) { record("initalizeEGLSuccessful", redSize, greenSize, blueSize, alphaSize, depthSize, stencilSize); }
    @Implementation protected static void setHTTPProcessInstance(long instance, Object o) { record("setHTTPProcessInstance", instance, o); }
    @Implementation protected static void deliverBundleArray(int n, Bundle[] b) { record("deliverBundleArray", n, b); }
    @Implementation protected static void deliverHTTPResults(long inInstance, byte[] inData, int inReturnCode, String inContentType, String inUrl, String inError) { record("deliverHTTPResults", inInstance, inData, inReturnCode, inContentType, inUrl, inError); }
    @Implementation protected static boolean onEmbeddedBrowserEvent(int type, String url) { record("onEmbeddedBrowserEvent", type, url); return browserEventAnswer; }
    @Implementation protected static void lifeCycleEvent(int eventType, Object arg0, Object arg1, int int0, int int1, int int2, int int3) { record("lifeCycleEvent", eventType, arg0, arg1, int0, int1, int2, int3); }
    @Implementation protected static void onCreate(Activity inActivity, Bundle inSavedInstanceState) { record("onCreate", inActivity, inSavedInstanceState); }
    @Implementation protected static void onNewIntent(Activity activity, Intent intent) { record("onNewIntent", activity, intent); }
    @Implementation protected static void onStart(Activity activity) { record("onStart", activity); }
    @Implementation protected static void onStop() { record("onStop"); }
    @Implementation protected static void onDestroy() { record("onDestroy"); }
    @Implementation protected static void onResume() { record("onResume"); }
    @Implementation protected static void onPause() { record("onPause"); }
    @Implementation protected static void onSaveInstanceState(Bundle inOutState) { record("onSaveInstanceState", inOutState); }
    @Implementation protected static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { record("onActivityResult", activity, requestCode, resultCode, data); }
    @Implementation protected static boolean onKeyEvent(int androidKeyCode, int repeatCount, int metaState, int keyboardRemap, int deviceID, int deviceType, int deviceSubtype, int keyboardType, String CharactersStr, long eventTime) { record("onKeyEvent", androidKeyCode, repeatCount, metaState, keyboardRemap, deviceID, deviceType, deviceSubtype, keyboardType, CharactersStr, eventTime); return false; }
    @Implementation protected static boolean onTouchEvent(int androidLocalID, int numberOfPointers, int actionMasked, int pointerIndex, int pointerID, float rawX, float rawY, long eventTime, boolean isOnScreenButton, int toolType, int buttonState) { record("onTouchEvent", androidLocalID, numberOfPointers, actionMasked, pointerIndex, pointerID, rawX, rawY, eventTime, isOnScreenButton, toolType, buttonState); return false; }
    @Implementation protected static void onSensorChanged(int sensorID, long eventTime, float x, float y, float z, int padID) { record("onSensorChanged", sensorID, eventTime, x, y, z, padID); }
    @Implementation protected static void onJoystickEvent(float lX, float lY, float rX, float rY) { record("onJoystickEvent", lX, lY, rX, rY); }
    @Implementation protected static void onGamepadButtonEvent(int buttonCode) { record("onGamepadButtonEvent", buttonCode); }
    @Implementation protected static void onTextChanged(String text, int inFlagState) { record("onTextChanged", text, inFlagState); }
}
