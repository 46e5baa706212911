// Stand-in for ML Kit's face detector factory (obfuscated name b.e.d.b.b.f.c_2): a makes the
// detection job for a set of options, b is the executor detection runs on.
package b.e.d.b.b.f;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class c_2 {
    /** Makes detection jobs. */
    public static class Jobs {
        public Object b(b.e.d.b.b.d_2 options) {
            return new g_2(options);
        }
    }

    public final Jobs a = new Jobs();
    public final Executor b = Executors.newSingleThreadExecutor();
}
