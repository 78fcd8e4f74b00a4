/*
 * Starts vRevealBackground's reveal from the stored location array just before the next draw, then
 * unregisters itself so it runs once.
 */
package com.nordenex.biss.ui.activity;

import android.view.ViewTreeObserver;

class RevealPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final BusinessCardListActivity activity;
    final int[] location;

    RevealPreDrawListener(BusinessCardListActivity activity, int[] location) {
        this.activity = activity;
        this.location = location;
    }

    @Override
    public boolean onPreDraw() {
        // The listener is removed first so that later draws do not start the animation again.
        activity.vRevealBackground.getViewTreeObserver().removeOnPreDrawListener(this);
        activity.vRevealBackground.startFromLocation(location);
        return true;
    }
}
