/*
 * When the industry popup closes, this hides rlDust, clears the selected state of ivIndustry and
 * tvIndustry, and selects tvIndustry again if industrySelected holds a non-empty value.
 */
package com.nordenex.biss.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

class BusinessCardListIndustryPopupDismissListener implements PopupWindow.OnDismissListener {
    final BusinessCardListActivity activity;

    BusinessCardListIndustryPopupDismissListener(BusinessCardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.rlDust.setVisibility(View.GONE);
        activity.ivIndustry.setSelected(false);
        activity.tvIndustry.setSelected(false);
        // Only the label is reselected here; ivIndustry stays unselected even when a value is
        // chosen.
        if (!TextUtils.isEmpty(activity.industrySelected)) {
            activity.tvIndustry.setSelected(true);
        }
    }
}
