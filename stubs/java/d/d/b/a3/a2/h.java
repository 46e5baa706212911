// Stand-in for CameraX's main-thread handler helper.
package d.d.b.a3.a2;

import android.os.Handler;
import android.os.Looper;

public class h {
    public static Handler a() {
        return new Handler(Looper.getMainLooper());
    }
}
