/*
 * Tests the camera screen with Robolectric's fake cameras. It covers dual previews with
 * per-preview filters, releasing and restoring cameras on pause and resume, the filter list's
 * slide and back handling, tap-to-focus, pinch zoom, and the arithmetic in CameraMethod and
 * FilterAdjuster. Private state is read by reflection using field names (isDualCamera, mGPUImage,
 * mGPUImageFront, mBackCamera, mFrontCamera and GPUImage's mFilter), so renaming those fields
 * fails these tests at run time, not at compile time. Cameras are registered with addCamera before
 * startCameraScreen, since the screen chooses single or dual mode from what it finds.
 */
package com.mimevio.frontback.camerainstantly.front.camera;

import static com.mimevio.frontback.camerainstantly.front.camera.CameraTestSupport.addCamera;
import static com.mimevio.frontback.camerainstantly.front.camera.CameraTestSupport.idle;
import static com.mimevio.frontback.camerainstantly.front.camera.CameraTestSupport.startCameraScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mimevio.frontback.camerainstantly.front.camera.editpictures.ShowImageToEditActivity;
import com.mimevio.frontback.camerainstantly.front.camera.libs.gpu.GPUImageFilterTools;
import com.mimevio.frontback.camerainstantly.front.camera.utils.CameraMethod;
import com.mimevio.frontback.camerainstantly.front.camera.utilsCamera.CameraHelper;
import com.mimevio.frontback.camerainstantly.front.camera.utilsCamera.CameraLoader;
import com.mimevio.frontback.camerainstantly.front.camera.utilsCamera.CameraOrientationListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

