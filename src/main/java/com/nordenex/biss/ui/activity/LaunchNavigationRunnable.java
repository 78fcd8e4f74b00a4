/*
 * When run, starts NavigationActivity from the LauncherActivity it holds; it does not finish the
 * launcher itself.
 */
package com.nordenex.biss.ui.activity;

import android.content.Intent;

class LaunchNavigationRunnable implements Runnable {
    final LauncherActivity activity;

    LaunchNavigationRunnable(LauncherActivity launcherActivity) {
        activity = launcherActivity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, NavigationActivity.class);
        activity.startActivity(intent);
    }
}
