/*
 * Supplies the device angle that CameraMethod.getPhotoRotation adds to or subtracts from a
 * camera's mounted angle.
 */
package com.mimevio.frontback.camerainstantly.front.camera.utilsCamera;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

/**
 * Keeps the device's last orientation rounded to 0, 90, 180 or 270. It listens from its creation.
 */
public class CameraOrientationListener extends OrientationEventListener {
    /**
     * Stays 0 until the first known reading arrives.
     */
    private int mOrientation;

    public CameraOrientationListener(Context context) {
        super(context, SensorManager.SENSOR_DELAY_NORMAL);
        enable();
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (orientation != ORIENTATION_UNKNOWN) {
            // Adding 45 before the integer divide rounds to the nearest quarter turn: 44 gives 0,
            // 46 gives 90, and 350 gives 395 / 90 = 4, then 4 % 4 = 0.
            mOrientation = (orientation + 45) / 90 % 4 * 90;
        }
    }

    public int getOrientation() {
        return mOrientation;
    }
}
