// Stand-in for CameraX's camera filter.
package d.d.b;

public interface o1 {
    boolean accepts(int lensFacing);
}
