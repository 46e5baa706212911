// Stand-in for CameraX's image analysis config options: s the backpressure strategy.
package d.d.b.a3;

public interface q0 {
    o0.a<Integer> s = new o0.a<>("camerax.core.imageAnalysis.backpressureStrategy");
}
