/*
 * Shared string constants: a folder name, a file-name prefix, several key strings, and the asset
 * URI prefix that the adapters join with asset file names.
 */
package com.mimevio.frontback.camerainstantly.front.camera.utils;

public class Constant {
    public final static String NAME_FOLDER = "/DualCamera";
    public final static String NAME_PICTURES = "dualCamera_";
    public final static String PRE_DUALCAMERA = "pre_dualcamera";
    public final static String ENABLE_SOUND = "enable_sound";
    public final static String LINK_IMAGE_SAVE = "link_image";
    public final static String PHOTO_EDIT = "photo_edit";
    /**
     * Joined directly with relative asset names, so it must keep its trailing slash.
     */
    public final static String ASSET = "file:///android_asset/";

}
