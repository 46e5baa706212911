/*
 * Checks under Robolectric how Camera2Fragment lists cameras, reports their characteristics, picks
 * a preview size, reports bright regions of delivered frames as faces and captures a JPEG, judging
 * each step by the calls recorded in ShadowCDAndroidNativeCalls. Cameras are installed as shadow
 * CameraManager entries, and frames are hand-built Image objects pushed through the frame
 * provider. Host.await is given a predicate to find a recorded call with a given code at or after
 * a given index. Tests count the recorded calls before an action and look only at later ones, so
 * an earlier result cannot satisfy a check.
 */
package com.dorralio.mynba2k22;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.Image;
import android.os.Bundle;
import android.util.Size;
import android.util.SizeF;

import com.dorralio.mynba2k22.engine.ShadowCDAndroidNativeCalls;
import com.dorralio.mynba2k22.engine.ShadowCDAndroidNativeCalls.Call;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.nio.ByteBuffer;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    private StaticLibLoader app;

    /** A camera frame in YUV: its luminance plane black but for one light rectangle. */
    static final class Frame extends Image {
        /**
         * 32 by 24 pixels, the size the JPEG test expects after decoding.
         */
        final int width = 32, height = 24;
        /**
         * One byte per pixel at stride width, so pixel (x, y) sits at y * width + x; the 32 by 24
         * frame uses 768 bytes, all zero to start.
         */
        final ByteBuffer luminance = ByteBuffer.allocate(width * height);
        /**
         * Volatile so that a close from another thread is seen by the test thread.
         */
        volatile boolean closed;

        Frame(Rect light) {
            // Light fills columns left to right - 1 and rows top to bottom - 1. Rect(10, 5, 21,
            // 16) lights an 11 by 11 square, and an empty Rect lights nothing.
            for (int y = light.top; y < light.bottom; y++)
                for (int x = light.left; x < light.right; x++)
                    luminance.put(y * width + x, (byte) 200);
        }

        @Override public int getFormat() { return ImageFormat.YUV_420_888; }
        @Override public int getWidth() { return width; }
        @Override public int getHeight() { return height; }
        @Override public long getTimestamp() { return 0; }
        @Override public int getTransform() { return 0; }
        @Override public int getScalingMode() { return 0; }
        @Override public void close() { closed = true; }

        @Override
        public Plane[] getPlanes() {
            return new Plane[]{new Plane() {
                @Override public int getRowStride() { return width; }
                @Override public int getPixelStride() { return 1; }
                @Override public ByteBuffer getBuffer() { return luminance; }
            }};
        }
    }

    /**
     * Every camera gets a 4000 by 3000 active array and focal lengths 3.5 and 6. Only complete
     * cameras get a physical sensor size, which lets a test see what getCameraInfo returns when a
     * characteristic is missing.
     */
    private static CameraCharacteristics camera(int facing, int orientation, boolean complete) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = shadowOf(characteristics);
        shadow.set(CameraCharacteristics.LENS_FACING, facing);
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, orientation);
        shadow.set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect(0, 0, 4000, 3000));
        shadow.set(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS, new float[]{3.5f, 6f});
        if (complete)
            shadow.set(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE, new SizeF(4.8f, 3.6f));
        return characteristics;
    }

    @Before
    public void start() {
        app = Host.start();
    }

    private void installCameras() {
        // The camera feature is declared before the three cameras are added: back at 90 degrees,
        // front at 270, and an external one without a sensor size.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        CameraManager manager = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(manager).addCamera("0", camera(CameraCharacteristics.LENS_FACING_BACK, 90, true));
        shadowOf(manager).addCamera("1", camera(CameraCharacteristics.LENS_FACING_FRONT, 270, true));
        shadowOf(manager).addCamera("2", camera(CameraCharacteristics.LENS_FACING_EXTERNAL, 0, false));
    }

    private static Size choose(int width, int height, Size... choices) {
        // Called through ReflectionHelpers with the choices, the wanted width and height, a 1920
        // by 1080 limit and the float 0.75.
        return ReflectionHelpers.callStaticMethod(Camera2Fragment.class, "chooseOptimalSize",
                ClassParameter.from(Size[].class, choices), ClassParameter.from(int.class, width),
                ClassParameter.from(int.class, height), ClassParameter.from(int.class, 1920),
                ClassParameter.from(int.class, 1080), ClassParameter.from(float.class, 0.75f));
    }

    @Test
    public void cameraIdsInfoAndSizes() {
        // With no camera feature and no cameras installed, the id list is empty, not null.
        assertEquals(0, Camera2Fragment.getCameraIDs(app).length);
        installCameras();
        assertArrayEquals(new String[]{"0", "1", "2"}, Camera2Fragment.getCameraIDs(app));

        Bundle front = Camera2Fragment.getCameraInfo(app, "1");
        // Facing comes back as the LENS_FACING value given: 0 for the front lens and, below, 2 for
        // the external one.
        assertEquals(0, front.getInt("facing"));
        assertEquals(270, front.getInt("orientation"));
        assertEquals(4.8f, front.getFloat("sensorWidth"), 0f);
        assertEquals(3000, front.getInt("activeBottom"));
        assertEquals(CameraCharacteristics.STATISTICS_FACE_DETECT_MODE_OFF, front.getInt("bestFaceDetectionMode"));
        // The info bundle holds no preview size keys.
        assertFalse(front.containsKey("previewWidth"));
        // A camera that lacks a characteristic gives what was read before it.
        Bundle partial = Camera2Fragment.getCameraInfo(app, "2");
        assertEquals(2, partial.getInt("facing"));
        assertFalse(partial.containsKey("sensorWidth"));

        Size[] choices = {new Size(640, 480), new Size(1280, 720), new Size(1920, 1080), new Size(2560, 1440)};
        // Expected picks: 1000 by 700 gets 1280 by 720, the smallest choice covering both sides.
        // 2000 by 1200 fits no choice within the 1920 by 1080 limit, so 1920 by 1080 comes back. A
        // single choice is returned even when it exceeds the limit.
        assertEquals(new Size(1280, 720), choose(1000, 700, choices));
        assertEquals(new Size(1920, 1080), choose(2000, 1200, choices));
        assertEquals(new Size(2560, 1440), choose(100, 100, new Size(2560, 1440)));
    }

    private static Call await(int code, int after) {
        // Matches a deliver call whose first argument is the code and whose position in the
        // recorded list is at or after the given index.
        return Host.await(call -> ShadowCDAndroidNativeCalls.calls().indexOf(call) >= after
                && call.args.length > 0 && call.arg(0).equals(code) && call.name.startsWith("deliver"));
    }

    @Test
    public void previewDetectsFaces() throws Exception {
        installCameras();
        CDSurfaceTexture texture = new CDSurfaceTexture(0);
        // The texture is registered before the preview starts; the frame call later carries this
        // same object.
        CDEmbeddedVideoView.setSurfaceTexture(texture);
        Camera2Fragment.createPreview(app, "1", 0, 0, 320, 240);
        // Idling the main looper runs the work posted to open the preview.
        shadowOf(getMainLooper()).idle();
        d.d.b.p2 preview = ReflectionHelpers.getStaticField(Camera2Fragment.class, "preview");
        assertEquals("1", preview.camera.cameraId);
        // The preview's size is expected to equal the display size, not the 320 by 240 requested.
        assertEquals(new Size(app.getResources().getDisplayMetrics().widthPixels,
                app.getResources().getDisplayMetrics().heightPixels), preview.g);

        d.d.c.c_2 provider = d.d.c.c_2.b(app).get();
        Frame lit = new Frame(new Rect(10, 5, 21, 16));
        provider.deliverFrame(lit, 90);
        // The bundle with code 63 reports one face whose bounds equal the lit rectangle 10, 5, 21,
        // 16.
        Bundle faces = (Bundle) await(63, 0).arg(1);
        assertEquals(1, faces.getInt("numFaces"));
        assertArrayEquals(new int[]{10}, faces.getIntArray("faceLefts"));
        assertArrayEquals(new int[]{5}, faces.getIntArray("faceTops"));
        assertArrayEquals(new int[]{21}, faces.getIntArray("faceRights"));
        assertArrayEquals(new int[]{16}, faces.getIntArray("faceBottoms"));
        assertArrayEquals(new int[]{0}, faces.getIntArray("faceIDs"));
        assertArrayEquals(new int[]{0}, faces.getIntArray("faceYaws"));
        // focalLen is the first focal length given to the camera, 3.5.
        assertEquals(3.5f, faces.getFloat("focalLen"), 0f);
        List<Call> calls = ShadowCDAndroidNativeCalls.calls();
        Call frame = await(58, 0);
        // The frame call with code 58 must come after the face bundle, and by then the frame has
        // been closed.
        assertTrue(calls.indexOf(frame) > calls.indexOf(await(63, 0)));
        assertSame(texture, frame.arg(1));
        assertTrue(lit.closed);

        int seen = ShadowCDAndroidNativeCalls.calls().size();
        Frame dark = new Frame(new Rect(0, 0, 0, 0));
        provider.deliverFrame(dark, 0);
        // A frame with nothing lit still produces a bundle, with zero faces.
        assertEquals(0, ((Bundle) await(63, seen).arg(1)).getInt("numFaces"));
        assertTrue(dark.closed);

        Camera2Fragment.closeEmbeddedPreview();
        shadowOf(getMainLooper()).idle();
        seen = ShadowCDAndroidNativeCalls.calls().size();
        // After closing, a capture request and a new frame produce no calls, yet the frame is
        // still closed.
        Camera2Fragment.staticTakePicture();
        Frame late = new Frame(new Rect(1, 1, 2, 2));
        provider.deliverFrame(late, 0);
        assertTrue(late.closed);
        assertEquals(seen, ShadowCDAndroidNativeCalls.calls().size());

        Camera2Fragment.createPreview(app, "0", 0, 0, 320, 240);
        shadowOf(getMainLooper()).idle();
        d.d.b.p2 back = ReflectionHelpers.getStaticField(Camera2Fragment.class, "preview");
        // Opening another camera replaces the static preview field.
        assertEquals("0", back.camera.cameraId);

        // The engine's thread closes and opens again before the UI thread runs the close.
        Thread engine = new Thread(() -> {
            Camera2Fragment.closeEmbeddedPreview();
            Camera2Fragment.createPreview(app, "1", 0, 0, 320, 240);
        });
        engine.start();
        engine.join();
        shadowOf(getMainLooper()).idle();
        seen = ShadowCDAndroidNativeCalls.calls().size();
        d.d.c.c_2.b(app).get().deliverFrame(new Frame(new Rect(0, 0, 0, 0)), 0);
        // A bundle arriving after the count shows that the preview reopened on the engine thread
        // still runs after the close that was deferred to the UI thread.
        await(63, seen);
    }

    private static Bundle awaitAction(int action, int after) {
        // Keeps only deliverBundle calls with code 63 whose action key equals the wanted action,
        // at or after the given index.
        return (Bundle) Host.await(call -> ShadowCDAndroidNativeCalls.calls().indexOf(call) >= after
                && call.name.equals("deliverBundle") && call.arg(0).equals(63)
                && ((Bundle) call.arg(1)).getInt("action") == action).arg(1);
    }

    @Test
    public void takePictureDeliversTheLatestFrameAsJpeg() throws Exception {
        installCameras();
        CDEmbeddedVideoView.setSurfaceTexture(new CDSurfaceTexture(0));
        Camera2Fragment.createPreview(app, "0", 0, 0, 320, 240);
        shadowOf(getMainLooper()).idle();
        // With no frame yet the capture fails and the preview goes on.
        Camera2Fragment.staticTakePicture();
        shadowOf(getMainLooper()).idle();
        // Nothing has been recorded since start, so the failed capture made no native call.
        assertTrue(ShadowCDAndroidNativeCalls.calls().isEmpty());
        d.d.c.c_2 provider = d.d.c.c_2.b(app).get();
        provider.deliverFrame(new Frame(new Rect(8, 4, 20, 12)), 0);
        awaitAction(Camera2Fragment.BUNDLE_ACTION_PREVIEW, 0);

        int seen = ShadowCDAndroidNativeCalls.calls().size();
        Camera2Fragment.staticTakePicture();
        // The shutter bundle comes first, and the JPEG bundle at least one call later.
        awaitAction(Camera2Fragment.BUNDLE_ACTION_SHUTTER, seen);
        Bundle picture = awaitAction(Camera2Fragment.BUNDLE_ACTION_JPEG, seen + 1);
        byte[] jpeg = picture.getByteArray("jpeg");
        Bitmap decoded = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // The decoded size equals the frame's 32 by 24.
        assertEquals(32, decoded.getWidth());
        assertEquals(24, decoded.getHeight());
        assertEquals(32, picture.getInt("width"));
        assertEquals(24, picture.getInt("height"));
        // Pixel (14, 8) lies inside the lit rectangle 8, 4, 20, 12, while (3, 18) and (25, 8) lie
        // outside it, so red follows the luminance of 200 against 0.
        assertTrue(Color.red(decoded.getPixel(14, 8)) > 150);
        assertTrue(Color.red(decoded.getPixel(3, 18)) < 50);
        assertTrue(Color.red(decoded.getPixel(25, 8)) < 50);
        // Faces go out again once the picture is taken.
        seen = ShadowCDAndroidNativeCalls.calls().size();
        provider.deliverFrame(new Frame(new Rect(0, 0, 4, 4)), 0);
        // A lit 4 by 4 square in the corner still counts as one face.
        assertEquals(1, awaitAction(Camera2Fragment.BUNDLE_ACTION_PREVIEW, seen).getInt("numFaces"));
    }
}
