// Stand-in for CameraX's lens-facing camera filter: keeps the cameras whose lens faces this way
// (0 front, 1 back, as CameraCharacteristics.LENS_FACING).
package d.d.b.a3;

import d.d.b.o1;

public class a1 implements o1 {
    public final int lensFacing;

    public a1(int lensFacing) {
        this.lensFacing = lensFacing;
    }

    @Override
    public boolean accepts(int facing) {
        return facing == lensFacing;
    }
}
