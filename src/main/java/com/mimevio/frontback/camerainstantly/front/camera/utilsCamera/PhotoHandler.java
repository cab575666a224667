/*
 * Receives the JPEG bytes of a single-mode shot and turns them into a saved, displayed picture.
 * onPictureTaken runs in a fixed order: toPicture rotates, mirrors and filters the bytes; the
 * result replaces the matching preview image; save writes the file and records its path; and the
 * preview is started again. toPicture and save are static and package-visible, so
 * PhotoHandlerBackCamera reuses the same steps for dual mode.
 */
package com.mimevio.frontback.camerainstantly.front.camera.utilsCamera;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mimevio.frontback.camerainstantly.front.camera.StartCameraActivity;
import com.mimevio.frontback.camerainstantly.front.camera.libs.gpu.GPUImageFilterTools;
import com.mimevio.frontback.camerainstantly.front.camera.utils.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import jp.co.cyberagent.android.gpuimage.GPUImage;

/**
 * Single camera mode: saves the shot of the camera that took it, shows it over that camera's
 * preview and as the gallery thumbnail, then restarts that preview.
 */
public class PhotoHandler implements Camera.PictureCallback {
    private ImageView imgGallery, imgBackCamera, imgFrontCamera;
    private CameraLoader cameraLoader;
    private Context context;
    /**
     * These are fixed at construction, so each shot needs a handler built with the rotation,
     * filter and camera current at the shutter tap.
     */
    private int rotation, filterIndex, cameraId;
    private SharedPreferences sharedPreferences;

    public PhotoHandler(ImageView imgGallery, CameraLoader cameraLoader, LinearLayout lnlRoot, StartCameraActivity activity,
                        Context context, GPUImage gpuImage, int rotation, ImageView imgBackCamera, ImageView imgFrontCamera,
                        SharedPreferences sharedPreferences, GLSurfaceView glSurfaceView, int filterIndex, int cameraId) {
        this.imgGallery = imgGallery;
        this.cameraLoader = cameraLoader;
        this.context = context;
        this.rotation = rotation;
        this.imgBackCamera = imgBackCamera;
        this.imgFrontCamera = imgFrontCamera;
        this.sharedPreferences = sharedPreferences;
        this.filterIndex = filterIndex;
        this.cameraId = cameraId;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        Bitmap picture = toPicture(context, data, rotation, cameraId, filterIndex);
        (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT ? imgFrontCamera : imgBackCamera).setImageBitmap(picture);
        // The preview restarts here whether or not the write succeeded.
        save(picture, imgGallery, sharedPreferences);
        // The legacy camera leaves the preview stopped after a capture; without this call the
        // preview would stay stopped.
        cameraLoader.mCameraInstance.startPreview();
    }

    /**
     * Turns the JPEG upright by rotation (a front shot also mirrored, as its preview is) and
     * applies the filter of filterIndex; -1 is no filter. The filter is rendered off screen on
     * this thread, not on a preview's GL thread.
     */
    static Bitmap toPicture(Context context, byte[] data, int rotation, int cameraId, int filterIndex) {
        // Bytes that can't be decoded give null here, and createBitmap below then throws.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        // The mirror is added after the rotation, so it flips the already upright picture left to
        // right.
        if (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            matrix.postScale(-1, 1);
        }
        // A 90 or 270 degree rotation swaps width and height, so a 4000 by 3000 shot becomes 3000
        // by 4000. Passing true smooths the resampling.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (filterIndex >= 0) {
            // Each shot gets a new GPUImage, separate from the one drawing the preview.
            GPUImage gpuImage = new GPUImage(context);
            gpuImage.setFilter(GPUImageFilterTools.createFilterForType(context,
                    GPUImageFilterTools.listFilter().filters.get(filterIndex)));
            bitmap = gpuImage.getBitmapWithFilterApplied(bitmap);
        }
        return bitmap;
    }

    /**
     * Saves the picture as DualCamera/dualCamera_<time>.jpg, making the folder when missing, shows
     * it as the gallery thumbnail and stores its path. Returns that path, or null when it could
     * not be written.
     */
    static String save(Bitmap picture, ImageView imgGallery, SharedPreferences sharedPreferences) {
        File folder = new File(Environment.getExternalStorageDirectory() + Constant.NAME_FOLDER);
        // mkdirs returns false both when the folder already exists and when it can't be made; a
        // real failure shows up as the IOException below.
        folder.mkdirs();
        // The millisecond time keeps names distinct for saves at least a millisecond apart; two
        // saves within the same millisecond get the same name.
        String path = folder.getPath() + "/" + Constant.NAME_PICTURES + System.currentTimeMillis() + ".jpg";
        // try-with-resources closes the stream even when compress throws.
        try (FileOutputStream out = new FileOutputStream(path)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // The thumbnail and the stored path change only after a successful write.
        imgGallery.setImageBitmap(picture);
        // apply commits in the background, but readers in this process see the new value at once.
        sharedPreferences.edit().putString(Constant.LINK_IMAGE_SAVE, path).apply();
        return path;
    }
}
