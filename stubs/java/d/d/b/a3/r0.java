// Stand-in for CameraX's image capture config options: t flash mode, v capture processor, w
// buffer format, x maximum outstanding images.
package d.d.b.a3;

public interface r0 {
    o0.a<Integer> t = new o0.a<>("camerax.core.imageCapture.flashMode");
    o0.a<Object> v = new o0.a<>("camerax.core.imageCapture.captureProcessor");
    o0.a<Integer> w = new o0.a<>("camerax.core.imageCapture.bufferFormat");
    o0.a<Integer> x = new o0.a<>("camerax.core.imageCapture.maxCaptureStages");
}
