/*
 * Embeds a camera preview fragment into a StaticLibLoader activity, binds preview, frame-analysis
 * and still-capture use cases to the chosen lens, and reports results to native code through
 * CDAndroidNativeCalls. createPreview attaches a new fragment with its arguments. onCreateView
 * reads those arguments, onViewCreated starts the camera, and bindPreview routes preview frames
 * into the SurfaceTexture taken from CDEmbeddedVideoView. Each analyzed frame goes to the MLKit
 * face detector, whose success callback turns the faces into a bundle and signals that a surface
 * frame is available. Most state is static: createPreview closes the previous fragment before
 * adding a new one, and mInstance, guarded by mLock, tracks the current one, while getCameraIDs
 * and getCameraInfo are static queries that need no fragment.
 */
package com.dorralio.mynba2k22;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.util.Rational;
import android.util.Size;
import android.util.SizeF;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import b.d.a.b_2;
import b.e.b.d.a.a;
import b.e.d.a.c.i;
import b.e.d.b.b.f.g_2;

import com.google.mlkit.vision.face.internal.FaceDetectorImpl;

import d.d.a.e.j2.m;
import d.d.b.a3.a1;
import d.d.b.a3.a2.h;
import d.d.b.a3.h1;
import d.d.b.a3.o0;
import d.d.b.a3.q0;
import d.d.b.a3.r0;
import d.d.b.a3.u0;
import d.d.b.a3.w0;
import d.d.b.c2;
import d.d.b.j2;
import d.d.b.l1;
import d.d.b.o;
import d.d.b.o1;
import d.d.b.p2;
import d.d.b.q1;
import d.d.b.w2;
import d.d.b.y1;
import d.d.b.z1;
import d.d.c.c_2;
import d.d.d.v;
import d.k.a.j;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class Camera2Fragment extends Fragment {
    /**
     * Every frame handed to YourAnalyzer runs on this one thread, so analyze calls never overlap,
     * though detection results arrive later through callbacks.
     */
    private static final Executor analyzerExecutor = Executors.newSingleThreadExecutor();
    private static c_2 mCameraProvider = null;
    private static SurfaceTexture m_surfaceTexture = null;
    private static b.e.d.b.b.c_2 detector = null;
    private static final int MAX_PREVIEW_WIDTH = 1920;
    private static final int MAX_PREVIEW_HEIGHT = 1080;
    /**
     * 1920 * 1080 = 2,073,600 pixels; chooseOptimalSize drops any output size with more pixels
     * than this.
     */
    private static final int MAX_PREVIEW_PIXELS = MAX_PREVIEW_WIDTH * MAX_PREVIEW_HEIGHT;
    private static final String TAG = Camera2Fragment.class.getSimpleName();
    private static final boolean DEBUG = false;
    private static final String ACTION_PREVIEW = "com.dorralio.mynba2k22.camera.PREVIEW";
    private static l1 camera = null;
    private static p2 preview = null;
    private static c2 imageCapture = null;
    private static y1 imageAnalyzer = null;
    /**
     * The three BUNDLE_ACTION values go under the "action" key of each bundle sent to native code,
     * so the receiver can tell shutter, JPEG and face-preview bundles apart.
     */
    public static final int BUNDLE_ACTION_SHUTTER = 1;
    public static final int BUNDLE_ACTION_JPEG = 2;
    public static final int BUNDLE_ACTION_PREVIEW = 3;
    /**
     * Read from the "cameraID" argument; bindPreview picks the front lens only for "1", and
     * process looks up the focal length with this id.
     */
    private String mDesiredCameraId;
    private static a<c_2> cameraProviderFuture;

    private static RelativeLayout mLayout = null;
    private static StaticLibLoader mParentActivity = null; // always properly initialized before accessed
    /**
     * Guards mParentActivity and mInstance across createPreview, closeEmbeddedPreview and the
     * close it posts to the UI thread.
     */
    private static Object mLock = new Object();
    private static Camera2Fragment mInstance = null;
    private static v mTextureView;

    private Handler mBackgroundHandler;
    private HandlerThread mBackgroundThread;

    private static final int STATE_PREVIEW = 0;
    private static final int STATE_WAITING_LOCK = 1;
    private static final int STATE_WAITING_PRECAPTURE = 2;
    private static final int STATE_WAITING_NON_PRECAPTURE = 3;
    private static final int STATE_PICTURE_TAKEN = 4;

    /**
     * Only STATE_PREVIEW and STATE_PICTURE_TAKEN are assigned here; process sends face bundles
     * only while the value is STATE_PREVIEW.
     */
    private int mState = STATE_PREVIEW;

    /**
     * Orders sizes by pixel count, e.g. 1280x720 (921,600) against 1920x1080 (2,073,600) gives -1;
     * signum keeps every result at -1, 0 or 1.
     */
    public static class CompareSizesByArea implements Comparator<Size> {

        @Override
        public int compare(Size lhs, Size rhs) {
            // We cast here to ensure the multiplications won't overflow
            return Long.signum((long) lhs.getWidth() * lhs.getHeight() -
                    (long) rhs.getWidth() * rhs.getHeight());
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Stored in a static field; startCamera requests its own future and does not read this
        // one.
        cameraProviderFuture = c_2.b(getContext());

        // Expects the arguments bundle that createPreview sets; the -1 and empty defaults apply
        // only to keys that are absent.
        Bundle bundle = getArguments();
        int left = bundle.getInt("posX", -1);
        int top = bundle.getInt("posY", -1);
        int width = bundle.getInt("width", -1);
        int height = bundle.getInt("height", -1);
        mDesiredCameraId = bundle.getString("cameraID", "");

        d.k.a.d_2 activity = getActivity();
        mTextureView =  new v(activity);

        // The returned layout gets no children here; preview frames reach the screen through the
        // SurfaceTexture that bindPreview takes from CDEmbeddedVideoView.
        mLayout = new RelativeLayout(getActivity());

        return mLayout;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        // Started once the view exists, because bindPreview needs a context and binds the use
        // cases to this fragment's lifecycle.
        startCamera();
    }

    /**
     * Removes the current preview fragment from the parent activity.
     */
    private static void internalCloseEmbeddedPreview() {
        // Callers hold mLock; with no parent activity or no current instance this does nothing,
        // and otherwise it commits a transaction on the current fragment and clears mInstance.
        if(mParentActivity != null) {
            if(mInstance != null) {
                j supportFragmentManager = (j) mParentActivity.getSupportFragmentManager();
                d.k.a.a transaction = new d.k.a.a(supportFragmentManager);
                transaction.n(mInstance);
                transaction.f();
                mInstance = null;
            }
        }
    }

    public static void closeEmbeddedPreview() {
        synchronized(mLock) {
            if (mParentActivity == null) {
                return;
            }
            // Captured under the lock so the posted runnable can compare it with whatever
            // mInstance holds when it runs.
            final Camera2Fragment instance = mInstance;

            // The removal is posted; it runs later on the UI thread, under mLock, and closes the
            // preview shown at the request, not one that createPreview added since.
            mParentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    synchronized (mLock) {
                        if (mInstance == instance)
                            internalCloseEmbeddedPreview();
                    }
                }
            });
        }
    }

    /**
     * Given {@code choices} of {@code Size}s supported by a camera, chooses the smallest one within
     * the preview pixel budget whose width and height are at least as large as the respective
     * requested values.
     *
     * @param choices       The list of sizes that the camera supports for the intended output
     *                      class
     * @param texViewWidth  The minimum desired width
     * @param texViewHeight The minimum desired height
     * @return The optimal {@code Size}, or an arbitrary one if none were suitable
     */
    private static Size chooseOptimalSize(Size[] choices, int texViewWidth, int texViewHeight, int maxWidth, int maxHeight, float aspectRatio) {

        // Collect the supported resolutions that are at least as big as the preview Surface

        List<Size> bigEnough = new ArrayList<>();

        // Sizes over the pixel budget go into neither list, so they are never chosen unless the
        // fallback to the first choice is reached.
        List<Size> notBigEnough = new ArrayList<>();
        for (Size option : choices) {
            if (option.getWidth() * option.getHeight() <= MAX_PREVIEW_PIXELS) { // only down sample for previews
                if (option.getWidth() >= texViewWidth && option.getHeight() >= texViewHeight) {
                    bigEnough.add(option);
                } else {
                    notBigEnough.add(option);
                }
            }
        }

        // Pick the smallest of those big enough.  If there is no one big enough, pick the
        // largest of those not big enough.
        if (bigEnough.size() > 0) {
            // Example: choices 640x480, 1280x720, 1920x1080 and 4032x3024 with a 1000x700 request;
            // 4032x3024 is over budget, 1280x720 and 1920x1080 are big enough, and the smaller
            // area, 1280x720, is returned.
            return Collections.min(bigEnough, new CompareSizesByArea());
        } else if (notBigEnough.size() > 0) {
            // With a 2000x1200 request none of those fits, so the largest in budget, 1920x1080, is
            // returned.
            return Collections.max(notBigEnough, new CompareSizesByArea());
        } else {
            Log.e(TAG, "Couldn't find any suitable preview size");
            // Reached only when every choice exceeds the pixel budget; an empty choices array
            // throws here.
            return choices[0];
        }
    }

    public static void createPreview(Activity inActivity, String cameraID, int left, int top, int width, int height) {
        // Only a StaticLibLoader provides the current view and fragment manager this needs; any
        // other activity just logs.
        if (inActivity instanceof StaticLibLoader) {
            StaticLibLoader parentActivity = (StaticLibLoader) inActivity;

            synchronized (mLock) {
                // The old fragment is closed at once on the calling thread, not posted, before the
                // new one is built.
                mParentActivity = parentActivity;
                // get rid of the old instance first
                internalCloseEmbeddedPreview();
            }

            View currentView = parentActivity.getCurrentView();
            if(!(currentView instanceof ViewGroup)) {
                // The current view may be the surface itself rather than its container
                currentView = (View)currentView.getParent();
                // With neither the view nor its parent a ViewGroup there is no container id to add
                // the fragment to, so nothing is created.
                if(!(currentView instanceof ViewGroup)) {
                    Log.d(TAG, "createPreview() - no current view or its parent is a viewgroup");
                    return;
                }
            }

            j supportFragmentManager = (j) parentActivity.getSupportFragmentManager();

            d.k.a.a transaction = new d.k.a.a(supportFragmentManager);

            Camera2Fragment preview = new Camera2Fragment();
            Bundle bundle = new Bundle();
            // onCreateView reads posX, posY, width, height and cameraID back from this bundle.
            bundle.putString("ACTION", ACTION_PREVIEW);
            bundle.putInt("posX", left);
            bundle.putInt("posY", top);
            bundle.putInt("width", width);
            bundle.putInt("height", height);
            bundle.putString("cameraID", cameraID);

            preview.setArguments(bundle);

            // The fragment goes into the container found above, identified by its view id.
            transaction.b(currentView.getId(), preview);
            transaction.f();


            // A close posted earlier removes only the preview it saw, so it leaves this new
            // fragment.
            synchronized (mLock) {
                mInstance = preview;
            }
        }
        else {
            Log.d(TAG, "createPreview() - parentActivity isn't a StaticLibLoader, this shouldn't be!");
        }
    }

    /**
     * Return a depricated point of the screen size,
     * encapsulates the now depricated getSize of the Display class
     *
     * @param activity the activity to get the display metrics from.
     * @return a Point with the x and y coordinates of the screen size.
     */
    private static Point getDepricatedDisplaySize(Activity activity) {
        Point pt = new Point();

        activity.getWindowManager()
                .getDefaultDisplay()
                .getSize(pt);

        return pt;
    }

    /**
     * Return a depricated int of the screen rotation,
     * encapsulates the now depricated getRotation of the Display class
     *
     * @param activity the activity to get the display metrics from.
     * @return the int that is the rotation of the screen.
     */
    private static int getDepricatedRotation(Activity activity) {
        return (activity.getWindowManager()
                .getDefaultDisplay()
                .getRotation());
    }

    /**
     * screenWidth and screenHeight are the requested preview size in display terms; they are
     * turned into sensor terms before the stream sizes are searched.
     */
    private static Size determinePreviewSize(
            final Activity parentActivity,
            final int screenWidth,
            final int screenHeight,
            final int sensorOrientation,
            final StreamConfigurationMap map,
            final Size largest) {
        // Find out if we need to swap dimension to get the preview size relative to sensor
        // coordinate.

        final boolean swappedDimensions;

        int displayRotation;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            displayRotation = parentActivity.getDisplay().getRotation();
        } else {
            displayRotation = getDepricatedRotation(parentActivity);
        }

        // The sensor and display axes differ when an upright display meets a 90 or 270 degree
        // sensor, or a sideways display meets a 0 or 180 degree sensor; e.g. ROTATION_0 with
        // sensor 90 swaps.
        switch (displayRotation) {
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                if (sensorOrientation == 90 || sensorOrientation == 270) {
                    swappedDimensions = true;
                } else {
                    swappedDimensions = false;
                }
                break;
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
                if (sensorOrientation == 0 || sensorOrientation == 180) {
                    swappedDimensions = true;
                } else {
                    swappedDimensions = false;
                }
                break;
            default:
                Log.e(TAG, "Display rotation is invalid: " + displayRotation);
                // An unknown rotation is logged and treated as not swapped.
                swappedDimensions = false;
        }

        Point displaySize;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Rect bounds = parentActivity.getWindowManager().getCurrentWindowMetrics().getBounds();
            // The window bounds give the size as right minus left and bottom minus top, matching
            // what the older getSize path returns.
            displaySize = new Point(bounds.right - bounds.left, bounds.bottom - bounds.top);
        } else {
            displaySize = getDepricatedDisplaySize(parentActivity);
        }

        int rotatedPreviewWidth = screenWidth;
        int rotatedPreviewHeight = screenHeight;
        int displayHeight = displaySize.y;
        int displayWidth = displaySize.x;

        // Example: a swapped 1920x1080 request becomes width 1080 and height 1920, and the display
        // size is swapped the same way.
        if (swappedDimensions) {
            rotatedPreviewHeight = screenWidth;
            rotatedPreviewWidth = screenHeight;
            displayHeight = displaySize.x;
            displayWidth = displaySize.y;
        }

        // calculate the desired ratio
        float desiredRatio = ((float) largest.getHeight() / (float) largest.getWidth());

        // The rotated desired ratio
        if (swappedDimensions) {
            desiredRatio = 1.0f / desiredRatio;
        }

        // Candidates are the sizes the camera can output to a SurfaceTexture.
        return chooseOptimalSize(map.getOutputSizes(SurfaceTexture.class),
                rotatedPreviewWidth, rotatedPreviewHeight, displayWidth, displayHeight, desiredRatio);

    }

    public static String[] getCameraIDs(Activity activity) {

        List<String> cameraIDs = new ArrayList<>();
        PackageManager packageManager = activity.getPackageManager();
        // Without either camera feature, or when listing the ids throws, the list stays empty and
        // an empty array is returned.
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)
            || packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {

            CameraManager manager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
            try {
                cameraIDs = Arrays.asList(manager.getCameraIdList());
            } catch (CameraAccessException e1) {
                e1.printStackTrace();
            } catch(NullPointerException e2) {
                Log.d(TAG, "getCameraIDs() NullPointerException");
                e2.printStackTrace();
            }
        }
        return cameraIDs.toArray(new String[cameraIDs.size()]);
    }

    public static Bundle getCameraInfo(Activity activity, String cameraID) {
        // Stays null when getCameraCharacteristics throws; if a later lookup yields null, the
        // NullPointerException is caught and the bundle is returned with only the keys written
        // before it.
        Bundle info = null;

        CameraManager manager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        try {
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraID);
            Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
            Integer orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            SizeF physicalSize = characteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE);
            info = new Bundle();
            info.putInt("facing", facing.intValue());
            info.putInt("orientation", orientation.intValue());
            info.putFloat("sensorWidth", physicalSize.getWidth());
            info.putFloat("sensorHeight", physicalSize.getHeight());
            Rect activeArraySize = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            info.putInt("activeLeft", activeArraySize.left);
            info.putInt("activeTop", activeArraySize.top);
            info.putInt("activeRight", activeArraySize.right);
            info.putInt("activeBottom", activeArraySize.bottom);

            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            // Without a stream configuration map the bundle has no previewWidth or previewHeight
            // keys.
            if (map != null) {
                Size largest = Collections.max(Arrays.asList(map.getOutputSizes(ImageFormat.JPEG)), new CompareSizesByArea());
                // The maximum preview dimensions stand in for the screen size, so the reported
                // size is the best fit for a 1920x1080 request.
                Size optimalSize = determinePreviewSize(activity, MAX_PREVIEW_WIDTH, MAX_PREVIEW_HEIGHT, orientation, map, largest);
                info.putInt("previewWidth", optimalSize.getWidth());
                info.putInt("previewHeight", optimalSize.getHeight());
            }

            // Face detection mode is always reported as off
            int bestMode = CameraCharacteristics.STATISTICS_FACE_DETECT_MODE_OFF;
            info.putInt("bestFaceDetectionMode", bestMode);

        } catch (CameraAccessException e) {
            Log.e(TAG, "Error in getCameraInfo");
            Log.e(TAG, "Error: " + e.toString());
            Log.e(TAG, "Stack Trace: " + Log.getStackTraceString(e));

        } catch(NullPointerException e) {
            Log.e(TAG, "Error in getCameraInfo");
            Log.e(TAG, "Error: " + e.toString());
            Log.e(TAG, "Stack Trace: " + Log.getStackTraceString(e));
        }

        return info;
    }

    public static Image mediaImage = null;
    public static j2 globalImageProxy = null;

    /**
     * Returns 0 for a null image without building the detector; otherwise the image is wrapped
     * with its rotation and the other overload does the work.
     */
    private int MLKitFaceDetection(final Image mediaImage, int rotationDeg) {

        if(mediaImage == null) {
             return 0;
        }

        b.e.d.b.a.a image = b.e.d.b.a.a.a(mediaImage, rotationDeg);

        return MLKitFaceDetection(image, rotationDeg);
    }

    private int MLKitFaceDetection(final b.e.d.b.a.a inputImage, int rotationDeg) {

        // Initialize the MLKit face detector, this will reuse the detector once initialized.
        if(detector == null) {
            // The detector is static, so it is built once and shared by every fragment instance
            // for the life of the process.
            b.e.d.b.b.f.c_2 detectorFactory = i.c().a(b.e.d.b.b.f.c_2.class);
            b.e.d.b.b.d_2 options = FaceDetectorImpl.o;
            com.facebook.common.a.h(options, "You must provide a valid FaceDetectorOptions.");
            detector = new FaceDetectorImpl((g_2) detectorFactory.a.b(options), detectorFactory.b, options);
        }

        // The null check comes after detector creation, so a null input still builds the detector
        // and then returns 0.
        if(inputImage == null) {
            return 0;
        }

        // Detection is asynchronous: 1 only means it was started, and the faces arrive later in
        // the success callback.
        detector.k(inputImage)
                .f(new b.e.a.d.l.f_2<List<b.e.d.b.b.a>>() {
                    @Override
                    public void onSuccess(List<b.e.d.b.b.a> values) {
                        // The faces are processed before the frame-available signal goes to native
                        // code, so face data for a frame is delivered first.
                        process(values);

                        CDAndroidNativeCalls.deliverObject(CDAndroidNativeCalls.ANDROID_DELIVER_SURFACE_TEXTURE_FRAME_AVAILABLE, m_surfaceTexture);
                        
                        // close the image so the next can be processed
                        globalImageProxy.close();
                        // Both the proxy and its image are closed on success and on failure; the
                        // analysis stream keeps only the latest frame and does not move on until
                        // this one is closed.
                        mediaImage.close();
                    }
                })
                .d(new b.e.a.d.l.e_2() {
                    @Override
                    public void onFailure(Exception e) {
                        // close the image so the next can be processed
                        globalImageProxy.close();
                        mediaImage.close();
                    }
                });

        return 1;
    }

    private void process(List<b.e.d.b.b.a> faces) {

        // While a picture is being taken no face bundle is sent; the frame still counts as
        // processed and is closed by the caller's callback.
        if (mState == STATE_PREVIEW ) {
            // Create bundle and include the face data
            Bundle bundle = new Bundle();

            bundle.putInt("action", BUNDLE_ACTION_PREVIEW);

            // 2.5 mm is kept whenever the focal length lookup fails for any reason, including a
            // missing or empty focal-length array.
            Float lengthMM = 2.5f;
            try {
                m cameraManagerCompat = (m) d.d.a.e.j2.j.a(getContext(), h.a()).a;
                CameraCharacteristics characteristics = cameraManagerCompat.a.getCameraCharacteristics(mDesiredCameraId);
                // Only the first available focal length of the camera chosen by mDesiredCameraId
                // is used, and it is looked up again for every frame.
                lengthMM = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)[0];

                if(null == lengthMM) {
                    Log.d(TAG, "FOCAL LENGTH ERROR, null, using Focal length = " + lengthMM);
                }
            } catch(Exception e) {
                Log.d(TAG, "FOCAL LENGTH ERROR, exception, using Focal length = " + lengthMM);
            }

            bundle.putFloat("focalLen", lengthMM);

            // A null list counts as no faces; then only numFaces = 0 is sent, with none of the
            // face arrays.
            int numFaces = (faces != null) ? faces.size() : 0;
            if (numFaces > 0) {
                bundle.putInt("numFaces", numFaces);
                // The eight arrays are parallel: entry i of each describes the i-th face in list
                // order.
                int[] lefts = new int[numFaces];
                int[] tops = new int[numFaces];
                int[] rights = new int[numFaces];
                int[] bottoms = new int[numFaces];
                int[] trackingIndex = new int[numFaces];

                int[] rolls = new int[numFaces];
                int[] pitches = new int[numFaces];
                int[] yaws = new int[numFaces];
                int index = 0; // current array index
                for (b.e.d.b.b.a rect : faces) {
                    // Put the rectangle details in the bundle
                    Rect faceBounds = rect.a_4;
                    lefts[index] = faceBounds.left;
                    tops[index] = faceBounds.top;
                    rights[index] = faceBounds.right;
                    bottoms[index] = faceBounds.bottom;
                    // If MLKit doesn't have the tracking ID use the rect index
                    trackingIndex[index] = (rect.b_4 != -1) ? rect.b_4 : index;
                    // The angles are cast to int, which truncates toward zero: 12.7 becomes 12 and
                    // -3.9 becomes -3.
                    rolls[index] = (int) rect.h;
                    pitches[index] = (int) rect.f;
                    yaws[index] = (int) rect.g;
                    index++;
                }
                // Put the face rects in the bundle
                bundle.putIntArray("faceLefts", lefts);
                bundle.putIntArray("faceTops", tops);
                bundle.putIntArray("faceRights", rights);
                bundle.putIntArray("faceBottoms", bottoms);
                bundle.putIntArray("faceIDs", trackingIndex);
                bundle.putIntArray("faceRolls", rolls);
                bundle.putIntArray("facePitches", pitches);
                bundle.putIntArray("faceYaws", yaws);
            } else {
                bundle.putInt("numFaces", 0);
            }

            // Deliver the face data to native code
            CDAndroidNativeCalls.deliverBundle(CDAndroidNativeCalls.ANDROID_DELIVER_EMBEDDED_CAMERA_PREVIEW, bundle);

        }
    }

    private void takePicture() {
        captureStillPicture();
    }

    /**
     * imageCapture must already be set by bindPreview; the callbacks run on the executor obtained
     * from the context.
     */
    private void captureStillPicture() {
        // No face bundles go out while the picture is taken; the preview state comes back after,
        // whether the capture succeeded or not.
        mState = STATE_PICTURE_TAKEN;
        imageCapture.takePicture(d.h.c.a.c(getContext()), new c2.a() {
            @Override
            public void onShutter() {
                // The shutter bundle carries only the action, so native code can react before the
                // JPEG arrives.
                Bundle bundle = new Bundle();
                bundle.putInt("action", BUNDLE_ACTION_SHUTTER);
                CDAndroidNativeCalls.deliverBundle(CDAndroidNativeCalls.ANDROID_DELIVER_EMBEDDED_CAMERA_PREVIEW, bundle);
            }

            @Override
            public void onCaptured(byte[] jpeg, int width, int height) {
                Bundle bundle = new Bundle();
                bundle.putInt("action", BUNDLE_ACTION_JPEG);
                bundle.putByteArray("jpeg", jpeg);
                bundle.putInt("width", width);
                bundle.putInt("height", height);
                CDAndroidNativeCalls.deliverBundle(CDAndroidNativeCalls.ANDROID_DELIVER_EMBEDDED_CAMERA_PREVIEW, bundle);
                // The JPEG bundle is sent before the state returns to preview, so face bundles
                // resume only after it.
                mState = STATE_PREVIEW;
            }

            @Override
            public void onError(Exception e) {
                Log.e(TAG, "captureStillPicture() failed", e);
                mState = STATE_PREVIEW;
            }
        });
    }

    /**
     * Called for each surface request: the shared SurfaceTexture is sized to the requested
     * resolution before being wrapped in a Surface, so m_surfaceTexture must already be set, which
     * bindPreview does before it installs this provider.
     */
    public void onSurfaceRequested(w2 surfaceRequest) {
        Size resolution = surfaceRequest.a_4;
        m_surfaceTexture.setDefaultBufferSize(resolution.getWidth(), resolution.getHeight());
        surfaceRequest.a(new Surface(m_surfaceTexture),
                d.h.c.a.c(getContext()), b_2.a);
    }

    /**
     * Does nothing when no preview fragment is current; otherwise the picture is taken by the
     * current instance.
     */
    public static void staticTakePicture() {
        if(mInstance != null) {
            mInstance.takePicture();
        }
    }

    /**
     * An inner class so analyze can call the fragment's MLKitFaceDetection; only bindPreview
     * creates one, through the private constructor.
     */
    public class YourAnalyzer implements y1.a {
        private YourAnalyzer() {
        }

        @Override
        public void analyze(j2 imageProxy) {
            // Get the media image from the imageProxy, and pass it to
            // face detection whenever CameraX receives a new frame.

            if(imageProxy == null || imageProxy.r() == null) {
                return;
            }

            // Update the global image in case this is a later frame
            if(globalImageProxy != imageProxy) {
                // The static fields hold the frame currently in detection, since the detection
                // callbacks close globalImageProxy and mediaImage rather than a captured frame.
                globalImageProxy = imageProxy;
            }

            try {
                int rotationDeg = imageProxy.j().d();

                mediaImage = globalImageProxy.r();
                b.e.d.b.a.a inputImage = b.e.d.b.a.a.a(mediaImage, globalImageProxy.j().d());
                MLKitFaceDetection(inputImage, rotationDeg);

            } catch (final Exception e) {
                // If wrapping or starting detection throws, no callback will close the frame, so
                // it is closed here to let the next one through.
                globalImageProxy.close();
                mediaImage.close();
            }
        }
    }

    /*
     * Start Google CameraX Support
     */
    public void bindPreview(c_2 cameraProvider) {
        h1 previewConfig;
        p2.b_2 previewBuilder =
                new p2.b_2(previewConfig = h1.A());

        o0.a targetAspectRatioOption = w0.b;
        // Each of the three configs is checked the same way, and an IllegalArgumentException ends
        // binding if both target options are set.
        if (previewConfig.b(targetAspectRatioOption, null) != null && previewConfig.b(w0.d_5, null) != null) {
            throw new IllegalArgumentException("Cannot use both setTargetResolution and setTargetAspectRatio on the same config.");
        }

        preview = new p2(previewBuilder.b());

        LinkedHashSet<o1> cameraFilters = new LinkedHashSet<>();
        // Camera "1" uses the front lens, any other id the back lens
        if (mDesiredCameraId.equals("1")) {
            cameraFilters.add(new a1(CameraCharacteristics.LENS_FACING_FRONT));
        }
        else {
            cameraFilters.add(new a1(CameraCharacteristics.LENS_FACING_BACK));
        }

        q1 cameraSelector =
                new q1(cameraFilters);

        h1 analysisConfig;
        y1.c_2 analysisBuilder =
                new y1.c_2(analysisConfig = h1.A());

        // Backpressure strategy 0: keep only the latest frame
        o0.a backpressureOption = q0.s;
        Integer backpressureStrategy = 0;
        o0.c_2 optionPriority = o0.c_2.OPTIONAL;
        analysisConfig.C(backpressureOption, optionPriority, backpressureStrategy);
        if (analysisConfig.b(targetAspectRatioOption, null) != null && analysisConfig.b(w0.d_5, null) != null) {
            throw new IllegalArgumentException("Cannot use both setTargetResolution and setTargetAspectRatio on the same config.");
        }

        imageAnalyzer = new y1(analysisBuilder.b());

        YourAnalyzer analyzer = new YourAnalyzer();

        // The analyzer and its executor are swapped in under the use case's lock and then the
        // inner lock, so a frame in flight sees either the old pair or the new one, never a mix.
        synchronized (imageAnalyzer.n) {
            z1 analysis = imageAnalyzer.m;
            o wrappedAnalyzer = new o(imageAnalyzer, analyzer);

            synchronized (analysis.d_5) {
                analysis.a_4 = wrappedAnalyzer;
                analysis.c = analyzerExecutor;
            }
            if (imageAnalyzer.o == null) {
                // Trigger the attach call if we have a new analyzer
                imageAnalyzer.j();
            }

            imageAnalyzer.o = analyzer;
        }

        h1 captureConfig;
        c2.c_2 c2Builder = new c2.c_2(captureConfig = h1.A());

        // The capture target rotation is the display rotation when the camera is bound; it does
        // not follow later rotations.
        int screenRotationIndex = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                ? getContext().getDisplay().getRotation()
                : getDepricatedRotation(getActivity());

        captureConfig.C(w0.c, optionPriority, screenRotationIndex);
        if (captureConfig.b(targetAspectRatioOption, null) != null && captureConfig.b(w0.d_5, null) != null) {
            throw new IllegalArgumentException("Cannot use both setTargetResolution and setTargetAspectRatio on the same config.");
        }

        // Select the capture buffer format
        Integer bufferFormat = captureConfig.b(r0.w, null);
        // An explicit buffer format wins, and it may not be combined with the option checked in
        // the assertion; with only that option, YUV_420_888 is used, otherwise JPEG.
        if (bufferFormat != null) {
            d.h.b.b_2.d(captureConfig.b(r0.v, null) == null, "Cannot set buffer format with CaptureProcessor defined.");
            captureConfig.C(u0.a, optionPriority, bufferFormat);
        } else if (captureConfig.b(r0.v, null) != null) {
            captureConfig.C(u0.a, optionPriority, ImageFormat.YUV_420_888);
        } else {
            captureConfig.C(u0.a, optionPriority, ImageFormat.JPEG);
        }

        c2 capture = new c2(c2Builder.b());

        Size targetResolution = captureConfig.b(w0.d_5, null);
        if (targetResolution != null) {
            new Rational(targetResolution.getWidth(), targetResolution.getHeight());
        }
        // The outstanding-image count defaults to 2 when unset and must be at least 1.
        d.h.b.b_2.d(captureConfig.b(r0.x, 2).intValue() >= 1, "Maximum outstanding image count must be at least 1");
        d.h.b.b_2.f(captureConfig.b(d.d.b.b3.d_2.n, d.b.a.l()), "The IO executor can't be null");
        o0.a<Integer> flashModeOption = r0.t;
        // A flash mode is checked only when set, and only 0, 1 and 2 are accepted.
        if (captureConfig.e(flashModeOption)) {
            int flashMode = captureConfig.c(flashModeOption).intValue();
            if (flashMode != 0 && flashMode != 1 && flashMode != 2) {
                throw new IllegalArgumentException(b.c.c.a.a.s("The flash mode is not allowed to set: ", flashMode));
            }
        }

        imageCapture = capture;

        // Must happen before the surface provider is installed, because onSurfaceRequested uses
        // this texture as soon as a surface is requested.
        m_surfaceTexture = CDEmbeddedVideoView.getSurfaceTexture();

        p2.d_2 surfaceProvider = this::onSurfaceRequested;

        // Attach the surface provider to the preview
        Executor surfaceExecutor = p2.m;
        d.b.a.d();
        preview.n = surfaceProvider;
        preview.o = surfaceExecutor;
        preview.j();
        if (preview.r) {
            if (preview.w()) {
                preview.x();
                preview.r = false;
            }
        } else if (preview.g != null) {
            preview.k = preview.v(preview.c(), (d.d.b.a3.l1) preview.f, preview.g).e();
            preview.k();
        }

        // All three use cases are bound to this fragment's lifecycle with the lens selector built
        // above; the returned handle is kept in a static field.
        camera = cameraProvider.a(this, cameraSelector, preview, imageAnalyzer, imageCapture);
    }

    private void startCamera() {
        // create instance of the future
        a<c_2>
                cameraProviderFuture = c_2.b(getContext());
        // The runnable is handed to the future with an executor from the context, and it binds the
        // use cases once the camera provider is available.
        Runnable runnable =
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            c_2 cameraProvider = cameraProviderFuture.get();
                            bindPreview(cameraProvider);
                            // Set only after bindPreview returns, so a bind that throws leaves
                            // mCameraProvider unchanged; an IllegalArgumentException from the
                            // config checks is not caught here.
                            mCameraProvider = cameraProvider;
                        } catch (ExecutionException | InterruptedException e) {
                            // No errors need to be handled for this in Future.
                        }
                    }
                };
        ((d.d.b.a3.a2.j.e_2) cameraProviderFuture).j.i(runnable,
                d.h.c.a.c(getContext()));
    }
}