/**
 * NATIVE graphics mode makes Canvas drawing, Bitmap pixels and the JPEG helpers real, which
 * pixel() depends on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartCameraActivityTest {

    /**
     * This takes two reflective hops: first the activity's GPUImage field, then that GPUImage's
     * current filter.
     */
    private static GPUImageFilter filterOf(StartCameraActivity activity, String gpuImageField) {
        GPUImage gpuImage = ReflectionHelpers.getField(activity, gpuImageField);
        return ReflectionHelpers.getField(gpuImage, "mFilter");
    }

    private static MotionEvent touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    @Test
    public void bothCamerasGiveDualPreviewsAndAThumbnailFiltersThePreviewTouchedLast() {
        addCamera(Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        addCamera(Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        // Background tasks are collected here instead of run. The first one is run by hand and the
        // looper idled before the filter list is counted, so that this task is what fills the
        // list.
        List<Runnable> thumbnailsStillLoading = new ArrayList<>();
        StartCameraActivity activity = startCameraScreen(thumbnailsStillLoading::add);

        assertTrue((Boolean) ReflectionHelpers.getField(activity, "isDualCamera"));
        assertTrue(filterOf(activity, "mGPUImage") instanceof GPUImageVignetteFilter);
        assertTrue(filterOf(activity, "mGPUImageFront") instanceof GPUImageVignetteFilter);
        thumbnailsStillLoading.get(0).run();
        idle(0);
        ListView lvFilter = activity.findViewById(R.id.lvFilter);
        // The list has one row more than there are filter names. Position 0 is the no-filter row,
        // which is also why the Hue index below gets +1.
        assertEquals(GPUImageFilterTools.listFilter().names.size() + 1, lvFilter.getAdapter().getCount());

        View front = activity.findViewById(R.id.front_camera_preview);
        // The preview touched last becomes the filter target, so the pick below must change the
        // front filter only.
        front.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        // If "Hue" were missing, indexOf would give -1 and position 0 would be clicked.
        int hue = GPUImageFilterTools.listFilter().names.indexOf("Hue") + 1;
        lvFilter.performItemClick(null, hue, hue);

        assertTrue(filterOf(activity, "mGPUImageFront") instanceof GPUImageHueFilter);
        assertTrue(filterOf(activity, "mGPUImage") instanceof GPUImageVignetteFilter);
        assertEquals("Hue", ((TextView) activity.findViewById(R.id.tvNameFrontCamera)).getText().toString());
        assertEquals("Vignette", ((TextView) activity.findViewById(R.id.tvNameBackCamera)).getText().toString());
    }

    @Test
    public void leavingReleasesBothCamerasAndReturningShowsBothAgainInOneFrontPreview() {
        addCamera(Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        addCamera(Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        StartCameraActivity activity = startCameraScreen();
        // The Camera objects are captured before pausing so that their shadows can be asked
        // afterwards whether they were released.
        Camera back = ((CameraLoader) ReflectionHelpers.getField(activity, "mBackCamera")).mCameraInstance;
        Camera front = ((CameraLoader) ReflectionHelpers.getField(activity, "mFrontCamera")).mCameraInstance;

        // Instrumentation calls onPause and onResume directly on the running activity.
        Instrumentation instrumentation = new Instrumentation();
        instrumentation.callActivityOnPause(activity);
        assertTrue(shadowOf(back).isReleased());
        assertTrue(shadowOf(front).isReleased());
        instrumentation.callActivityOnResume(activity);
        // Resume reopens the cameras with the same delays as start-up, so the clock is advanced
        // another four seconds.
        idle(4000);

        assertTrue((Boolean) ReflectionHelpers.getField(activity, "isDualCamera"));
        ViewGroup frontFrame = activity.findViewById(R.id.front_camera_preview);
        int previews = 0;
        // Exactly one GLSurfaceView child proves that resume did not stack a second preview on the
        // first.
        for (int i = 0; i < frontFrame.getChildCount(); i++) {
            if (frontFrame.getChildAt(i) instanceof GLSurfaceView) previews++;
        }
        assertEquals(1, previews);
    }

    @Test
    public void filterButtonSlidesTheListBackClosesItFirstAndGalleryOpensTheFolder() {
        addCamera(Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        StartCameraActivity activity = startCameraScreen();
        View lvFilter = activity.findViewById(R.id.lvFilter);

        activity.findViewById(R.id.imgFilter).performClick();
        // The 800 ms lets the slide animation finish before visibility is read.
        idle(800);
        assertEquals(View.VISIBLE, lvFilter.getVisibility());
        // The first back only closes the open list. The second back, below, finishes the activity.
        activity.onBackPressed();
        idle(800);
        assertEquals(View.GONE, lvFilter.getVisibility());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.imgGallery).performClick();
        assertEquals(ShowImageToEditActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTapFocusesThereAndShowsTheMarkForHalfASecondAndTwoFingersZoom() {
        addCamera(Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        StartCameraActivity activity = startCameraScreen();
        View frame = activity.findViewById(R.id.back_camera_preview);
        View drawView = activity.findViewById(R.id.drawViewTouchBack);
        Camera camera = ((CameraLoader) ReflectionHelpers.getField(activity, "mBackCamera")).mCameraInstance;

        frame.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        Rect area = camera.getParameters().getFocusAreas().get(0).rect;
        // The expected area is the 100-pixel square around the tap, (50,50)–(150,150), with each
        // edge mapped to x*1000/size - 500 using integer division. For a 1000-pixel width, left is
        // 50 - 500 = -450 and right is 150 - 500 = -350.
        assertEquals(new Rect(50 * 1000 / frame.getWidth() - 500, 50 * 1000 / frame.getHeight() - 500,
                150 * 1000 / frame.getWidth() - 500, 150 * 1000 / frame.getHeight() - 500), area);
        assertTrue(shadowOf(camera).hasRequestedAutoFocus());
        // A non-transparent pixel at the tap shows the focus mark is drawn. After 500 ms the same
        // pixel reads fully transparent.
        assertTrue(Color.alpha(pixel(drawView, 100, 100)) > 0);
        idle(500);
        assertEquals(0, Color.alpha(pixel(drawView, 100, 100)));

        Camera.Parameters params = camera.getParameters();
        // Robolectric's default parameters lack zoom support, so the raw keys are set as strings.
        // Zoom starts at level 5 of 10.
        params.set("zoom-supported", "true");
        params.set("max-zoom", "10");
        params.setZoom(5);
        camera.setParameters(params);
        // POINTER_DOWN carries pointer index 1 in its index bits, and the fingers start 400 pixels
        // apart. The move brings them 200 apart (100 to 300), and pinching in steps zoom down by
        // one, from 5 to 4.
        frame.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 400));
        frame.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 100, 300));
        assertEquals(4, camera.getParameters().getZoom());
    }

    private static MotionEvent twoFingers(int action, float x0, float x1) {
        // PointerProperties ids default to 0, so the second pointer is given id 1 to keep the two
        // distinct.
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        MotionEvent.PointerCoords a = new MotionEvent.PointerCoords(), b = new MotionEvent.PointerCoords();
        a.x = x0;
        a.y = 200;
        b.x = x1;
        b.y = 200;
        long now = SystemClock.uptimeMillis();
        // The event has two pointers, with meta state, button state, device, edge flags, source
        // and flags all 0, and x and y precision 1.
        return MotionEvent.obtain(now, now, action, 2, ids, new MotionEvent.PointerCoords[]{a, b}, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static int pixel(View view, int x, int y) {
        // The view must already be laid out, since createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    @Test
    public void photoRotationAddsTheDeviceTurnForTheBackCameraAndSubtractsItForTheFront() {
        addCamera(Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        addCamera(Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        // The loader and the method are built with nulls, so getPhotoRotation here can read only
        // the registered camera info and the listener's last orientation.
        CameraLoader loader = new CameraLoader(null, new CameraHelper(null), null);
        CameraOrientationListener listener = new CameraOrientationListener(RuntimeEnvironment.getApplication());
        CameraMethod method = new CameraMethod(null);

        // A reading of 190 counts as a half turn. The back camera gives 90 + 180 = 270 and the
        // front gives 270 - 180 = 90. A reading of 350 counts as no turn, so the back camera gives
        // 90.
        listener.onOrientationChanged(190);
        assertEquals(270, method.getPhotoRotation(loader, listener, Camera.CameraInfo.CAMERA_FACING_BACK));
        assertEquals(90, method.getPhotoRotation(loader, listener, Camera.CameraInfo.CAMERA_FACING_FRONT));
        listener.onOrientationChanged(350);
        assertEquals(90, method.getPhotoRotation(loader, listener, Camera.CameraInfo.CAMERA_FACING_BACK));
    }

    @Test
    public void zoomStepsStayWithinZeroAndTheMaximum() {
        addCamera(Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        // Id 0 is the back camera registered just above.
        Camera camera = Camera.open(0);
        Camera.Parameters params = camera.getParameters();
        params.set("max-zoom", "2");
        params.setZoom(2);
        CameraMethod method = new CameraMethod(null);
        MotionEvent spread = twoFingers(MotionEvent.ACTION_MOVE, 0, 400);

        // The fingers are 400 apart. Against 100 they read as spreading, but zoom is already at
        // its maximum of 2, so it stays. Against 1000 they read as pinching three times, stepping
        // 2 → 1 → 0, and the third step stays at 0.
        method.handleZoom(spread, params, 100, camera);
        assertEquals(2, camera.getParameters().getZoom());
        method.handleZoom(spread, params, 1000, camera);
        method.handleZoom(spread, params, 1000, camera);
        method.handleZoom(spread, params, 1000, camera);
        assertEquals(0, camera.getParameters().getZoom());
    }

    @Test
    public void theAdjusterMapsPercentOntoTheFilterRangeAndOnlyForAdjustableFilters() {
        final float[] hue = new float[1];
        // Overriding setHue records the value the adjuster computes without running any GL.
        GPUImageHueFilter filter = new GPUImageHueFilter() {
            @Override
            public void setHue(float value) {
                hue[0] = value;
            }
        };
        GPUImageFilterTools.FilterAdjuster adjuster = new GPUImageFilterTools.FilterAdjuster(filter);
        assertTrue(adjuster.canAdjust());
        // Percent maps onto 0–360: 100 gives 360 and 25 gives 25 × 3.6 = 90.
        adjuster.adjust(100);
        assertEquals(360f, hue[0], 0.001f);
        adjuster.adjust(25);
        assertEquals(90f, hue[0], 0.001f);
        // The vignette filter has no adjustable range, so canAdjust is false.
        assertFalse(new GPUImageFilterTools.FilterAdjuster(new GPUImageVignetteFilter()).canAdjust());
    }
}
