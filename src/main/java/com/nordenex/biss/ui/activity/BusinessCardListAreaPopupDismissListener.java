/*
 * Restores the BusinessCardListActivity header when its area popup closes. The dim layer is hidden
 * and the area icon and label are cleared. The label alone is then highlighted again if an area is
 * chosen.
 */
package com.nordenex.biss.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

class BusinessCardListAreaPopupDismissListener implements PopupWindow.OnDismissListener {
    final BusinessCardListActivity activity;

    BusinessCardListAreaPopupDismissListener(BusinessCardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.rlDust.setVisibility(View.GONE);
        // Both are cleared first, so a null or empty areaSelected leaves neither highlighted.
        activity.ivArea.setSelected(false);
        activity.tvArea.setSelected(false);
        // A non-empty areaSelected re-highlights only the label, never the icon, matching the
        // industry listener.
        if (!TextUtils.isEmpty(activity.areaSelected)) {
            activity.tvArea.setSelected(true);
        }
    }
}
