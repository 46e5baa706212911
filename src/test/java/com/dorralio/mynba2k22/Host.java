package com.dorralio.mynba2k22;

import com.dorralio.mynba2k22.engine.ShadowCDAndroidNativeCalls;
import com.dorralio.mynba2k22.engine.ShadowCDAndroidNativeCalls.Call;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.net.URL;
import java.util.List;
import java.util.function.Predicate;

/** The host's part in tests: starts the app as a device would, and waits for the engine. */
final class Host {
    private Host() {
    }

    /** The launcher activity, created, started, resumed and given the window focus, as on a device. */
    static StaticLibLoader start() {
        ShadowCDAndroidNativeCalls.clear();
        ActivityController<StaticLibLoader> app = Robolectric.buildActivity(StaticLibLoader.class).create();
        // On a device an activity's context belongs to its display; Robolectric's does not say so.
        Object base = app.get().getBaseContext();
        ReflectionHelpers.setField(base, "mContextType", ReflectionHelpers.getStaticField(base.getClass(), "CONTEXT_TYPE_ACTIVITY"));
        StaticLibLoader started = app.start().postCreate(null).resume().visible().windowFocusChanged(true).get();
        // The push token the app fetches as it starts reaches the engine first.
        await(call -> call.name.equals("deliverString") && call.arg(0).equals(67));
        ShadowCDAndroidNativeCalls.clear();
        return started;
    }

    /** Makes java.net.URL open http and https with the device's own HTTP stack, as on a device. */
    static void useDeviceHttp() {
        try {
            URL.setURLStreamHandlerFactory(protocol -> "http".equals(protocol) ? new com.android.okhttp.HttpHandler()
                    : "https".equals(protocol) ? new com.android.okhttp.HttpsHandler() : null);
        } catch (Error alreadySet) {
            // Set by an earlier test in this run.
        }
    }

    /** Runs the main thread until the engine got a call of this name from a background thread. */
    static List<Call> await(String name) {
        await(call -> call.name.equals(name));
        return ShadowCDAndroidNativeCalls.calls(name);
    }

    /** Runs the main thread until the engine got a call that passes the test, and returns it. */
    static Call await(Predicate<Call> test) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            for (Call call : ShadowCDAndroidNativeCalls.calls())
                if (test.test(call))
                    return call;
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(5);
            } catch (InterruptedException ex) {
                break;
            }
        }
        throw new AssertionError("The engine got no such call: " + ShadowCDAndroidNativeCalls.calls());
    }
}
