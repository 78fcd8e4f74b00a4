/*
 * Runs when the industry popup of ShareShopActivity closes: it hides rlDust and clears the icon
 * and label selected state, then reselects the label when industrySelected holds text.
 */
package com.nordenex.biss.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

class ShareShopIndustryDismissListener implements PopupWindow.OnDismissListener {
    final ShareShopActivity activity;


    ShareShopIndustryDismissListener(ShareShopActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.rlDust.setVisibility(View.GONE);
        activity.ivIndustry.setSelected(false);
        activity.tvIndustry.setSelected(false);

        // A null or empty string both count as no selection.
        if (!TextUtils.isEmpty(activity.industrySelected)){
            activity.tvIndustry.setSelected(true);
        }
    }
}
