// Stand-in for CameraX's image input config options: a the input format.
package d.d.b.a3;

public interface u0 {
    o0.a<Integer> a = new o0.a<>("camerax.core.imageInput.inputFormat");
}
