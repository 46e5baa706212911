// Stand-in for CameraX's ProcessCameraProvider. The camera is a device: it binds use cases to the
// camera the device reports (through CameraManager) that the selector accepts, and hands the
// frames given to it (deliverFrame, the device's part) to the bound analysis while its owner is
// attached; the camera keeps the latest for a picture.
package d.d.c;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.util.DisplayMetrics;
import android.util.Size;

import androidx.fragment.app.Fragment;

import d.d.b.UseCase;
import d.d.b.j2;
import d.d.b.l1;
import d.d.b.q1;
import d.d.b.y1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class c_2 {
    private static c_2 sInstance = null;

    private final Context mContext;
    private final List<UseCase> mBound = new ArrayList<>();
    private Fragment mOwner = null;
    private l1 mCamera = null;

    private c_2(Context context) {
        mContext = context;
    }

    public static synchronized b.e.b.d.a.a<c_2> b(Context context) {
        if (sInstance == null)
            sInstance = new c_2(context.getApplicationContext());
        return new d.d.b.a3.a2.j.e_2<>(sInstance);
    }

    /** Binds the use cases to the first camera the selector accepts. */
    public synchronized l1 a(Fragment owner, q1 selector, UseCase... useCases) {
        CameraManager manager = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String id : manager.getCameraIdList()) {
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(id);
                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                if (facing != null && selector.accepts(facing)) {
                    l1 camera = new l1(id, previewResolution(characteristics));
                    mOwner = owner;
                    mCamera = camera;
                    mBound.clear();
                    mBound.addAll(Arrays.asList(useCases));
                    for (UseCase useCase : useCases)
                        useCase.onBound(camera);
                    return camera;
                }
            }
        } catch (CameraAccessException ex) {
            throw new IllegalArgumentException("No available camera can be found", ex);
        }
        throw new IllegalArgumentException("No available camera can be found");
    }

    /** The largest preview size within 1920x1080, or the display's size when the camera lists none. */
    private Size previewResolution(CameraCharacteristics characteristics) {
        StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        Size best = null;
        if (map != null)
            for (Size size : map.getOutputSizes(SurfaceTexture.class))
                if (size.getWidth() * size.getHeight() <= 1920 * 1080
                        && (best == null || size.getWidth() * size.getHeight() > best.getWidth() * best.getHeight()))
                    best = size;
        if (best == null) {
            DisplayMetrics display = mContext.getResources().getDisplayMetrics();
            best = new Size(display.widthPixels, display.heightPixels);
        }
        return best;
    }

    /** A frame of the bound camera: kept and analysed while the owner is attached, else released. */
    public void deliverFrame(Image frame, int rotationDegrees) {
        List<UseCase> bound = new ArrayList<>();
        synchronized (this) {
            if (mOwner != null && mOwner.getActivity() != null) {
                bound.addAll(mBound);
                mCamera.keepFrame(frame);
            }
        }
        j2 proxy = new j2(frame, rotationDegrees);
        for (UseCase useCase : bound)
            if (useCase instanceof y1) {
                ((y1) useCase).deliver(proxy);
                return;
            }
        proxy.close();
    }
}
