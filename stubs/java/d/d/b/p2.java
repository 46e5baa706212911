// Stand-in for CameraX's Preview: n is the surface provider and o its executor; once bound to a
// camera it asks the provider for a surface at the camera's preview resolution (g).
package d.d.b;

import android.os.Handler;
import android.os.Looper;
import android.util.Size;

import d.d.b.a3.h1;

import java.util.concurrent.Executor;

public class p2 extends UseCase {
    /** Gives the preview its surface. */
    public interface d_2 {
        void a(w2 request);
    }

    /** Builds a preview's config. */
    public static class b_2 extends ConfigBuilder {
        public b_2(h1 config) {
            super(config);
        }
    }

    /** The session the preview runs in. */
    public static class Session {
        public final String cameraId;
        public final Size resolution;

        Session(String cameraId, Size resolution) {
            this.cameraId = cameraId;
            this.resolution = resolution;
        }

        public Session e() {
            return this;
        }
    }

    /** The main-thread executor. */
    public static final Executor m = command -> new Handler(Looper.getMainLooper()).post(command);

    public d_2 n;
    public Executor o;
    /** A surface request waits to be sent. */
    public boolean r;
    /** The attached resolution, once bound. */
    public Size g;
    public Session k;
    public final h1 f;

    public p2(h1 config) {
        super(config);
        f = config;
    }

    /** Tells the camera the preview changed state. */
    public void j() {
    }

    /** Whether a request can be sent now. */
    public boolean w() {
        return n != null && camera != null;
    }

    /** Sends the surface request. */
    public void x() {
        final w2 request = new w2(g);
        final d_2 provider = n;
        o.execute(() -> provider.a(request));
    }

    public Session v(String cameraId, d.d.b.a3.l1 config, Size resolution) {
        return new Session(cameraId, resolution);
    }

    /** The bound camera's id. */
    public String c() {
        return camera.cameraId;
    }

    /** Applies the session. */
    public void k() {
    }

    @Override
    public void onBound(l1 camera) {
        super.onBound(camera);
        g = camera.previewResolution;
        k = v(c(), f, g).e();
        if (w())
            x();
        else
            r = true;
    }
}
