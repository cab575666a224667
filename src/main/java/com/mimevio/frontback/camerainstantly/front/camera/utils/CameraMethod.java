/*
 * Provides stateless helpers for the camera screen's touch handling and capture flow: finger
 * spacing and zoom from a two-finger gesture, focus on a tap, filter switching on the live
 * GPUImage, and the rotation to apply to a saved shot. Each method works only on its arguments.
 * The constructor keeps nothing, so one instance can be shared freely.
 */
package com.mimevio.frontback.camerainstantly.front.camera.utils;

import android.app.Activity;
import android.hardware.Camera;
import android.view.MotionEvent;

import com.mimevio.frontback.camerainstantly.front.camera.libs.gpu.GPUImageFilterTools;
import com.mimevio.frontback.camerainstantly.front.camera.utilsCamera.CameraLoader;
import com.mimevio.frontback.camerainstantly.front.camera.utilsCamera.CameraOrientationListener;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Pinch zoom, focus, filter switching and picture rotation for the camera screen.
 */
public class CameraMethod {

    public CameraMethod(Activity activity) {
    }

    /**
     * Returns the straight-line distance between the first two pointers. The event must carry at
     * least two pointers, or getX(1) throws.
     */
    public float getFingerSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * One zoom step in when the fingers are further apart than at startDistance, one step out
     * when nearer, within 0..getMaxZoom().
     */
    public void handleZoom(MotionEvent event, Camera.Parameters params, float startDistance, Camera camera) {
        // Moves at most one step per call however far the fingers moved, so zoom speed depends on
        // how many move events arrive. Example: at zoom 5 with max 10 and fingers wider than at
        // startDistance, zoom becomes 6; at zoom 10 it stays 10.
        int zoom = params.getZoom();
        float distance = getFingerSpacing(event);
        if (distance > startDistance && zoom < params.getMaxZoom()) {
            zoom++;
        } else if (distance < startDistance && zoom > 0) {
            zoom--;
        }
        // The value is written back even when unchanged, so every move event costs a setParameters
        // call.
        params.setZoom(zoom);
        camera.setParameters(params);
    }

    public void handleFocus(MotionEvent event, Camera.Parameters params, Camera camera) {
        String mode = params.getFocusMode();
        // Only these two modes run a one-shot focus on request, so in continuous or fixed modes
        // the tap does nothing here. The event is not read, so the focus point is not the tap
        // position.
        if (Camera.Parameters.FOCUS_MODE_AUTO.equals(mode) || Camera.Parameters.FOCUS_MODE_MACRO.equals(mode)) {
            camera.autoFocus(null);
        }
    }

    /**
     * Sets filter on gpuImage and, when it can be adjusted, adjusts it to percent. current and
     * adjuster, the caller's fields, are not read, and Java can't write them back.
     */
    public void switchFilterTo(GPUImage gpuImage, GPUImageFilter filter, GPUImageFilter current,
                               GPUImageFilterTools.FilterAdjuster adjuster, int percent) {
        // The adjuster is built for the new filter, so percent applies to the filter now shown. A
        // filter that can't be adjusted keeps its built-in values.
        gpuImage.setFilter(filter);
        GPUImageFilterTools.FilterAdjuster filterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
        if (filterAdjuster.canAdjust()) {
            filterAdjuster.adjust(percent);
        }
    }

    /**
     * The rotation that turns a picture of cameraId upright: the camera's orientation plus the
     * device orientation for a back camera, minus it for a front camera.
     */
    public int getPhotoRotation(CameraLoader cameraLoader, CameraOrientationListener listener, int cameraId) {
        Camera.CameraInfo info = cameraLoader.getCameraInfo(cameraId);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Adding 360 keeps the result non-negative. Example: a front camera at 270 with the
            // device at 90 gives (270 - 90 + 360) % 360 = 180.
            return (info.orientation - listener.getOrientation() + 360) % 360;
        }
        // Example: a back camera at 90 with the device turned to 270 gives (90 + 270) % 360 = 0.
        return (info.orientation + listener.getOrientation()) % 360;
    }
}
