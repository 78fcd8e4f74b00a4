/*
 * When the "all" popup closes, this hides rlDust, clears the selected state of ivAll and tvAll,
 * and then selects both again if a value is chosen.
 */
package com.nordenex.biss.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

class AllPopupDismissListener implements PopupWindow.OnDismissListener {
    final BusinessCardListActivity activity;

    AllPopupDismissListener(BusinessCardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // Both views are cleared before the check, so a null or empty allSelected leaves them
        // unselected.
        activity.rlDust.setVisibility(View.GONE);
        activity.ivAll.setSelected(false);
        activity.tvAll.setSelected(false);
        if (!TextUtils.isEmpty(activity.allSelected)) {
            activity.tvAll.setSelected(true);
            activity.ivAll.setSelected(true);
        }
    }
}
