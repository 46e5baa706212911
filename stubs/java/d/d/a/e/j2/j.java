// Stand-in for CameraX's CameraManagerCompat: a(context, handler).a wraps the device's
// CameraManager.
package d.d.a.e.j2;

import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.os.Handler;

public class j {
    public final Object a;

    private j(m impl) {
        a = impl;
    }

    public static j a(Context context, Handler handler) {
        return new j(new m((CameraManager) context.getSystemService(Context.CAMERA_SERVICE)));
    }
}
