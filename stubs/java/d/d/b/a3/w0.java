// Stand-in for CameraX's image output config options: b target aspect ratio, c target rotation,
// d_5 target resolution.
package d.d.b.a3;

import android.util.Size;

public interface w0 {
    o0.a<Integer> b = new o0.a<>("camerax.core.imageOutput.targetAspectRatio");
    o0.a<Integer> c = new o0.a<>("camerax.core.imageOutput.targetRotation");
    o0.a<Size> d_5 = new o0.a<>("camerax.core.imageOutput.targetResolution");
}
