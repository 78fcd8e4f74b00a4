/*
 * When run, calls showReleaseType on the MainActivity it holds.
 */
package com.nordenex.biss.ui.activity;

class ReleaseTypeRunnable implements Runnable {
    final MainActivity activity;

    ReleaseTypeRunnable(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void run() {
        activity.showReleaseType();
    }
}
