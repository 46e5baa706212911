// Part of the engine stand-in: a Robolectric shadow that skips StaticLibLoader's static
// initializer, since no engine library exists here to load.
package com.dorralio.mynba2k22.engine;

import com.dorralio.mynba2k22.StaticLibLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(StaticLibLoader.class)
public class ShadowStaticLibLoader extends ShadowActivity {
    @Implementation
    protected static void __staticInitializer__() {
    }
}
