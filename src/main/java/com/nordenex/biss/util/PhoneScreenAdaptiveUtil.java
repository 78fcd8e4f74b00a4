/*
 * Rescales Android display density so that the screen width measures 360 dp, and writes the same
 * values into both the application's and the given activity's DisplayMetrics. The first call saves
 * the original density and scaled density and registers FontScaleCallbacks with the application.
 * Later calls reuse those saved values because the live metrics have already been overwritten.
 */
package com.nordenex.biss.util;

import android.app.Activity;
import android.app.Application;
import android.util.DisplayMetrics;

public class PhoneScreenAdaptiveUtil {
    private static float sNoncompatDensity;
    static float sNoncompatScaleDensity;
    private static float sNoncompatTargetDensity;

    public static void setCustomDensity(Activity activity, final Application application) {
        final DisplayMetrics appDisplayMetrics = application.getResources().getDisplayMetrics();
        if (sNoncompatDensity == 0) {
            sNoncompatDensity = appDisplayMetrics.density;
            sNoncompatScaleDensity = appDisplayMetrics.scaledDensity;
            application.registerComponentCallbacks(new FontScaleCallbacks(application));
        }
        // scale so that the screen width is 360dp
        final float targetDensity = appDisplayMetrics.widthPixels / 360f;
        // Keeps the user's font scale: an original scaledDensity of 3.025 over a density of 2.75
        // is 1.1, so a 1080-pixel width gives a target of 3.0, a scaled density of 3.3 and a
        // densityDpi of 160 × 3 = 480.
        final float targetScaleDensity = sNoncompatScaleDensity / sNoncompatDensity * targetDensity;
        final int targetDensityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * targetDensity);

        appDisplayMetrics.density = targetDensity;
        appDisplayMetrics.scaledDensity = targetScaleDensity;
        appDisplayMetrics.densityDpi = targetDensityDpi;
        sNoncompatTargetDensity = targetDensity;

        final DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
        activityDisplayMetrics.density = targetDensity;
        activityDisplayMetrics.scaledDensity = targetScaleDensity;
        activityDisplayMetrics.densityDpi = targetDensityDpi;
    }

    public static float getTargetDensity() {
        // Returns zero until setCustomDensity has run.
        return sNoncompatTargetDensity;
    }
}
