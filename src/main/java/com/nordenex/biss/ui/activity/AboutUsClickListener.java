/*
 * Finishes the AboutUsActivity it was built with whenever the view it is attached to is clicked.
 */
package com.nordenex.biss.ui.activity;

import android.view.View;

class AboutUsClickListener implements View.OnClickListener {
    final AboutUsActivity activity;

    AboutUsClickListener(AboutUsActivity aboutUsActivity) {
        activity = aboutUsActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
