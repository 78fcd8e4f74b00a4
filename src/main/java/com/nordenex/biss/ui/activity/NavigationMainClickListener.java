/*
 * Opens MainActivity through NavigationActivity.startToActivity when the attached view is clicked.
 */
package com.nordenex.biss.ui.activity;

import android.view.View;

class NavigationMainClickListener implements View.OnClickListener {
    final NavigationActivity activity;

    NavigationMainClickListener(NavigationActivity navigationActivity) {
        activity = navigationActivity;
    }

    @Override
    public void onClick(View v) {
        activity.startToActivity(MainActivity.class);
    }
}
