/*
 * Bundles a GPU filter type with an integer value, an optional display name and an int image
 * field, all read and replaced through plain getters and setters. The two-argument constructor
 * leaves the name null. Neither constructor sets the image field, so it stays 0 until setImgFilter
 * is called.
 */
package com.mimevio.frontback.camerainstantly.front.camera.libs.gpu;

public class FilterTypeObject {
    private GPUImageFilterTools.FilterType filter;
    private int values;
    private String nameFilter;
    private int imgFilter;

    public FilterTypeObject(String name, GPUImageFilterTools.FilterType type, int values) {
        this.nameFilter = name;
        this.filter = type;
        this.values = values;
    }


    public FilterTypeObject(GPUImageFilterTools.FilterType type, int values) {
        this.filter = type;
        this.values = values;
    }

    public int getImgFilter() {
        return imgFilter;
    }

    public void setImgFilter(int imgFilter) {
        this.imgFilter = imgFilter;
    }

    public String getNameFilter() {
        return nameFilter;
    }

    public void setNameFilter(String nameFilter) {
        this.nameFilter = nameFilter;
    }

    public GPUImageFilterTools.FilterType getFilter() {
        return filter;
    }

    public void setFilter(GPUImageFilterTools.FilterType filter) {
        this.filter = filter;
    }

    public int getValues() {
        return values;
    }

    public void setValues(int values) {
        this.values = values;
    }
}
