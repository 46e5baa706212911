// Stand-in for CameraX's ImageCapture: a picture is the bound camera's latest frame, as JPEG.
package d.d.b;

import android.graphics.Bitmap;

import d.d.b.a3.h1;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.Executor;

public class c2 extends UseCase {
    /** Builds a capture config. */
    public static class c_2 extends ConfigBuilder {
        public c_2(h1 config) {
            super(config);
        }
    }

    /** What a capture reports, on the executor it was asked on. */
    public interface a {
        void onShutter();

        void onCaptured(byte[] jpeg, int width, int height);

        void onError(Exception error);
    }

    public c2(h1 config) {
        super(config);
    }

    /** Takes a picture: the shutter, then the JPEG; an error while the camera has no frame. */
    public void takePicture(Executor executor, final a callback) {
        final l1 boundCamera = camera;
        executor.execute(() -> {
            Bitmap frame = boundCamera != null ? boundCamera.latestFrame() : null;
            if (frame == null) {
                callback.onError(new IllegalStateException("The camera has delivered no frame"));
                return;
            }
            callback.onShutter();
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            frame.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
            callback.onCaptured(jpeg.toByteArray(), frame.getWidth(), frame.getHeight());
        });
    }
}
