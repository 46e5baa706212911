// Stand-in for CameraX's ImageAnalysis: frames of the bound camera go to the analyzer kept in m,
// on its executor.
package d.d.b;

import d.d.b.a3.h1;

import java.util.concurrent.Executor;

public class y1 extends UseCase {
    /** Analyses one frame. */
    public interface a {
        void analyze(j2 image);
    }

    /** Builds an analysis config. */
    public static class c_2 extends ConfigBuilder {
        public c_2(h1 config) {
            super(config);
        }
    }

    public final Object n = new Object();
    public final z1 m = new z1();
    public a o;

    public y1(h1 config) {
        super(config);
    }

    /** Tells the camera the analysis is attached. */
    public void j() {
    }

    /** Hands a frame of the camera to the analyzer, or drops it when there is none. */
    public void deliver(final j2 frame) {
        final a analyzer;
        final Executor executor;
        synchronized (m.d_5) {
            analyzer = m.a_4;
            executor = m.c;
        }
        if (analyzer == null || executor == null) {
            frame.close();
            return;
        }
        executor.execute(() -> analyzer.analyze(frame));
    }
}
