package com.nordenex.biss.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Hides the dim layer; the industry label stays highlighted while a industry is chosen.
 */
class IndustryPopupDismissListener implements PopupWindow.OnDismissListener {
    final ShareCargoActivity activity;

    IndustryPopupDismissListener(ShareCargoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.rlDust.setVisibility(View.GONE);
        activity.ivIndustry.setSelected(false);
        activity.tvIndustry.setSelected(false);
        if (!TextUtils.isEmpty(activity.industrySelected)) {
            activity.tvIndustry.setSelected(true);
        }
    }
}
