package com.nordenex.biss.util;

import android.app.Activity;
import android.view.WindowManager;

public class StatusBarUtils {

    /**
     * Makes the status bar translucent, so the layout reaches under it.
     */
    public static void setTranslucent(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
