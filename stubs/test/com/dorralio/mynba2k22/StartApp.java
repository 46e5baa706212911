// The start command: does the host's part and no more. Robolectric stands in for the device;
// it takes the launcher activity through its lifecycle and prints what the engine received.
package com.dorralio.mynba2k22;

import com.dorralio.mynba2k22.engine.ShadowCDAndroidNativeCalls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        ActivityController<StaticLibLoader> app = Robolectric.buildActivity(StaticLibLoader.class);
        app.create().start().resume().visible();
        shadowOf(getMainLooper()).idle();
        app.pause().stop().destroy();
        System.out.println("The engine received, in order:");
        for (ShadowCDAndroidNativeCalls.Call call : ShadowCDAndroidNativeCalls.calls())
            System.out.println("  " + call.name);
    }
}
