/*
 * Holds an image's uri string and a second temp string, both set by the constructor; only uri has
 * accessors.
 */
package com.mimevio.frontback.camerainstantly.front.camera.editpictures.models;

public class ImageModel {
    private String uri;
    private String temp;

    public ImageModel(String uri, String temp) {
        this.uri = uri;
        this.temp = temp;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
