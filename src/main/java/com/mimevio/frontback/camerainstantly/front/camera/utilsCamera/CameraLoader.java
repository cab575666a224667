/*
 * Owns the one Camera the screen previews through and connects it to a GPUImage, which draws the
 * frames with the current filter. onResume always releases before it opens, so calling it again
 * with another id switches cameras. onPause must run before the activity leaves, because only
 * release frees the device. The focus methods talk to mCameraInstance directly and need onResume
 * to have opened a camera first.
 */
package com.mimevio.frontback.camerainstantly.front.camera.utilsCamera;

import android.app.Activity;
import android.graphics.Rect;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Handler;

import com.mimevio.frontback.camerainstantly.front.camera.utils.DrawingView;

import java.util.Collections;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;

/**
 * Holds one opened camera and feeds its preview to a GPUImage.
 */
public class CameraLoader {
    /**
     * This is public so capture code can restart the preview. It is null before the first onResume
     * and after onPause.
     */
    public Camera mCameraInstance;
    private CameraHelper mCameraHelper;
    private GPUImage mGPUImage;

    public CameraLoader(Activity activity, CameraHelper cameraHelper, GPUImage gpuImage) {
        this.mCameraHelper = cameraHelper;
        this.mGPUImage = gpuImage;
    }

    /**
     * Releases the camera still held, then opens cameraId (0 back, 1 front) and shows its
     * preview, mirrored for the front camera. Throws when that camera can't be opened.
     */
    public void onResume(int cameraId) {
        // Without this release, opening the same id again would fail because the device would
        // still be held.
        onPause();
        // CameraInfo is read before opening, so an invalid id throws before any camera is held.
        Camera.CameraInfo info = mCameraHelper.getCameraInfo(cameraId);
        mCameraInstance = mCameraHelper.openCamera(cameraId);
        // The preview is mirrored horizontally only for a front camera, and never vertically.
        mGPUImage.setUpCamera(mCameraInstance, mCameraHelper.getCameraDisplayOrientation(cameraId),
                info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT, false);
    }

    /** Releases the camera still held, if any. */
    public void onPause() {
        if (mCameraInstance != null) {
            mCameraInstance.release();
            mCameraInstance = null;
        }
    }

    public Camera.CameraInfo getCameraInfo(int cameraId) {
        return mCameraHelper.getCameraInfo(cameraId);
    }

    /**
     * rect is in the camera's -1000..1000 space. It becomes the focus area, and the metering area
     * where the camera supports one, then auto focus starts.
     */
    public void doTouchFocus(Rect rect) {
        // Throws NullPointerException when no camera is open. setTouch checks for that first;
        // other callers need to do the same.
        Camera.Parameters params = mCameraInstance.getParameters();
        // 1000 is the highest weight an area may have, and with a single area the weight does not
        // change the result.
        List<Camera.Area> areas = Collections.singletonList(new Camera.Area(rect, 1000));
        params.setFocusAreas(areas);
        // A value of 0 means metering areas are not supported, so they are set only when at least
        // one is allowed.
        if (params.getMaxNumMeteringAreas() > 0) {
            params.setMeteringAreas(areas);
        }
        mCameraInstance.setParameters(params);
        // The callback is null, so the result of the focus run is not observed.
        mCameraInstance.autoFocus(null);
    }

    /**
     * Focuses the centre of the preview, mapped as the touch frames map a touch. A preview with
     * no size yet throws ArithmeticException. With showTouch the focus mark shows for 500 ms.
     * Without an opened camera (the front one in single mode) there is nothing to focus.
     */
    public void setTouch(GLSurfaceView surfaceView, boolean showTouch, final DrawingView drawingView) {
        if (mCameraInstance == null) {
            return;
        }
        int x = surfaceView.getWidth() / 2;
        int y = surfaceView.getHeight() / 2;
        // A 100 by 100 pixel box around the view's centre, used both for focusing and for the
        // drawn mark.
        Rect touchRect = new Rect(x - 50, y - 50, x + 50, y + 50);
        // Example: with width 1000 and height 2000, the centre is (500, 1000), the box spans
        // 450..550 by 950..1050, and the focus rect becomes -50..50 by -25..25.
        doTouchFocus(new Rect(
                touchRect.left * 1000 / surfaceView.getWidth() - 500,
                touchRect.top * 1000 / surfaceView.getHeight() - 500,
                touchRect.right * 1000 / surfaceView.getWidth() - 500,
                touchRect.bottom * 1000 / surfaceView.getHeight() - 500));
        if (showTouch) {
            drawingView.setHaveTouch(true, touchRect);
            drawingView.invalidate();
            // A Handler created here binds to the calling thread's looper, so setTouch has to run
            // on a looper thread such as the main thread. That also lets run touch the views
            // safely.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // An empty rect with the flag off clears the mark.
                    drawingView.setHaveTouch(false, new Rect(0, 0, 0, 0));
                    drawingView.invalidate();
                }
            }, 500);
        }
    }
}
