package com.nordenex.biss.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Hides the dim layer; the area label stays highlighted while an area is chosen.
 */
class AreaPopupDismissListener implements PopupWindow.OnDismissListener {
    final ShareCargoActivity activity;

    AreaPopupDismissListener(ShareCargoActivity activity) {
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
