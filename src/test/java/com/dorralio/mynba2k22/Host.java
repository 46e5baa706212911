package com.dorralio.mynba2k22;

import com.dorralio.mynba2k22.engine.ShadowCDAndroidNativeCalls;
import com.dorralio.mynba2k22.engine.ShadowCDAndroidNativeCalls.Call;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The host's part in tests: starts the app as a device would, and waits for the engine. */
final class Host {
    private Host() {
    }

    /** The launcher activity, created, started and resumed. */
    static StaticLibLoader start() {
        ShadowCDAndroidNativeCalls.clear();
        ActivityController<StaticLibLoader> app = Robolectric.buildActivity(StaticLibLoader.class).create();
        // On a device an activity's context belongs to its display; Robolectric's does not say so.
        Object base = app.get().getBaseContext();
        ReflectionHelpers.setField(base, "mContextType", ReflectionHelpers.getStaticField(base.getClass(), "CONTEXT_TYPE_ACTIVITY"));
        return app.start().postCreate(null).resume().visible().get();
    }

    /** Runs the main thread until the engine got a call of this name from a background thread. */
    static List<Call> await(String name) {
        long end = System.currentTimeMillis() + 10000;
        while (ShadowCDAndroidNativeCalls.calls(name).isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(5);
            } catch (InterruptedException ex) {
                break;
            }
        }
        return ShadowCDAndroidNativeCalls.calls(name);
    }
}
