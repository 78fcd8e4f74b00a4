/*
 * Restores the area filter's look when its popup closes: hides rlDust and unhighlights ivArea and
 * tvArea, then highlights only the text again when areaSelected holds a choice.
 */
package com.nordenex.biss.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

class HumanAreaDismissListener implements PopupWindow.OnDismissListener {
    final ShareHumanActivity activity;

    HumanAreaDismissListener(ShareHumanActivity shareHumanActivity) {
        this.activity = shareHumanActivity;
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
