/*
 * Runs when the "all" popup of ShareShopActivity closes: it hides rlDust and clears the selected
 * state of the icon and label, then sets both again when allSelected holds text.
 */
package com.nordenex.biss.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

class ShareShopAllDismissListener implements PopupWindow.OnDismissListener {
    final ShareShopActivity activity;


    ShareShopAllDismissListener(ShareShopActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.rlDust.setVisibility(View.GONE);
        activity.ivAll.setSelected(false);
        activity.tvAll.setSelected(false);

        // TextUtils.isEmpty treats null and an empty string alike, so either leaves the tab
        // unselected.
        if (!TextUtils.isEmpty(activity.allSelected)){
            activity.tvAll.setSelected(true);
            activity.ivAll.setSelected(true);
        }
    }
}
