/*
 * Defines the catalogue of camera filters and turns a catalogue entry into a configured GPUImage
 * filter. FilterType's declaration order is the only source of ordering: listFilter walks values()
 * to build parallel name and type lists, and callers pick a filter by its index in those lists.
 * Reordering or inserting constants therefore changes which filter a stored index means.
 * createFilterForType builds a new filter on each call. FilterAdjuster wraps one filter instance
 * so its strength can be set from a 0..100 value afterwards.
 */
package com.mimevio.frontback.camerainstantly.front.camera.libs.gpu;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageCGAColorspaceFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageCrosshatchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFalseColorFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGlassSphereFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHalftoneFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageKuwaharaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLaplacianFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageNonMaximumSuppressionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSmoothToonFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSobelEdgeDetection;
import jp.co.cyberagent.android.gpuimage.GPUImageSphereRefractionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSwirlFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

/**
 * The camera screen's filters: the list its thumbnail strip shows, one GPUImage filter for each
 * type, and the adjuster for the filters that take a strength.
 */
public class GPUImageFilterTools {

    /**
     * In the order of the thumbnail strip (filter index i is list position i + 1), each with its
     * shown name.
     */
    public enum FilterType {
        /**
         * A new constant also needs its own case in createFilterForType, otherwise the default
         * branch gives it a vignette filter.
         */
        CONTRAST("Contrast"), GRAYSCALE("Grayscale"), SHARPEN("Sharpen"), SEPIA("Sepia"),
        SOBEL_EDGE("Sobel Edge"), EMBOSS("Emboss"), POSTERIZE("Posterize"), GAMMA("Gamma"),
        BRIGHTNESS("Brightness"), INVERT("Invert"), HUE("Hue"), PIXELATION("Pixelation"),
        SATURATION("Saturation"), EXPOSURE("Exposure"), HIGHLIGHT_SHADOW("Highlight Shadow"),
        MONOCHROME("Monochrome"), WHITE_BALANCE("White Balance"), HAZE("Haze"),
        CROSSHATCH("Crosshatch"), HALFTONE("Halftone"), KUWAHARA("Kuwahara"), TOON("Toon"),
        SMOOTH_TOON("Smooth Toon"), SKETCH("Sketch"), LAPLACIAN("Laplacian"),
        NON_MAXIMUM("Non Maximum"), SWIRL("Swirl"), BULGE("Bulge"), GLASS_SPHERE("Glass Sphere"),
        SPHERE_REFRACTION("Sphere Refraction"), GAUSSIAN_BLUR("Gaussian Blur"), BOX_BLUR("Box Blur"),
        CGA("CGA"), FALSE_COLOR("False Color"), VIGNETTE("Vignette");

        /**
         * This is the shown name, which listFilter reads directly because the enum is nested in
         * this class.
         */
        private final String filterName;

        FilterType(String filterName) {
            this.filterName = filterName;
        }
    }

    /**
     * names.get(i) is the name of filters.get(i).
     */
    public static class FilterList {
        /**
         * Both lists are public and mutable. listFilter fills them in one loop so their lengths
         * match, and any caller that edits one list has to edit the other the same way.
         */
        public List<String> names = new ArrayList<>();
        public List<FilterType> filters = new ArrayList<>();
    }

    /**
     * Returns a new FilterList on every call, with one entry per FilterType in declaration order.
     * For example, CONTRAST is filters.get(0) and VIGNETTE is the last entry.
     */
    public static FilterList listFilter() {
        FilterList list = new FilterList();
        for (FilterType type : FilterType.values()) {
            list.names.add(type.filterName);
            list.filters.add(type);
        }
        return list;
    }

