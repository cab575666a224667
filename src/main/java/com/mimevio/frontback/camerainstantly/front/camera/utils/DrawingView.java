/*
 * Overlay view that draws a touch-focus icon at the top-left corner of a rectangle passed in
 * through setHaveTouch, and draws nothing otherwise. Callers set the flag and the rectangle, then
 * call invalidate so that onDraw runs. The camera frames clear the icon again after a delay.
 */
package com.mimevio.frontback.camerainstantly.front.camera.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.mimevio.frontback.camerainstantly.front.camera.R;

public class DrawingView extends View {
    private Context mContext;
    private Rect touchArea;
    private boolean isTouch = false;
    private Paint paint;

    public DrawingView(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Only this constructor, which XML inflation uses, creates the Paint; the other constructors
     * leave it null, which drawBitmap accepts.
     */
    public DrawingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        drawTouch();

    }

    public DrawingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // touchArea is read only here, so whenever the flag is true setHaveTouch must have
        // supplied a non-null rectangle.
        if (isTouch) {
            // Draw focus area
            Bitmap bm = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_touch_camera);
            // The icon's top-left corner is placed at the rectangle's corner, so the icon is
            // centred on the touch only if it matches the rectangle's size.
            canvas.drawBitmap(bm, touchArea.left, touchArea.top, paint);
        }
    }

    /**
     * Only changes state; nothing is redrawn until the caller invalidates the view.
     */
    public void setHaveTouch(boolean val, Rect rect) {
        isTouch = val;
        touchArea = rect;
    }

    private void drawTouch() {
        paint = new Paint();
        isTouch = false;
    }
}
