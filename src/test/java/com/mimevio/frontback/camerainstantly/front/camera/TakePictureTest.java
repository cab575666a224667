/*
 * Exercises the shutter end to end. ShadowShootingCamera makes each camera's takePicture hand back
 * the JPEG the test stored in JPEGS under that camera's id. Dual mode must save one combined
 * picture and open the share screen. Single mode must save a turned picture, show a thumbnail and
 * stay open. Results are read from the folder, from the shared preferences under PRE_DUALCAMERA
 * and from the started intents. A direct PhotoHandler call checks that front shots are mirrored.
 */
package com.mimevio.frontback.camerainstantly.front.camera;

import static com.mimevio.frontback.camerainstantly.front.camera.CameraTestSupport.JPEGS;
import static com.mimevio.frontback.camerainstantly.front.camera.CameraTestSupport.addCamera;
import static com.mimevio.frontback.camerainstantly.front.camera.CameraTestSupport.idle;
import static com.mimevio.frontback.camerainstantly.front.camera.CameraTestSupport.jpeg;
import static com.mimevio.frontback.camerainstantly.front.camera.CameraTestSupport.startCameraScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ListView;

import com.mimevio.frontback.camerainstantly.front.camera.utils.Constant;
import com.mimevio.frontback.camerainstantly.front.camera.utilsCamera.CameraLoader;
import com.mimevio.frontback.camerainstantly.front.camera.utilsCamera.PhotoHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/**
 * This shadow replaces ShadowCamera's takePicture for every Camera in these tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CameraTestSupport.ShadowShootingCamera.class)
public class TakePictureTest {
    private static File folder() {
        return new File(Environment.getExternalStorageDirectory() + Constant.NAME_FOLDER);
    }

    /** Touches a preview, then picks list position 0 (no filter) for it: no GL runs here. */
    private static void noFilterOn(StartCameraActivity activity, int previewId) {
        long now = SystemClock.uptimeMillis();
        // Touching at (5,5) makes this preview the filter target. Picking position 0 then sets no
        // filter on it.
        activity.findViewById(previewId).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ((ListView) activity.findViewById(R.id.lvFilter)).performItemClick(null, 0, 0);
    }

    private static File onlySavedPicture() {
        // listFiles returns null when the folder is missing, so a save that made no folder fails
        // here with a NullPointerException rather than an assertion.
        File[] files = folder().listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().matches("dualCamera_\\d+\\.jpg"));
        return files[0];
    }

    private static String savedLink(Context context) {
        return context.getSharedPreferences(Constant.PRE_DUALCAMERA, Context.MODE_PRIVATE).getString(Constant.LINK_IMAGE_SAVE, null);
    }

    @Test
    public void dualShutterSavesOnePictureOfBothPreviewsAndOpensTheShareScreen() {
        addCamera(Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        addCamera(Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        // The back picture is all red and the front all blue, so each half of the combined file
        // shows which camera it came from.
        JPEGS.put(Camera.CameraInfo.CAMERA_FACING_BACK, jpeg(40, 20, Color.RED, Color.RED));
        JPEGS.put(Camera.CameraInfo.CAMERA_FACING_FRONT, jpeg(40, 20, Color.BLUE, Color.BLUE));
        StartCameraActivity activity = startCameraScreen();
        noFilterOn(activity, R.id.back_camera_preview);
        noFilterOn(activity, R.id.front_camera_preview);
        shadowOf(activity).clearNextStartedActivities();

        activity.findViewById(R.id.imgTakePic).performClick();

        File picture = onlySavedPicture();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowAndShareImageActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(picture.getPath(), share.getStringExtra("link_image"));
        assertEquals(picture.getPath(), savedLink(activity));
        Bitmap both = BitmapFactory.decodeFile(picture.getPath());
        // The combined picture takes the width of the root layout.
        assertEquals(activity.findViewById(R.id.lnlRoot).getWidth(), both.getWidth());
        // The combined picture is sampled down its middle column: the top quarter is red and the
        // bottom quarter blue, so the back picture sits above the front one.
        assertTrue(Color.red(both.getPixel(both.getWidth() / 2, both.getHeight() / 4)) > 200);
        assertTrue(Color.blue(both.getPixel(both.getWidth() / 2, both.getHeight() * 3 / 4)) > 200);
    }

    @Test
    public void singleModeSavesTheTurnedPictureInANewFolderShowsTheThumbnailAndStaysReadyForTheNextShot() {
        addCamera(Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        JPEGS.put(Camera.CameraInfo.CAMERA_FACING_BACK, jpeg(40, 20, Color.RED, Color.RED));
        StartCameraActivity activity = startCameraScreen();
        assertFalse((Boolean) ReflectionHelpers.getField(activity, "isDualCamera"));
        noFilterOn(activity, R.id.back_camera_preview);
        shadowOf(activity).clearNextStartedActivities();
        // The folder does not exist before the first shot, so saving must create it.
        assertFalse(folder().exists());

        activity.findViewById(R.id.imgTakePic).performClick();

        File picture = onlySavedPicture();
        Bitmap saved = BitmapFactory.decodeFile(picture.getPath());
        // A 40×20 shot saves as 20×40, so it was turned a quarter turn.
        assertEquals(20, saved.getWidth());
        assertEquals(40, saved.getHeight());
        Bitmap thumbnail = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imgGallery)).getDrawable()).getBitmap();
        assertEquals(40, thumbnail.getHeight());
        assertEquals(picture.getPath(), savedLink(activity));
        // Single mode opens no share screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        // Running the looper for a second before the next press makes the shutter usable again.
        // The press then adds a second file instead of replacing the first.
        idle(1000);
        activity.findViewById(R.id.imgTakePic).performClick();
        assertEquals(2, folder().listFiles().length);
    }

    @Test
    public void aFrontShotIsMirroredAsItsPreviewIs() {
        addCamera(Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        Context context = RuntimeEnvironment.getApplication();
        // Only mCameraInstance is set, since this test calls onPictureTaken directly and needs no
        // preview.
        CameraLoader front = new CameraLoader(null, null, null);
        front.mCameraInstance = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
        ImageView imgFrontCamera = new ImageView(context);

        // The handler is built with nulls and -1 wherever this path allows. It is fed a JPEG with
        // a red left half and a blue right half.
        new PhotoHandler(new ImageView(context), front, null, null, context, null, 0, new ImageView(context), imgFrontCamera,
                context.getSharedPreferences(Constant.PRE_DUALCAMERA, Context.MODE_PRIVATE), null, -1,
                Camera.CameraInfo.CAMERA_FACING_FRONT).onPictureTaken(jpeg(40, 20, Color.RED, Color.BLUE), front.mCameraInstance);

        Bitmap shown = ((BitmapDrawable) imgFrontCamera.getDrawable()).getBitmap();
        // Blue on the left at x=5 and red on the right at x=35 show a horizontal flip. Reading
        // x=35 also shows that the image kept its 40-pixel width.
        assertTrue(Color.blue(shown.getPixel(5, 10)) > 200);
        assertTrue(Color.red(shown.getPixel(35, 10)) > 200);
    }
}
