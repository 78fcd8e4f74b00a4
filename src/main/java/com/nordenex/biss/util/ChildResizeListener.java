/*
 * Global-layout listener that forwards every layout pass of the observed view tree to
 * possiblyResizeChildOfContent on the AndroidWorkaroundUtils instance it was built with.
 */
package com.nordenex.biss.util;

import android.view.ViewTreeObserver;

class ChildResizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AndroidWorkaroundUtils workaroundUtils;

    ChildResizeListener(AndroidWorkaroundUtils workaroundUtils) {
        this.workaroundUtils = workaroundUtils;
    }

    @Override
    public void onGlobalLayout() {
        workaroundUtils.possiblyResizeChildOfContent();
    }
}
