// Stand-in for Firebase messaging. The push server is not rebuilt: the registration token is made
// once and kept (b_4); f is an optional token source, l the executor the fetch runs on.
package com.google.firebase.messaging;

import b.e.c.g_2;
import b.e.c.u.m0;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseMessaging {
    public static m0 b_4;
    private static FirebaseMessaging sInstance;

    public b.e.c.q.w.a f;
    public final Executor l = Executors.newSingleThreadExecutor();

    private FirebaseMessaging(g_2 app) {
        b_4 = new m0(app.context);
    }

    public static synchronized FirebaseMessaging getInstance(g_2 app) {
        if (sInstance == null)
            sInstance = new FirebaseMessaging(app);
        return sInstance;
    }
}
