// Stand-in for ML Kit's InputImage: a camera image and how far it is rotated.
package b.e.d.b.a;

import android.media.Image;

public class a {
    public final Image image;
    public final int rotationDegrees;

    private a(Image image, int rotationDegrees) {
        this.image = image;
        this.rotationDegrees = rotationDegrees;
    }

    public static a a(Image image, int rotationDegrees) {
        if (rotationDegrees % 90 != 0)
            throw new IllegalArgumentException("Invalid rotation: " + rotationDegrees);
        return new a(image, rotationDegrees);
    }
}
