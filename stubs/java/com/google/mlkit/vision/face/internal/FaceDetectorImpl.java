// Stand-in for ML Kit's face detector: runs its detection job on the factory's executor and
// completes the returned task with the faces found.
package com.google.mlkit.vision.face.internal;

import b.e.a.d.l.h;
import b.e.a.d.l.i;
import b.e.d.b.b.f.g_2;

import java.util.List;
import java.util.concurrent.Executor;

public class FaceDetectorImpl implements b.e.d.b.b.c_2 {
    /** The default options. */
    public static final b.e.d.b.b.d_2 o = new b.e.d.b.b.d_2();

    private final g_2 mJob;
    private final Executor mExecutor;

    public FaceDetectorImpl(g_2 job, Executor executor, b.e.d.b.b.d_2 options) {
        mJob = job;
        mExecutor = executor;
    }

    @Override
    public h<List<b.e.d.b.b.a>> k(final b.e.d.b.a.a image) {
        final i<List<b.e.d.b.b.a>> result = new i<>();
        mExecutor.execute(() -> {
            try {
                result.b(mJob.detect(image));
            } catch (Exception ex) {
                result.a(ex);
            }
        });
        return result.a_4;
    }
}
