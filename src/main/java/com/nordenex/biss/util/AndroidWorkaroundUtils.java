package com.nordenex.biss.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

/**
 * Keeps the content view as tall as the visible window frame, so a navigation bar (or a soft
 * keyboard) does not cover the bottom of the layout.
 */
public class AndroidWorkaroundUtils {

    private final View content;
    private int usableHeightPrevious;

    private AndroidWorkaroundUtils(View content) {
        this.content = content;
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ChildResizeListener(this));
    }

    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }

    public static void assistActivity(View content) {
        new AndroidWorkaroundUtils(content);
    }

    /**
     * Sets the content height to the bottom of the visible frame whenever that changes. The top is
     * not subtracted, since translucent status bars let the layout start under the status bar.
     */
    void possiblyResizeChildOfContent() {
        Rect frame = new Rect();
        content.getWindowVisibleDisplayFrame(frame);
        if (frame.bottom != usableHeightPrevious) {
            content.getLayoutParams().height = frame.bottom;
            content.requestLayout();
            usableHeightPrevious = frame.bottom;
        }
    }
}
