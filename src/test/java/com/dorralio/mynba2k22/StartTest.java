/*
 * Verifies that the game activity forwards its lifecycle and its input events to the engine's
 * native entry points. ShadowCDAndroidNativeCalls records those entry points by name together with
 * their arguments. The recorder is static, so each test clears it first. names() keeps only the
 * callbacks whose names start with "on", in delivery order, which lets the lifecycle test compare
 * the whole sequence at once.
 */
package com.dorralio.mynba2k22;

import android.content.Intent;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.dorralio.mynba2k22.engine.ShadowCDAndroidNativeCalls;
import com.dorralio.mynba2k22.engine.ShadowCDAndroidNativeCalls.Call;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void clearEngine() {
        ShadowCDAndroidNativeCalls.clear();
    }

    private static List<String> names() {
        List<String> names = new ArrayList<>();
        for (Call call : ShadowCDAndroidNativeCalls.calls())
            if (call.name.startsWith("on"))
                names.add(call.name);
        return names;
    }

    @Test
    public void lifecycleReachesTheEngineInOrder() {
        // setup() runs create, start and resume, so the game instance is already registered and
        // the surface view sits inside a container with a generated id.
        ActivityController<StaticLibLoader> app = Robolectric.buildActivity(StaticLibLoader.class).setup();
        StaticLibLoader activity = app.get();
        assertSame(activity, LifeCycleEvents.getGameInstance());
        assertTrue(activity.getCurrentView() instanceof SurfaceView);
        ViewGroup container = (ViewGroup) activity.getCurrentView().getParent();
        // The generated id has to be positive for findViewById to find the container again.
        assertTrue(container.getId() > 0);
        assertSame(container, activity.findViewById(container.getId()));
        assertSame(activity, ShadowCDAndroidNativeCalls.calls("onCreate").get(0).arg(0));

        app.newIntent(new Intent(Intent.ACTION_VIEW));
        // Each controller step maps to one engine callback, and the expected list pins their exact
        // order; after destroy the global game instance is null.
        app.pause().saveInstanceState(new android.os.Bundle()).stop().destroy();
        assertEquals(Arrays.asList("onCreate", "onStart", "onResume", "onNewIntent", "onPause",
                "onSaveInstanceState", "onStop", "onDestroy"), names());
        assertNull(LifeCycleEvents.getGameInstance());
    }

    @Test
    public void touchAndKeysReachTheEngine() {
        StaticLibLoader activity = Robolectric.buildActivity(StaticLibLoader.class).setup().get();
        long now = SystemClock.uptimeMillis();
        // The engine receives the pointer position at argument indexes 5 and 6 and the event time
        // at index 7.
        activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 120f, 340f, 0));
        Call touch = ShadowCDAndroidNativeCalls.calls("onTouchEvent").get(0);
        assertEquals(1, touch.arg(1));
        assertEquals(MotionEvent.ACTION_DOWN, touch.arg(2));
        assertEquals(120f, touch.arg(5));
        assertEquals(340f, touch.arg(6));
        assertEquals(now, touch.arg(7));

        // The repeat count 2 on the down event arrives as argument 1. The up event produces no
        // onKeyEvent, so one call is recorded, carrying the key's character at index 8.
        activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A, 2));
        activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A, 0));
        List<Call> keys = ShadowCDAndroidNativeCalls.calls("onKeyEvent");
        assertEquals(1, keys.size());
        assertEquals(KeyEvent.KEYCODE_A, keys.get(0).arg(0));
        assertEquals(2, keys.get(0).arg(1));
        assertEquals("a", keys.get(0).arg(8));

        // A gamepad's sticks: left X/Y, right Z/RZ.
        MotionEvent.PointerCoords sticks = new MotionEvent.PointerCoords();
        sticks.setAxisValue(MotionEvent.AXIS_X, 0.25f);
        sticks.setAxisValue(MotionEvent.AXIS_Y, -0.5f);
        sticks.setAxisValue(MotionEvent.AXIS_Z, 0.75f);
        sticks.setAxisValue(MotionEvent.AXIS_RZ, -1f);
        MotionEvent.PointerProperties stick = new MotionEvent.PointerProperties();
        stick.toolType = MotionEvent.TOOL_TYPE_UNKNOWN;
        // A move from a joystick source goes through dispatchGenericMotionEvent, and the engine
        // receives exactly the four axis values as its arguments, in X, Y, Z, RZ order.
        activity.dispatchGenericMotionEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 1,
                new MotionEvent.PointerProperties[]{stick}, new MotionEvent.PointerCoords[]{sticks},
                0, 0, 1f, 1f, 5, 0, InputDevice.SOURCE_JOYSTICK, 0));
        assertArrayEquals(new Object[]{0.25f, -0.5f, 0.75f, -1f}, ShadowCDAndroidNativeCalls.calls("onJoystickEvent").get(0).args);
    }
}
