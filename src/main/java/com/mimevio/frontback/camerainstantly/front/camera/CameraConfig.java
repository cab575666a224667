/*
 * Static helpers and shared static state for the camera screens. setCameraDisplayOrientation
 * combines the display rotation with how the camera is mounted, applies the angle to the preview
 * and to pictures, and stores isUpsideDown and displayRotation for other code. getQualityLevel
 * rates the device from getCpuCount, which caches its first positive sysfs count, and from
 * getTotalMemory. shareAppLink and openStoreListing both use getStoreUrl, and the two preference
 * methods share one private preferences file.
 */
package com.mimevio.frontback.camerainstantly.front.camera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Surface;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.util.regex.Pattern;

public class CameraConfig {
    public static boolean isUpsideDown = false;

    public static double scale = 0.0;
    /**
     * Holds the raw Surface.ROTATION_* constant (0 to 3) from the last setCameraDisplayOrientation
     * call, not degrees.
     */
    public static int displayRotation;

    public static boolean flagUnused;
    public static int mode = 0;
    public static int index = 0;
    public static int defaultLevel = 5;
    /**
     * Stays 0 until getCpuCount sees a positive count, so a failed or empty listing is tried again
     * on the next call.
     */
    private static int cachedCpuCount;
    public static boolean enabled = true;

    /**
     * Compared with the upper-cased build manufacturer and model, so both values must be upper
     * case to match.
     */
    public static String targetManufacturer = "LGE";
    public static String targetModel = "NEXUS 4";

    public static double defaultSize = 32.0;

    public static boolean initialized = true;

    public static boolean isRatioBelowOne() {
        return scale < 1.0;
    }

    /**
     * Picks a size by band: 0 to 2.5 gives 42, above 2.5 up to 6 gives 35, and negative values or
     * values above 6 give 30; for example 4.0 gives 35.
     */
    public static void updateSizeFromRatio(float f) {
        if (f >= 0.0F && f <= 2.5) {
            defaultSize = 42.0D;
        } else if (!(f <= 2.5) && !(f > 6.0F)) {
            defaultSize = 35.0D;
        } else {
            defaultSize = 30.0D;
        }

    }

    public static int dpToPx(Context context, float f) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the truncating cast rounds positive results to the nearest pixel: 10
        // dp at density 2.625 is 26.25, plus 0.5 is 26.75, cast to 26.
        return (int) (f * density + 0.5F);
    }

    public static void shareAppLink(Activity activity) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, getStoreUrl(activity));
            activity.startActivity(Intent.createChooser(intent, "Camera"));
        } catch (ActivityNotFoundException ignored) {
        }
    }

    public static void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        displayRotation = rotation;
        switch (rotation) {
            case Surface.ROTATION_0: degrees = 0; break;
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
            default:
                break;
        }
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Worked example: mounting 270 at rotation 0 gives 270, and the mirror step then gives
            // (360 - 270) % 360 = 90.
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;  // compensate the mirror
        } else {  // back-facing
            // Adding 360 keeps the remainder non-negative: mounting 90 at rotation 90 gives (90 -
            // 90 + 360) % 360 = 0.
            result = (info.orientation - degrees + 360) % 360;
        }
        isUpsideDown = result == 180 || result == -180;

        // setRotation governs pictures taken and setDisplayOrientation turns the preview; the
        // changed parameters only apply once written back by setParameters.
        Camera.Parameters parameters = camera.getParameters();
        parameters.setRotation(result);
        camera.setDisplayOrientation(result);
        camera.setParameters(parameters);
    }

    public static void shareImage(Activity activity, String imgPath) {
        // Only non-empty paths ending in lower-case ".jpg" are shared; any other path returns
        // without starting anything.
        if (!TextUtils.isEmpty(imgPath) && imgPath.endsWith(".jpg")) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            Uri uri;
            // From Android 7.0 a file URI handed to another app raises FileUriExposedException, so
            // a FileProvider content URI is used there.
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(activity, "com.utils.cameraclone.fileprovider", new File(imgPath));
            } else {
                uri = Uri.fromFile(new File(imgPath));
            }
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            activity.startActivity(Intent.createChooser(intent, "Share Image"));
        }
    }

    public static void putPreferenceBoolean(Context context, String key, boolean value) {
        // commit() writes synchronously on the calling thread.
        SharedPreferences.Editor editor = context.getSharedPreferences("clone_sp", Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value).commit();
    }

    public static boolean getPreferenceBoolean(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("clone_sp", Context.MODE_PRIVATE);
        return sp.getBoolean(key, false);
    }

    public static void openStoreListing(Activity activity) {
        try {
            // Tries the market scheme first; if no app handles it, the catch opens the web listing
            // from getStoreUrl instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(getStoreUrl(activity)));
            activity.startActivity(intent);
        }
    }

    public static boolean isTargetDevice() {
        boolean isTarget = false;
        try {
            if (Build.MANUFACTURER.toUpperCase().equals(targetManufacturer)
                    && Build.MODEL.toUpperCase().equals(targetModel)) {
                isTarget = true;
            }
        } catch (Exception e) {
        }
        return isTarget;
    }

    // Counts the cpuN entries in sysfs; falls back to 1 on failure.
    public static int getCpuCount() {
        if (cachedCpuCount > 0) {
            return cachedCpuCount;
        }

        int count = 1;

        try {
            // If listFiles returns null, the exception keeps count at 1; an empty listing returns
            // 0 without being cached.
            cachedCpuCount = (new File("/sys/devices/system/cpu/")).listFiles(new CpuFileFilter()).length;
            count = cachedCpuCount;
        } catch (Exception e) {
        }
        return count;
    }

    public static int getQualityLevel() {
        int cpuCount = getCpuCount();
        long totalMemory = getTotalMemory();
        // Returns 5 only when memory is below 320,000,000 bytes: one CPU with 2,097,152,000 bytes
        // gives 7, while a failed memory read (0) gives 5 whatever the CPU count.
        if (cpuCount > 1 && totalMemory > 320000000L) {
            return 7;
        } else {
            return totalMemory < 320000000L ? 5 : 7;
        }
    }

    public static String getStoreUrl(Activity activity) {
        // The fixed base ends in "=", so the check below is passed over and the package name is
        // appended as the id value.
        String url = "http://play.google.com/store/apps/details?id=";
        if (!url.endsWith("=") && !url.endsWith("/")) {
            return url;
        }

        return url + activity.getPackageName();
    }

    // Total memory from the first line of /proc/meminfo, in bytes; 0 on failure.
    public static long getTotalMemory() {
        long totalMemory;
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"), 8192);
            // The first line reads like "MemTotal: <n> kB"; splitting on whitespace puts n at
            // index 1, and times 1024 gives bytes, so 2048000 becomes 2,097,152,000. A value
            // beyond int range or any read or parse error gives 0.
            totalMemory = Integer.valueOf(reader.readLine().split("\\s+")[1]) * 1024L;
            reader.close();
        } catch (Exception e) {
            totalMemory = 0L;
        }
        return totalMemory;
    }

    /**
     * Pattern.matches needs the whole name to match, so cpu0 to cpu9 pass while cpufreq, cpuidle
     * and two-digit names such as cpu10 do not.
     */
    static class CpuFileFilter implements FileFilter {
        @Override
        public boolean accept(File file) {
            return Pattern.matches("cpu[0-9]", file.getName());
        }
    }
}
