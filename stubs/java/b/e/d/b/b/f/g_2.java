// Stand-in for ML Kit's face detection job (obfuscated name b.e.d.b.b.f.g_2). No face model can be
// had here, so it finds one face per frame: the box around the frame's non-black pixels in its
// luminance plane, with no tracking id and level angles; an all-black frame has none.
package b.e.d.b.b.f;

import android.graphics.Rect;
import android.media.Image;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class g_2 {
    final b.e.d.b.b.d_2 mOptions;

    g_2(b.e.d.b.b.d_2 options) {
        mOptions = options;
    }

    public List<b.e.d.b.b.a> detect(b.e.d.b.a.a input) {
        Image image = input.image;
        Image.Plane luminance = image.getPlanes()[0];
        ByteBuffer pixels = luminance.getBuffer();
        int left = Integer.MAX_VALUE, top = Integer.MAX_VALUE, right = -1, bottom = -1;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                if (pixels.get(y * luminance.getRowStride() + x * luminance.getPixelStride()) != 0) {
                    left = Math.min(left, x);
                    top = Math.min(top, y);
                    right = Math.max(right, x + 1);
                    bottom = Math.max(bottom, y + 1);
                }
            }
        }
        List<b.e.d.b.b.a> faces = new ArrayList<>();
        if (right >= 0)
            faces.add(new b.e.d.b.b.a(new Rect(left, top, right, bottom), -1, 0f, 0f, 0f));
        return faces;
    }
}
