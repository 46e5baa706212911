// Stand-in for CameraX's ImageCapture.
package d.d.b;

import d.d.b.a3.h1;

public class c2 extends UseCase {
    /** Builds a capture config. */
    public static class c_2 {
        private final h1 mConfig;

        public c_2(h1 config) {
            mConfig = config;
        }

        public h1 b() {
            return mConfig;
        }
    }

    public c2(h1 config) {
        super(config);
    }
}
