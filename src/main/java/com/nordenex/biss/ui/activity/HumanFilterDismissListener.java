/*
 * When the filter popup closes, hides rlDust and clears ivAll and tvAll, then re-highlights both
 * the icon and the text if allSelected is non-empty, unlike the area and industry versions, which
 * light only the text.
 */
package com.nordenex.biss.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

class HumanFilterDismissListener implements PopupWindow.OnDismissListener {
    final ShareHumanActivity activity;

    HumanFilterDismissListener(ShareHumanActivity shareHumanActivity) {
        this.activity = shareHumanActivity;
    }

    @Override
    public void onDismiss() {
        activity.rlDust.setVisibility(View.GONE);
        activity.ivAll.setSelected(false);
        activity.tvAll.setSelected(false);
        if (!TextUtils.isEmpty(activity.allSelected)) {
            activity.tvAll.setSelected(true);
            activity.ivAll.setSelected(true);
        }
    }
}
