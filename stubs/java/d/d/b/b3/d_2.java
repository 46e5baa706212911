// Stand-in for CameraX's IO config options: n the IO executor.
package d.d.b.b3;

import d.d.b.a3.o0;

import java.util.concurrent.Executor;

public interface d_2 {
    o0.a<Executor> n = new o0.a<>("camerax.core.io.ioExecutor");
}
