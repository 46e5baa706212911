// Stand-in for CameraX's ImageProxy: r() the camera image, j() its info (d() the rotation in
// degrees); close() releases the image.
package d.d.b;

import android.media.Image;

public class j2 {
    /** What is known of a frame. */
    public static class Info {
        private final int mRotation;

        Info(int rotation) {
            mRotation = rotation;
        }

        public int d() {
            return mRotation;
        }
    }

    private final Image mImage;
    private final Info mInfo;
    private boolean mClosed;

    public j2(Image image, int rotationDegrees) {
        mImage = image;
        mInfo = new Info(rotationDegrees);
    }

    public Image r() {
        return mImage;
    }

    public Info j() {
        return mInfo;
    }

    public synchronized void close() {
        if (!mClosed) {
            mClosed = true;
            mImage.close();
        }
    }
}
