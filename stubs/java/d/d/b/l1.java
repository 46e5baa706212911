// Stand-in for CameraX's Camera: the device camera a use case is bound to.
package d.d.b;

import android.util.Size;

public class l1 {
    public final String cameraId;
    public final Size previewResolution;

    public l1(String cameraId, Size previewResolution) {
        this.cameraId = cameraId;
        this.previewResolution = previewResolution;
    }
}
