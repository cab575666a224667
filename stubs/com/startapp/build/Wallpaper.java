/*
 * Stand-in for the ad SDK's Wallpaper entry point, which is not rebuilt here: Init does nothing.
 */
package com.startapp.build;

import android.app.Activity;

public class Wallpaper {
    public static void Init(Activity activity) {
    }
}
