package com.nordenex.biss.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Hides the dim layer; the type icon and label stay highlighted while a type is chosen.
 */
class TypePopupDismissListener implements PopupWindow.OnDismissListener {
    final ShareCargoActivity activity;

    TypePopupDismissListener(ShareCargoActivity activity) {
        this.activity = activity;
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
