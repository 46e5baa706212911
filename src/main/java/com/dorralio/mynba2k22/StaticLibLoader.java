package com.dorralio.mynba2k22;

/**
 * The launcher activity: loads the native engine, then runs as LifeCycleEvents.
 */
public class StaticLibLoader extends LifeCycleEvents {

    static {
        System.loadLibrary("game");
    }
}
