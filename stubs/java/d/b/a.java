// Stand-in for CameraX's executors (obfuscated name d.b.a): l() the IO executor, d() checks that
// the caller runs on the main thread.
package d.b;

import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class a {
    private static final Executor sIo = Executors.newCachedThreadPool();

    public static Executor l() {
        return sIo;
    }

    public static void d() {
        if (Looper.getMainLooper().getThread() != Thread.currentThread())
            throw new IllegalStateException("Not in application's main thread");
    }
}
