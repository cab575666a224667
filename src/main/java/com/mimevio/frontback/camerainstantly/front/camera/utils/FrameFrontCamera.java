/*
 * Layout that turns touches on the front-camera preview into camera actions. Two fingers drive
 * pinch zoom through CameraMethod, and lifting a single finger triggers tap-to-focus plus a marker
 * that is cleared after 500 ms. Focus fires on ACTION_UP and is gated by isTouch: every
 * single-pointer event sets it afterwards and every multi-pointer event clears it. init must
 * supply the collaborators before touches take effect; a resulting NullPointerException is caught
 * and printed, and every event is consumed.
 */
package com.mimevio.frontback.camerainstantly.front.camera.utils;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.mimevio.frontback.camerainstantly.front.camera.utilsCamera.CameraLoader;

public class FrameFrontCamera extends RelativeLayout {
    private DrawingView drawViewTouch;
    private CameraLoader mCamera;
    private boolean isTouch;
    private GLSurfaceView surfaceView;
    private CameraMethod cameraMethod;

    public void init(DrawingView drawViewTouch, CameraLoader mCamera, CameraMethod cameraMethod, GLSurfaceView surfaceView) {
        this.drawViewTouch = drawViewTouch;
        this.mCamera = mCamera;
        this.cameraMethod = cameraMethod;
        this.surfaceView = surfaceView;
    }

    public FrameFrontCamera(@NonNull Context context) {
        super(context);

    }

    public FrameFrontCamera(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    public FrameFrontCamera(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    int x = 0;
    /**
     * Finger spacing recorded when the second finger lands; handleZoom receives it as the pinch
     * baseline on later moves.
     */
    float mDist = 0;

    private frame_front frame_front;

    public void setFrame_front(FrameFrontCamera.frame_front frame_front) {
        this.frame_front = frame_front;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Fires on every event, before any camera handling and whether or not that handling
        // succeeds.
        if(frame_front != null) {
            frame_front.frame_front_click(true);
        }
        int action = e.getAction();
        int actionMasked = e.getActionMasked();
        try {
            // Read fresh on every event so that the zoom-support check and the helpers see the
            // current parameters.
            Camera.Parameters params = mCamera.mCameraInstance.getParameters();
            if (e.getPointerCount() > 1) {
                if (actionMasked == MotionEvent.ACTION_POINTER_DOWN) {
                    // distance pinch start
                    mDist = cameraMethod.getFingerSpacing(e);

                } else if (actionMasked == MotionEvent.ACTION_MOVE && params.isZoomSupported()) {
                    mCamera.mCameraInstance.cancelAutoFocus();
                    cameraMethod.handleZoom(e, params, mDist, mCamera.mCameraInstance);
                } else if (actionMasked == MotionEvent.ACTION_UP) {
                    cameraMethod.handleFocus(e, params, mCamera.mCameraInstance);
                }
                // Clearing the flag here means the final lift that ends a pinch, once only one
                // finger remains, does not also trigger a focus.
                isTouch = false;
            } else {
                switch (action) {

                    case MotionEvent.ACTION_UP:
                        // For a plain tap, ACTION_DOWN matches no case but sets isTouch at the
                        // end, so the following ACTION_UP passes this check. After a pinch the
                        // flag is false and the last lift is ignored.
                        if (isTouch) {
                            float x0 = (e.getX());
                            float y0 = (e.getY());

                            Rect touchRect = new Rect((int) (x0 - 50), (int) (y0 - 50),
                                    (int) (x0 + 50), (int) (y0 + 50));
                            // Integer division by the surface size. For a height of 1920 and a tap
                            // at y 960, top is 910*1000/1920 = 473, minus 500 gives -27, and
                            // bottom is 1010*1000/1920 = 526, minus 500 gives 26. A zero width or
                            // height throws ArithmeticException, which the catch does not handle.
                            final Rect targetFocusRect = new Rect(
                                    touchRect.left * 1000 / surfaceView.getWidth() - 500,
                                    touchRect.top * 1000 / surfaceView.getHeight() - 500,
                                    touchRect.right * 1000 / surfaceView.getWidth() - 500,
                                    touchRect.bottom * 1000 / surfaceView.getHeight() - 500);

                            // Touch began, doing the thing
                            mCamera.doTouchFocus(targetFocusRect);
                            // pass the touch area to drawViewTouch class
                            drawViewTouch.setHaveTouch(true, touchRect);
                            drawViewTouch.invalidate();
                            // The Handler is bound to the thread handling touches, so after 500 ms
                            // the marker is cleared and redrawn on that thread.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    drawViewTouch.setHaveTouch(false, new Rect(0, 0, 0, 0));
                                    drawViewTouch.invalidate();
                                }
                            }, 500);
                            x = (int) e.getX();
                        }
                        break;

                }
                // Set after the switch, so the flag governs the next event rather than this one.
                isTouch = true;
            }
        } catch (NullPointerException nul) {
            nul.printStackTrace();
        }
        // Returning true for every event keeps the rest of each gesture, including the lift that
        // triggers focus, coming to this view.
        return true;
    }


    public interface frame_front {
        void frame_front_click(boolean isClick);
    }


}
