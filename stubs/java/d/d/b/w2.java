// Stand-in for CameraX's SurfaceRequest: a_4 the resolution the camera asks for; a() hands it the
// surface to draw the preview into.
package d.d.b;

import android.util.Size;
import android.view.Surface;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

public class w2 {
    public final Size a_4;
    public Surface surface;
    public Executor resultExecutor;
    public Consumer<Object> resultListener;

    public w2(Size resolution) {
        a_4 = resolution;
    }

    @SuppressWarnings("unchecked")
    public void a(Surface surface, Executor executor, Consumer<?> listener) {
        this.surface = surface;
        this.resultExecutor = executor;
        this.resultListener = (Consumer<Object>) listener;
    }
}
