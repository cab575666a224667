/*
 * Sets up the fake camera device for the camera-screen tests. It registers cameras with
 * Robolectric's camera shadow, starts the camera activity on a device that reports OpenGL ES 2,
 * and advances the main looper through the activity's delayed start. It also builds two-colour
 * JPEG bytes. JPEGS is static state shared with ShadowShootingCamera, keyed by camera id, and a
 * test must fill it before pressing the shutter, because takePicture reads it at that moment.
 */
package com.mimevio.frontback.camerainstantly.front.camera;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Test helpers: the cameras a test gives, the camera screen started as MainActivity starts it, and
 * a camera shadow whose takePicture hands the jpeg callback the bytes a test gave for that camera.
 */
class CameraTestSupport {
    /**
     * A camera id with no entry makes the shadow hand the jpeg callback null.
     */
    static final Map<Integer, byte[]> JPEGS = new HashMap<>();

    @Implements(Camera.class)
    public static class ShadowShootingCamera extends ShadowCamera {
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                                   Camera.PictureCallback postview, Camera.PictureCallback jpeg) {
            // The id comes by reflection from the shadow's private "id" field, which holds the
            // camera the Camera was opened with. Only the jpeg callback is called, and its Camera
            // argument is null.
            int id = ReflectionHelpers.getField(this, "id");
            jpeg.onPictureTaken(JPEGS.get(id), null);
        }
    }

    static void addCamera(int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        // The facing value is also used as the camera id, so back (0) and front (1) become ids 0
        // and 1, and Camera.open(facing) opens the matching camera.
        ShadowCamera.addCameraInfo(facing, info);
    }

    static StartCameraActivity startCameraScreen() {
        // Runnable::run runs each background task at once on the calling thread, so that work
        // finishes inside setup.
        return startCameraScreen(Runnable::run);
    }

    /**
     * Starts the camera screen on a device with OpenGL ES 2, its background tasks given to
     * backgroundTasks, and runs its staggered start-up.
     */
    static StartCameraActivity startCameraScreen(Executor backgroundTasks) {
        ConfigurationInfo gles2 = new ConfigurationInfo();
        // reqGlEsVersion keeps the major version in the high 16 bits, so this value reads as
        // version 2.0.
        gles2.reqGlEsVersion = 0x20000;
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles2);
        // This must come before the activity is built, so that tasks started during its creation
        // already use the given executor.
        ShadowPausedAsyncTask.overrideExecutor(backgroundTasks);
        StartCameraActivity activity = Robolectric.buildActivity(StartCameraActivity.class).setup().get();
        // Advancing the paused looper's clock by four seconds runs every message posted with a
        // delay of up to four seconds. Anything delayed longer would still be pending when the
        // activity is returned.
        idle(4000);
        return activity;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A JPEG of width x height, its left half one colour and its right half another. */
    static byte[] jpeg(int width, int height, int left, int right) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Each half gets its own Canvas because clipRect narrows that canvas for the rest of its
        // life, and a new Canvas starts unclipped. For width 40 the halves are columns 0–19 and
        // 20–39; for width 41 the right half gets 21 columns.
        canvas.clipRect(0, 0, width / 2, height);
        canvas.drawColor(left);
        canvas = new Canvas(bitmap);
        canvas.clipRect(width / 2, 0, width, height);
        canvas.drawColor(right);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100 keeps compression drift in the colours small, which matters to the tests
        // that expect a channel above 200.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }
}
