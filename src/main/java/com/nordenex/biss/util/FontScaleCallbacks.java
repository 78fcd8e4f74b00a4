/*
 * Configuration callback that, on each change carrying a positive font scale, re-reads the
 * application's current scaledDensity into PhoneScreenAdaptiveUtil.sNoncompatScaleDensity, so that
 * static field follows the user's font size. Low-memory events are ignored.
 */
package com.nordenex.biss.util;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;

final class FontScaleCallbacks implements ComponentCallbacks {
    final Application application;

    FontScaleCallbacks(Application application) {
        this.application = application;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig != null && newConfig.fontScale > 0) {
            PhoneScreenAdaptiveUtil.sNoncompatScaleDensity = application.getResources()
                    .getDisplayMetrics().scaledDensity;
        }
    }

    @Override
    public void onLowMemory() {

    }
}
