/*
 * Restores ShareShopActivity's area tab once its popup closes: rlDust goes away, ivArea and tvArea
 * lose their highlight, and tvArea alone is lit again when areaSelected is non-empty.
 */
package com.nordenex.biss.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

class ShareShopAreaDismissListener implements PopupWindow.OnDismissListener {
    final ShareShopActivity activity;

    ShareShopAreaDismissListener(ShareShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.rlDust.setVisibility(View.GONE);
        activity.ivArea.setSelected(false);
        activity.tvArea.setSelected(false);
        if (!TextUtils.isEmpty(activity.areaSelected)) {
            activity.tvArea.setSelected(true);
        }
    }
}
