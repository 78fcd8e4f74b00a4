/*
 * Runnable that asks the given CoordinatorLayout for a new layout pass when run, so the request
 * can be posted or deferred.
 */
package com.nordenex.biss.util;

import android.support.design.widget.CoordinatorLayout;

final class LayoutRequester implements Runnable {
    final CoordinatorLayout layout;

    LayoutRequester(CoordinatorLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.requestLayout();
    }
}
