/*
 * Resets the industry tab when its popup closes: rlDust is hidden, ivIndustry and tvIndustry are
 * unhighlighted, and tvIndustry alone is highlighted again when industrySelected is non-empty
 * (null or "" leaves it off).
 */
package com.nordenex.biss.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

class HumanIndustryDismissListener implements PopupWindow.OnDismissListener {
    final ShareHumanActivity activity;

    HumanIndustryDismissListener(ShareHumanActivity shareHumanActivity) {
        this.activity = shareHumanActivity;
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
