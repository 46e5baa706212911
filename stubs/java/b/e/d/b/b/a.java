// Stand-in for ML Kit's Face: a_4 its bounds, b_4 its tracking id (-1 when none), f, g and h its
// pitch, yaw and roll in degrees.
package b.e.d.b.b;

import android.graphics.Rect;

public class a {
    public final Rect a_4;
    public final int b_4;
    public final float f;
    public final float g;
    public final float h;

    public a(Rect bounds, int trackingId, float pitch, float yaw, float roll) {
        a_4 = bounds;
        b_4 = trackingId;
        f = pitch;
        g = yaw;
        h = roll;
    }
}
