// Stand-in for CameraX's Camera: the device camera a use case is bound to, keeping the latest
// frame it was handed.
package d.d.b;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.Image;
import android.util.Size;

import java.nio.ByteBuffer;

public class l1 {
    public final String cameraId;
    public final Size previewResolution;
    private Bitmap mLatestFrame = null;

    public l1(String cameraId, Size previewResolution) {
        this.cameraId = cameraId;
        this.previewResolution = previewResolution;
    }

    /** Keeps a copy of a frame, its luminance plane as grey, before the frame is released. */
    public void keepFrame(Image frame) {
        Image.Plane luminance = frame.getPlanes()[0];
        ByteBuffer pixels = luminance.getBuffer();
        int[] colors = new int[frame.getWidth() * frame.getHeight()];
        for (int y = 0; y < frame.getHeight(); y++)
            for (int x = 0; x < frame.getWidth(); x++) {
                int grey = pixels.get(y * luminance.getRowStride() + x * luminance.getPixelStride()) & 0xff;
                colors[y * frame.getWidth() + x] = Color.rgb(grey, grey, grey);
            }
        Bitmap picture = Bitmap.createBitmap(colors, frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        synchronized (this) {
            mLatestFrame = picture;
        }
    }

    /** The latest frame kept, or null before the first. */
    public synchronized Bitmap latestFrame() {
        return mLatestFrame;
    }
}
