// Stand-in for CameraX's ImageCapture.
package d.d.b;

import d.d.b.a3.h1;

public class c2 extends UseCase {
    /** Builds a capture config. */
    public static class c_2 extends ConfigBuilder {
        public c_2(h1 config) {
            super(config);
        }
    }

    public c2(h1 config) {
        super(config);
    }
}
