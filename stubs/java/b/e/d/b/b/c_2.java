// Stand-in for ML Kit's face detector: k(image) detects the faces in an image.
package b.e.d.b.b;

import java.util.List;

public interface c_2 {
    b.e.a.d.l.h<List<a>> k(b.e.d.b.a.a image);
}
