package com.mimevio.frontback.camerainstantly.front.camera.utilsCamera;

/**
 * The camera screen only creates it.
 */
public class ImageParameters {
}
