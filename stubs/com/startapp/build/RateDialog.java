/*
 * Stand-in for the ad SDK's rate dialog, which is not rebuilt here: it shows nothing, and
 * showRate() answers false so that back leaves the app.
 */
package com.startapp.build;

import android.app.Activity;

public class RateDialog {
    public static RateDialog build(Activity activity) {
        return new RateDialog();
    }

    public boolean showRate() {
        return false;
    }
}