    /**
     * Returns a new filter instance on every call. The fixed values below are only starting
     * strengths: for the six adjustable types, FilterAdjuster.adjust overwrites them once a
     * percent is applied.
     */
    public static GPUImageFilter createFilterForType(Context context, FilterType type) {
        switch (type) {
            case CONTRAST: return new GPUImageContrastFilter(2.0f);
            case GRAYSCALE: return new GPUImageGrayscaleFilter();
            case SHARPEN: return new GPUImageSharpenFilter(2.0f);
            case SEPIA: return new GPUImageSepiaFilter();
            case SOBEL_EDGE: return new GPUImageSobelEdgeDetection();
            case EMBOSS: return new GPUImageEmbossFilter();
            case POSTERIZE: return new GPUImagePosterizeFilter();
            // Gamma starts at 2.0, but adjust maps 0..100 onto 0..3, so percent 67 later gives
            // about 2.01.
            case GAMMA: return new GPUImageGammaFilter(2.0f);
            case BRIGHTNESS: return new GPUImageBrightnessFilter(0.2f);
            case INVERT: return new GPUImageColorInvertFilter();
            // Hue starts at 90 degrees, which adjust reproduces at percent 25 (360 * 25 / 100).
            case HUE: return new GPUImageHueFilter(90.0f);
            case PIXELATION:
                GPUImagePixelationFilter pixelation = new GPUImagePixelationFilter();
                // The pixel size is set after construction instead of through the constructor.
                pixelation.setPixel(10.0f);
                return pixelation;
            case SATURATION: return new GPUImageSaturationFilter(2.0f);
            case EXPOSURE: return new GPUImageExposureFilter(0.5f);
            case HIGHLIGHT_SHADOW: return new GPUImageHighlightShadowFilter(0.5f, 0.8f);
            case MONOCHROME: return new GPUImageMonochromeFilter();
            case WHITE_BALANCE: return new GPUImageWhiteBalanceFilter(7000.0f, 0.0f);
            case HAZE: return new GPUImageHazeFilter();
            case CROSSHATCH: return new GPUImageCrosshatchFilter();
            case HALFTONE: return new GPUImageHalftoneFilter();
            case KUWAHARA: return new GPUImageKuwaharaFilter();
            case TOON: return new GPUImageToonFilter();
            case SMOOTH_TOON: return new GPUImageSmoothToonFilter();
            case SKETCH: return new GPUImageSketchFilter();
            case LAPLACIAN: return new GPUImageLaplacianFilter();
            case NON_MAXIMUM: return new GPUImageNonMaximumSuppressionFilter();
            case SWIRL: return new GPUImageSwirlFilter();
            case BULGE: return new GPUImageBulgeDistortionFilter();
            case GLASS_SPHERE: return new GPUImageGlassSphereFilter();
            case SPHERE_REFRACTION: return new GPUImageSphereRefractionFilter();
            case GAUSSIAN_BLUR: return new GPUImageGaussianBlurFilter();
            case BOX_BLUR: return new GPUImageBoxBlurFilter();
            case CGA: return new GPUImageCGAColorspaceFilter();
            case FALSE_COLOR: return new GPUImageFalseColorFilter();
            // This branch covers VIGNETTE and any type that has no case of its own.
            default: return new GPUImageVignetteFilter();
        }
    }

    /**
     * Maps 0..100 onto the strength of the filters that the camera screen adjusts by name: Hue,
     * Gamma, Sepia, Sobel Edge, Non Maximum and Swirl. Other filters keep their own values.
     */
    public static class FilterAdjuster {
        /**
         * Changes go to this instance, so they reach the picture only if this is the filter the
         * GPUImage is currently using.
         */
        private final GPUImageFilter filter;

        public FilterAdjuster(GPUImageFilter filter) {
            this.filter = filter;
        }

        /**
         * True only for the six types that adjust handles; for any other filter, adjust does
         * nothing. Because instanceof is used, subclasses of these filters pass as well.
         */
        public boolean canAdjust() {
            return filter instanceof GPUImageHueFilter || filter instanceof GPUImageGammaFilter
                    || filter instanceof GPUImageSepiaFilter || filter instanceof GPUImageSobelEdgeDetection
                    || filter instanceof GPUImageNonMaximumSuppressionFilter || filter instanceof GPUImageSwirlFilter;
        }

        /**
         * percent is not clamped, so 150 on a hue filter gives 540 degrees and a negative value
         * gives a negative strength. Sepia at 50 gives intensity 1.0, Swirl at 50 gives angle 1.0,
         * and both line-size filters at 20 give 1.0.
         */
        public void adjust(int percent) {
            if (filter instanceof GPUImageHueFilter) {
                ((GPUImageHueFilter) filter).setHue(range(percent, 0.0f, 360.0f));
            } else if (filter instanceof GPUImageGammaFilter) {
                ((GPUImageGammaFilter) filter).setGamma(range(percent, 0.0f, 3.0f));
            } else if (filter instanceof GPUImageSepiaFilter) {
                ((GPUImageSepiaFilter) filter).setIntensity(range(percent, 0.0f, 2.0f));
            } else if (filter instanceof GPUImageSobelEdgeDetection) {
                ((GPUImageSobelEdgeDetection) filter).setLineSize(range(percent, 0.0f, 5.0f));
            } else if (filter instanceof GPUImageNonMaximumSuppressionFilter) {
                ((GPUImageNonMaximumSuppressionFilter) filter).setLineSize(range(percent, 0.0f, 5.0f));
            } else if (filter instanceof GPUImageSwirlFilter) {
                ((GPUImageSwirlFilter) filter).setAngle(range(percent, 0.0f, 2.0f));
            }
        }

        private static float range(int percent, float start, float end) {
            // This is linear interpolation. The multiply runs in float before the divide by
            // 100.0f, so percent 33 over 0..3 gives 0.99 rather than the 0 that integer division
            // would give.
            return start + (end - start) * percent / 100.0f;
        }
    }
}
