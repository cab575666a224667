/*
 * Pairs the two picture callbacks of one dual-mode shutter tap into a single saved image. Each
 * callback renders its shot into that camera's image view inside lnlRoot and asks the activity to
 * reset. The static otherShotShown flag, shared by every instance including FrontPhotoHander,
 * marks that one half has arrived. When the second half comes, lnlRoot is drawn to a bitmap, saved
 * through PhotoHandler.save and passed to the share screen.
 */
package com.mimevio.frontback.camerainstantly.front.camera.utilsCamera;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mimevio.frontback.camerainstantly.front.camera.ShowAndShareImageActivity;
import com.mimevio.frontback.camerainstantly.front.camera.StartCameraActivity;
import com.mimevio.frontback.camerainstantly.front.camera.utils.Constant;

import jp.co.cyberagent.android.gpuimage.GPUImage;

/**
 * Dual mode: shows the shot over its own preview (back or front, by cameraId) and restarts a
 * preview. The second of the two shots of one shutter tap saves lnlRoot, which then holds both,
 * as one picture and opens the share screen with it.
 */
public class PhotoHandlerBackCamera implements Camera.PictureCallback {
    /**
     * Camera callbacks come on the main thread, so the two shots of a tap meet here in turn.
     */
    private static boolean otherShotShown;
    private ImageView imgGallery, imgFrontCamera, imgBackCamera;
    private LinearLayout lnlRoot;
    private StartCameraActivity activity;
    private Context context;
    /**
     * These are fixed when the handler is built, so each tap needs new handlers carrying that
     * moment's rotation, filter and camera.
     */
    private int rotation, filterIndex, cameraId;
    private SharedPreferences sharedPreferences;

    public PhotoHandlerBackCamera(ImageView imgGallery, LinearLayout lnlRoot, StartCameraActivity activity, Context context,
                                  GPUImage gpuImage, int rotation, ImageView imgFrontCamera, ImageView imgBackCamera,
                                  SharedPreferences sharedPreferences, GLSurfaceView glSurfaceView, int filterIndex, int cameraId) {
        this.imgGallery = imgGallery;
        this.lnlRoot = lnlRoot;
        this.activity = activity;
        this.context = context;
        this.rotation = rotation;
        this.imgFrontCamera = imgFrontCamera;
        this.imgBackCamera = imgBackCamera;
        this.sharedPreferences = sharedPreferences;
        this.filterIndex = filterIndex;
        this.cameraId = cameraId;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        Bitmap picture = PhotoHandler.toPicture(context, data, rotation, cameraId, filterIndex);
        (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT ? imgFrontCamera : imgBackCamera).setImageBitmap(picture);
        // This runs for both halves, before the pairing check.
        activity.resetCamera();
        // The first half only sets the flag and returns; the next callback, from whichever
        // handler, completes the pair.
        if (!otherShotShown) {
            otherShotShown = true;
            return;
        }
        // The flag is cleared before saving, so the next tap starts a new pair even if the save
        // fails.
        otherShotShown = false;
        // lnlRoot must already be laid out, because a width or height of 0 makes createBitmap
        // throw.
        Bitmap both = Bitmap.createBitmap(lnlRoot.getWidth(), lnlRoot.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the current view tree, including the shot set just above, at view size rather than
        // camera resolution.
        lnlRoot.draw(new Canvas(both));
        String path = PhotoHandler.save(both, imgGallery, sharedPreferences);
        // When the write fails, save returns null and the share screen is not opened.
        if (path != null) {
            activity.startActivity(new Intent(activity, ShowAndShareImageActivity.class)
                    .putExtra(Constant.LINK_IMAGE_SAVE, path));
        }
    }
}
