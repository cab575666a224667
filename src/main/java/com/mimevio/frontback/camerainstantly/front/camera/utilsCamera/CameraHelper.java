/*
 * Wraps the legacy Camera API to open a camera, read its facing and mounted angle, and work out
 * the preview display angle. The activity is kept only to read the screen's current rotation, so
 * the display angle has to be computed again after the screen turns.
 */
package com.mimevio.frontback.camerainstantly.front.camera.utilsCamera;

import android.app.Activity;
import android.hardware.Camera;

/**
 * Opens a camera by id and reads its CameraInfo. The display orientation follows the activity's
 * current rotation.
 */
public class CameraHelper {
    private Activity mActivity;

    public CameraHelper(Activity activity) {
        this.mActivity = activity;
    }

    public Camera openCamera(int cameraId) {
        // Throws a RuntimeException when the camera is in use elsewhere or can't be reached. The
        // caller holds the only reference and has to release it.
        return Camera.open(cameraId);
    }

    /**
     * Throws when no camera has that id.
     */
    public Camera.CameraInfo getCameraInfo(int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        return info;
    }

    /**
     * Surface.ROTATION_0..ROTATION_270 are 0..3, so rotation * 90 gives the degrees. The front
     * camera's result is turned back because its preview is mirrored.
     */
    public int getCameraDisplayOrientation(int cameraId) {
        Camera.CameraInfo info = getCameraInfo(cameraId);
        int degrees = mActivity.getWindowManager().getDefaultDisplay().getRotation() * 90;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Example: a front camera mounted at 270 with the screen at rotation 1 (90 degrees)
            // gives (270 + 90) % 360 = 0, then (360 - 0) % 360 = 0.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        // Example: a back camera at 90 with the screen at rotation 1 gives (90 - 90 + 360) % 360 =
        // 0.
        return (info.orientation - degrees + 360) % 360;
    }
}
