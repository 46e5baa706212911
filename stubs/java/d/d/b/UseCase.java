// Part of the CameraX stand-in: what preview, analysis and capture have in common, a config and
// the camera they are bound to.
package d.d.b;

import d.d.b.a3.h1;

public abstract class UseCase {
    /** Builds a use case's config; b() gives it. */
    public static class ConfigBuilder {
        private final h1 mConfig;

        protected ConfigBuilder(h1 config) {
            mConfig = config;
        }

        public h1 b() {
            return mConfig;
        }
    }

    public final h1 config;
    public l1 camera;

    protected UseCase(h1 config) {
        this.config = config;
    }

    /** Called once the provider binds it to a camera. */
    public void onBound(l1 camera) {
        this.camera = camera;
    }
}
