/*
 * Runs a full-screen camera screen that previews the back and front cameras at once and captures
 * filtered photos, each camera through its own GPUImage-driven GLSurfaceView. onCreate builds the
 * back preview and starts loading the filter thumbnails. onResume opens the back camera, then
 * works through steps one second apart on a shared handler: back touch handling and filter 35,
 * then building and opening the front preview, then its touch handling and filter. Opening the
 * front camera without an exception switches on dual mode, where one shutter press captures both
 * cameras. Otherwise presses alternate between the cameras while the front one is open. Filter
 * positions count from 1 into the filter list, with 0 meaning no filter, and the photo handlers
 * receive each position minus one.
 */
package com.mimevio.frontback.camerainstantly.front.camera;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.mimevio.frontback.camerainstantly.front.camera.adapters.FilterAdapter;
import com.mimevio.frontback.camerainstantly.front.camera.editpictures.ShowImageToEditActivity;
import com.mimevio.frontback.camerainstantly.front.camera.libs.gpu.GPUImageFilterTools;
import com.mimevio.frontback.camerainstantly.front.camera.utils.CameraMethod;
import com.mimevio.frontback.camerainstantly.front.camera.utils.DrawingView;
import com.mimevio.frontback.camerainstantly.front.camera.utils.FrameBackCamera;
import com.mimevio.frontback.camerainstantly.front.camera.utils.FrameFrontCamera;
import com.mimevio.frontback.camerainstantly.front.camera.utils.UtilMethod;
import com.mimevio.frontback.camerainstantly.front.camera.utilsCamera.CameraHelper;
import com.mimevio.frontback.camerainstantly.front.camera.utilsCamera.CameraLoader;
import com.mimevio.frontback.camerainstantly.front.camera.utilsCamera.CameraOrientationListener;
import com.mimevio.frontback.camerainstantly.front.camera.utilsCamera.FrontPhotoHander;
import com.mimevio.frontback.camerainstantly.front.camera.utilsCamera.ImageParameters;
import com.mimevio.frontback.camerainstantly.front.camera.utilsCamera.PhotoHandler;
import com.mimevio.frontback.camerainstantly.front.camera.utilsCamera.PhotoHandlerBackCamera;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class StartCameraActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView imgTakePic,imgGallery;
    private CameraLoader mBackCamera;
    private CameraLoader mFrontCamera;
    /**
     * Which camera resetCamera restarts next. A dual shot sets it to the back camera.
     */
    private int mCameraID;
    private GPUImage mGPUImage,mGPUImageFront;
    private ArrayList<String> listImageFilters;
    private UtilMethod utilMethod;
    private GPUImageFilterTools.FilterList listFilters;
    private DrawingView drawViewTouchBack, drawViewTouchFront;
    private ListView lvFilter;
    private FrameFrontCamera front_camera_preview;
    private FrameBackCamera back_camera_preview;
    boolean isFocusing;
    private FilterAdapter filterAdapter;
    private CameraHelper mCameraHelper,mCameraHelperFront;
    private TextView tvNameBackCamera, tvNameFrontCamera;
    private LinearLayout lnlRoot;
    private ImageParameters mImageParameters;
    private CameraOrientationListener cameraOrientationListener;
    private CameraMethod cameraMethod;
    private GLSurfaceView surfaceViewBack, surfaceViewFront;
    private ImageView imgFilter;
    /**
     * Last position passed to applyFilter, used only to choose the direction the filter list
     * scrolls.
     */
    private int positionFilter;
    /**
     * Filter-list positions last applied per camera (0 is none, n is filter n-1). onResume
     * overwrites both with 35 before its delayed filters run.
     */
    private int posFilterBackCamera = 2, posFilterFrontCamera = 2;
    private GPUImageFilter mFilter;
    private GPUImageFilterTools.FilterAdjuster mFilterAdjuster;
    private SharedPreferences sharedPreferences;
    private AVLoadingIndicatorView avi;
    private ImageView imgFrontCamera, imgBackCamera;
    /**
     * True only after createFrontSurfaceView opened the front camera without throwing. onPause
     * clears it.
     */
    private boolean isDualCamera;
    /**
     * Which preview the user last touched. It routes filter-list choices and decides which stored
     * position applyFilter updates.
     */
    private boolean isBackCamera = true;
    /**
     * Single-mode turn marker: true means the next shutter press captures from the front camera.
     */
    private boolean isFrontCamera;
    /** Runs onResume's staggered start-up steps; onPause cancels those still pending. */
    private final Handler handler = new Handler();
    /** Releases each shutter sound's player once it has played. */
    private final MediaPlayer.OnCompletionListener releaseWhenPlayed = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            mp.release();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.layout_start_camera_activity);
        // Passed unchanged to every photo handler this screen creates.
        sharedPreferences = getSharedPreferences("pre_dualcamera", MODE_PRIVATE);
        imgTakePic = (ImageView) findViewById(R.id.imgTakePic);
        utilMethod = new UtilMethod(StartCameraActivity.this);
        drawViewTouchBack = (DrawingView) findViewById(R.id.drawViewTouchBack);
        drawViewTouchFront = (DrawingView) findViewById(R.id.drawViewTouchFront);
        back_camera_preview = (FrameBackCamera) findViewById(R.id.back_camera_preview);
        front_camera_preview = (FrameFrontCamera) findViewById(R.id.front_camera_preview);
        imgGallery = (ImageView) findViewById(R.id.imgGallery);
        avi = (AVLoadingIndicatorView) findViewById(R.id.avi);
        imgFrontCamera = (ImageView) findViewById(R.id.imgFrontCamera);
        imgBackCamera = (ImageView) findViewById(R.id.imgBackCamera);

        imgTakePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In dual mode one press captures the back camera with its filter, then the front
                // through takePicFront, while the loading spinner shows for one second.
                if (isDualCamera) {
                    startAnim();
                    // Makes the back camera the first one resetCamera restarts after this shot.
                    mCameraID = CameraInfo.CAMERA_FACING_BACK;
                    takePicture(mBackCamera, mCameraID, imgBackCamera, mGPUImage, surfaceViewBack, posFilterBackCamera);
                    takePicFront();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stopAnim();
                        }
                    },1000);
                } else {
                    // Single camera mode: alternate between back and front shots, the front one only
                    // while that camera is open
                    if (isFrontCamera) {
                        takePicture(mFrontCamera, Camera.CameraInfo.CAMERA_FACING_FRONT, imgFrontCamera, mGPUImageFront, surfaceViewFront, posFilterFrontCamera);
                        isFrontCamera = false;
                    }else {
                        takePicture(mBackCamera, Camera.CameraInfo.CAMERA_FACING_BACK, imgBackCamera, mGPUImage, surfaceViewBack, posFilterBackCamera);
                        // Read after takePicture has already used the old value, so a back shot
                        // hands the turn to the front camera only when that camera is open.
                        isFrontCamera = mFrontCamera != null && mFrontCamera.mCameraInstance != null;
                    }
                }
            }
        });
        lvFilter = (ListView) findViewById(R.id.lvFilter);
        lvFilter.setOnItemClickListener(this);
        imgFilter = (ImageView) findViewById(R.id.imgFilter);
        imgFilter.setOnClickListener(this);
        lnlRoot = (LinearLayout) findViewById(R.id.lnlRoot);
        tvNameBackCamera = (TextView) findViewById(R.id.tvNameBackCamera);
        tvNameFrontCamera = (TextView) findViewById(R.id.tvNameFrontCamera);
        back_camera_preview.setFrame_callback(new FrameBackCamera.frame_callback() {
            @Override
            public void frame_touch(boolean isBack) {
                // Touching the back preview makes it the target of filter choices.
                isBackCamera = true;
            }
        });
        front_camera_preview.setFrame_front(new FrameFrontCamera.frame_front() {
            @Override
            public void frame_front_click(boolean isFront) {
                // The front preview becomes the filter target only when its callback reports true.
                if (isFront) {
                    isBackCamera = false;
                }
            }
        });

        // applyFilter with a position above 0 reads listFilters, so it is built before the first
        // delayed applyFilter; the task loads the thumbnails.
        listFilters = GPUImageFilterTools.listFilter();
        // filterAdapter stays null until this task finishes, and applyFilter checks for that.
        new getFilter().execute();
        cameraMethod = new CameraMethod(this);
        cameraOrientationListener = new CameraOrientationListener(StartCameraActivity.this);
        mImageParameters = new ImageParameters();
        imgFrontCamera.setVisibility(View.VISIBLE);
        imgBackCamera.setVisibility(View.VISIBLE);
        // Only the back preview is built here. The front one is built in onResume's second delayed
        // step, so dual mode starts off.
        createBackSurface();
        avi.setIndicatorColor(Color.RED);
        avi.setIndicator("BallSpinFadeLoaderIndicator");
        imgGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartCameraActivity.this, ShowImageToEditActivity.class));
            }
        });
    }

    void startAnim() {
        avi.show();

    }

    public void stopAnim() {
        avi.hide();
    }

    /**
     * Wires a new GLSurfaceView to a new GPUImage and a back-camera CameraLoader, then inserts the
     * surface at index 0 so it is drawn beneath the frame's other children. The camera itself is
     * opened in onResume.
     */
    private void createBackSurface() {
        surfaceViewBack = new GLSurfaceView(StartCameraActivity.this);
        mGPUImage = new GPUImage(StartCameraActivity.this);
        mGPUImage.setGLSurfaceView(surfaceViewBack);
        mCameraHelper = new CameraHelper(StartCameraActivity.this);
        mBackCamera = new CameraLoader(this, mCameraHelper, mGPUImage);
        back_camera_preview.init(drawViewTouchBack, mBackCamera, cameraMethod, surfaceViewBack);
        back_camera_preview.addView(surfaceViewBack, 0);
    }

    /**
     * Builds the front preview the same way as the back one and opens the front camera at once. An
     * exception from opening it leaves the screen in single mode with the back preview as filter
     * target. Each call adds a new surface, which onPause removes again.
     */
    public void createFrontSurfaceView() {
        surfaceViewFront = new GLSurfaceView(StartCameraActivity.this);
        mGPUImageFront = new GPUImage(StartCameraActivity.this);
        mGPUImageFront.setGLSurfaceView(surfaceViewFront);
        mCameraHelperFront = new CameraHelper(StartCameraActivity.this);
        mFrontCamera = new CameraLoader(this, mCameraHelperFront, mGPUImageFront);
        front_camera_preview.addView(surfaceViewFront, 0);
        front_camera_preview.init(drawViewTouchFront, mFrontCamera, cameraMethod, surfaceViewFront);
        try {
            mFrontCamera.onResume(CameraInfo.CAMERA_FACING_FRONT);
            isDualCamera = true;
        } catch (Exception e) {
            isDualCamera = false;
            isBackCamera = true;
            e.printStackTrace();
        }
    }

    /**
     * Reopens the front camera with a new loader that reuses the front helper and GPUImage, so
     * createFrontSurfaceView must have run first. 1.3 seconds later it makes the front preview the
     * filter target and turns on its touch handling.
     */
    public void startFrontCamera() {
        mFrontCamera = new CameraLoader(this, mCameraHelperFront, mGPUImageFront);
        mFrontCamera.onResume(CameraInfo.CAMERA_FACING_FRONT);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isBackCamera = false;
                mFrontCamera.setTouch(surfaceViewFront, true, drawViewTouchFront);
            }
        }, 1300);
    }

    /**
     * Reopens the back camera and, after the same 1.3-second delay, makes the back preview the
     * filter target again with touch enabled.
     */
    public void startBackCamera() {
        mBackCamera.onResume(Camera.CameraInfo.CAMERA_FACING_BACK);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isBackCamera = true;
                mBackCamera.setTouch(surfaceViewBack, true, drawViewTouchBack);
            }
        }, 1300);
    }

    @Override
    protected void onResume() {
        // Open the back camera first, then set up the front camera once the back preview is running
        mBackCamera.onResume(Camera.CameraInfo.CAMERA_FACING_BACK);
        // The steps are nested so each starts one second after the previous. All of them go
        // through the shared handler, so onPause can cancel any that are still waiting.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mBackCamera.setTouch(surfaceViewBack, true, drawViewTouchBack);
                // isBackCamera is still true from start-up here, so this records 35 as the back
                // camera's position.
                applyFilter(35, mGPUImage);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        createFrontSurfaceView();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // An ArithmeticException from the front touch setup is only
                                // logged, so the front filter below is still applied.
                                try {
                                    mFrontCamera.setTouch(surfaceViewFront, true, drawViewTouchFront);
                                } catch (ArithmeticException e) {
                                    e.printStackTrace();
                                }
                                applyFilter(35, mGPUImageFront);
                            }
                        }, 1000);
                    }
                }, 1000);
            }
        }, 1000);
        // Set immediately, so a shot taken before the delayed filters run already passes index 34
        // to its handler.
        posFilterBackCamera = 35;
        posFilterFrontCamera = 35;
        super.onResume();
    }

    /**
     * Releases both cameras and drops the front preview, which onResume opens and builds again;
     * until then the screen is in single mode.
     */
    @Override
    protected void onPause() {
        // Drops the staggered start-up steps not yet run, so none of them runs after the cameras
        // below are released.
        handler.removeCallbacksAndMessages(null);
        mBackCamera.onPause();
        if (mFrontCamera != null) {
            mFrontCamera.onPause();
            front_camera_preview.removeView(surfaceViewFront);
        }
        isDualCamera = false;
        super.onPause();
    }

    /**
     * Restarts the preview of the camera mCameraID names, then flips mCameraID so the next call
     * restarts the other one. After a dual shot, the first call restarts the back camera and the
     * second restarts the front.
     */
    public void resetCamera() {
        if (mCameraID == Camera.CameraInfo.CAMERA_FACING_BACK) {
            restartPreview(mBackCamera);
            mCameraID = CameraInfo.CAMERA_FACING_FRONT;
        } else {
            restartPreview(mFrontCamera);
            mCameraID = CameraInfo.CAMERA_FACING_BACK;
        }
    }

    public void hideImage() {
        takePicFront();
    }

    /**
     * Writes the camera's current parameters back unchanged and starts its preview again. A
     * capture through Camera.takePicture stops the preview, which stays frozen until startPreview
     * is called.
     */
    private void restartPreview(CameraLoader mCamera) {
        Camera.Parameters params = mCamera.mCameraInstance.getParameters();
        mCamera.mCameraInstance.setParameters(params);
        mCamera.mCameraInstance.startPreview();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgFilter:
                // The list is hidden only after 700 ms, the length of the slide animation, so it
                // stays visible while it slides out.
                if (lvFilter.getVisibility() == View.VISIBLE) {
                    YoYo.with(Techniques.SlideOutDown).duration(700).playOn(lvFilter);
                    lvFilter.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lvFilter.setVisibility(View.GONE);
                        }
                    },700);
                } else {
                    lvFilter.setVisibility(View.VISIBLE);
                    YoYo.with(Techniques.SlideInUp).duration(700).playOn(lvFilter);

                }
                break;
        }
    }

    /**
     * Captures one JPEG from the given camera and hands it to a handler built with that camera's
     * GPUImage, surface and filter index (position minus one). Only front captures play the
     * shutter sound here, and the player is released when it finishes. Dual mode uses
     * PhotoHandlerBackCamera. Single mode uses PhotoHandler with the loader that isFrontCamera
     * names.
     */
    private void takePicture(CameraLoader cameraLoader, int mCurrentCameraId, ImageView img, GPUImage gpu, GLSurfaceView glSurfaceView, int positionFilters) {
        if (mCurrentCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            MediaPlayer shutterSound = MediaPlayer.create(this, R.raw.screen_sound);
            if (shutterSound != null) {
                shutterSound.setOnCompletionListener(releaseWhenPlayed);
                shutterSound.start();
            }
        }
        int rotation = cameraMethod.getPhotoRotation(cameraLoader, cameraOrientationListener, mCurrentCameraId);
        // The camera's parameters are read and set back unchanged before the capture.
        Camera.Parameters params = cameraLoader.mCameraInstance.getParameters();
        cameraLoader.mCameraInstance.setParameters(params);
        if (isDualCamera) {
            // Only the fourth argument, the JPEG callback, is set. The shutter, raw and postview
            // callbacks are null.
            cameraLoader.mCameraInstance.takePicture(null, null, null, new PhotoHandlerBackCamera(
                    imgGallery, lnlRoot, StartCameraActivity.this, getApplicationContext(), gpu, rotation,
                    imgFrontCamera, imgBackCamera, sharedPreferences, glSurfaceView, positionFilters - 1, mCurrentCameraId));
        } else {
            if (!isFrontCamera) {
                cameraLoader.mCameraInstance.takePicture(null, null, null, new PhotoHandler(
                        imgGallery, mBackCamera, lnlRoot, StartCameraActivity.this, getApplicationContext(), gpu, rotation, imgBackCamera, imgFrontCamera,
                        sharedPreferences, glSurfaceView, positionFilters - 1, mCurrentCameraId));
            } else {
                cameraLoader.mCameraInstance.takePicture(null, null, null, new PhotoHandler(
                        imgGallery, mFrontCamera, lnlRoot, StartCameraActivity.this, getApplicationContext(), gpu, rotation, imgBackCamera, imgFrontCamera,
                        sharedPreferences, glSurfaceView, positionFilters - 1, mCurrentCameraId));
            }
        }
    }

    /**
     * Captures from the front camera with its stored filter position, plays the shutter sound and
     * passes the result to FrontPhotoHander. mFrontCamera's camera must already be open, as
     * createFrontSurfaceView leaves it.
     */
    private void takePicFront() {
        MediaPlayer shutterSound = MediaPlayer.create(this, R.raw.screen_sound);
        if (shutterSound != null) {
            shutterSound.setOnCompletionListener(releaseWhenPlayed);
            shutterSound.start();
        }
        int rotation = cameraMethod.getPhotoRotation(mFrontCamera, cameraOrientationListener, Camera.CameraInfo.CAMERA_FACING_FRONT);
        Camera.Parameters params = mFrontCamera.mCameraInstance.getParameters();
        mFrontCamera.mCameraInstance.setParameters(params);
        mFrontCamera.mCameraInstance.takePicture(null, null, null, new FrontPhotoHander(
                imgGallery, lnlRoot, StartCameraActivity.this, getApplicationContext(), mGPUImageFront, rotation, imgFrontCamera, imgBackCamera
                , sharedPreferences, surfaceViewFront, posFilterFrontCamera - 1, Camera.CameraInfo.CAMERA_FACING_FRONT));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped row's position goes straight to applyFilter, so row 0 is the no-filter entry.
        if (isBackCamera) {
            applyFilter(position, mGPUImage);
        } else {
            applyFilter(position, mGPUImageFront);
        }
    }

    /**
     * Stores position for the camera that isBackCamera names (the flag decides this, not the
     * gpuImage argument), moves the adapter's highlight once the adapter exists, and swaps the
     * filter. Hue, Gamma, Sepia, Sobel Edge, Non Maximum and Swirl each pass their own number to
     * switchFilterTo. Any other filter passes 0.
     */
    private void applyFilter(int position, GPUImage gpuImage) {
        if (isBackCamera) {
            posFilterBackCamera = position;
        } else {
            posFilterFrontCamera = position;
        }
        if (filterAdapter != null) {
            filterAdapter.updatePosition(position);
        }
        if (position > 0) {
            // The list is offset by one: position 35 builds the filter at index 34, whose name is
            // also checked below.
            GPUImageFilter filter = GPUImageFilterTools.createFilterForType(StartCameraActivity.this, listFilters.filters.get(position - 1));
            if (listFilters.names.get(position - 1).equalsIgnoreCase("Hue")) {
                cameraMethod.switchFilterTo(gpuImage, filter, mFilter, mFilterAdjuster, 34);
            } else if (listFilters.names.get(position - 1).equalsIgnoreCase("Gamma")) {
                cameraMethod.switchFilterTo(gpuImage, filter, mFilter, mFilterAdjuster, 30);
            } else if (listFilters.names.get(position - 1).equalsIgnoreCase("Sepia")) {
                cameraMethod.switchFilterTo(gpuImage, filter, mFilter, mFilterAdjuster, 54);
            } else if (listFilters.names.get(position - 1).equalsIgnoreCase("Sobel Edge")) {
                cameraMethod.switchFilterTo(gpuImage, filter, mFilter, mFilterAdjuster, 25);
            } else if (listFilters.names.get(position - 1).equalsIgnoreCase("Non Maximum")) {
                cameraMethod.switchFilterTo(gpuImage, filter, mFilter, mFilterAdjuster, 35);
            } else if (listFilters.names.get(position - 1).equalsIgnoreCase("Swirl")) {
                cameraMethod.switchFilterTo(gpuImage, filter, mFilter, mFilterAdjuster, 3);
            } else {
                cameraMethod.switchFilterTo(gpuImage, filter, mFilter, mFilterAdjuster, 0);
            }
            if (isBackCamera) {
                // The chosen filter's name is shown on the label of the camera that received it.
                utilMethod.showNameFilter(tvNameBackCamera, listFilters.names.get(position - 1));
            } else {
                utilMethod.showNameFilter(tvNameFrontCamera, listFilters.names.get(position - 1));
            }
        } else {
            // Position 0 means no filter: plain pass-through shaders
            gpuImage.setFilter(new GPUImageFilter("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                    "varying highp vec2 textureCoordinate;\n \nuniform sampler2D inputImageTexture;\n \nvoid main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}"));
        }
        // Scrolls two rows past the choice in the direction of travel. Moving from 10 to 5 scrolls
        // to 3, and moving from 3 to 7 scrolls to 9.
        if (positionFilter > 1 && positionFilter > position) {
            lvFilter.smoothScrollToPosition(position - 2);
        } else {
            lvFilter.smoothScrollToPosition(position + 2);
        }
        this.positionFilter = position;
    }

    @Override
    public void onBackPressed() {
        // While the filter list is open, Back slides it closed instead of leaving the screen.
        if (lvFilter.getVisibility() == View.VISIBLE) {
            YoYo.with(Techniques.SlideOutDown).duration(700).playOn(lvFilter);
            lvFilter.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lvFilter.setVisibility(View.GONE);
                }
            },700);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Loads the filter thumbnails from the "demofilters" asset folder off the UI thread, then
     * creates the adapter with row 0 highlighted and attaches it to the list. onPreExecute sets an
     * empty list first, so listImageFilters is not null while the load runs.
     */
    private class getFilter extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            listImageFilters = new ArrayList<>();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            listImageFilters = utilMethod.getImageFromAsset(StartCameraActivity.this, "demofilters");
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            filterAdapter = new FilterAdapter(StartCameraActivity.this, listImageFilters, 0);
            lvFilter.setAdapter(filterAdapter);

            super.onPostExecute(aVoid);
        }
    }

}
