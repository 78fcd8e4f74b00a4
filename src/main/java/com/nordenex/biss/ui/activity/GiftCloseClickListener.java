/*
 * Finishes the GiftActivity it was built with whenever the view it is attached to is clicked.
 */
package com.nordenex.biss.ui.activity;

import android.view.View;

class GiftCloseClickListener implements View.OnClickListener {

    final GiftActivity activity;

    GiftCloseClickListener(GiftActivity giftActivity) {
        activity = giftActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
