// Stand-in for CameraX's camera manager wrapper: a is the device's CameraManager.
package d.d.a.e.j2;

import android.hardware.camera2.CameraManager;

public class m {
    public final CameraManager a;

    m(CameraManager manager) {
        a = manager;
    }
}
