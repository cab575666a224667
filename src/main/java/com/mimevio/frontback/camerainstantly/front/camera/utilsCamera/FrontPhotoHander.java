/*
 * Adds no behaviour of its own: every argument goes straight to PhotoHandlerBackCamera, so a
 * dual-mode front shot is rotated, filtered and shown by that class's code, with cameraId
 * selecting the front image view. Instances of both classes share the static pairing flag, which
 * is what lets a front callback and a back callback combine into one saved picture.
 */
package com.mimevio.frontback.camerainstantly.front.camera.utilsCamera;

import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mimevio.frontback.camerainstantly.front.camera.StartCameraActivity;

import jp.co.cyberagent.android.gpuimage.GPUImage;

/**
 * The front shot of dual mode, handled as PhotoHandlerBackCamera handles the back one.
 */
public class FrontPhotoHander extends PhotoHandlerBackCamera {

    public FrontPhotoHander(ImageView imgGallery, LinearLayout lnlRoot, StartCameraActivity activity, Context context,
                            GPUImage gpuImage, int rotation, ImageView imgFrontCamera, ImageView imgBackCamera,
                            SharedPreferences sharedPreferences, GLSurfaceView glSurfaceView, int filterIndex, int cameraId) {
        super(imgGallery, lnlRoot, activity, context, gpuImage, rotation, imgFrontCamera, imgBackCamera,
                sharedPreferences, glSurfaceView, filterIndex, cameraId);
    }
}
