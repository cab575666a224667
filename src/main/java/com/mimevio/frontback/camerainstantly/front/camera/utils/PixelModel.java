/*
 * Holds a pixel array together with the width and height it belongs to. The array is stored and
 * returned as the same reference, so a change made through either side is seen by the other.
 * Nothing here ties the array's length to width times height.
 */
package com.mimevio.frontback.camerainstantly.front.camera.utils;

public class PixelModel {
    private int[] arrPixel;
    private int widthBitmap, heightBitmap;

    public PixelModel(int widthBitmap, int heightBitmap, int[] arrPixel) {
        this.widthBitmap = widthBitmap;
        this.heightBitmap = heightBitmap;
        this.arrPixel = arrPixel;
    }

    public int getWidthBitmap() {
        return widthBitmap;
    }

    public void setWidthBitmap(int widthBitmap) {
        this.widthBitmap = widthBitmap;
    }

    public int[] getArrPixel() {
        return arrPixel;
    }

    public void setArrPixel(int[] arrPixel) {
        this.arrPixel = arrPixel;
    }

    public int getHeightBitmap() {
        return heightBitmap;
    }

    public void setHeightBitmap(int heightBitmap) {
        this.heightBitmap = heightBitmap;
    }
}
