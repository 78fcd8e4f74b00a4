/*
 * Runs when the price popup of ShareShopActivity closes: it hides rlDust and clears tvPrice's
 * selected state, setting it again only when priceSelected is neither null nor empty.
 */
package com.nordenex.biss.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

class ShareShopPriceDismissListener implements PopupWindow.OnDismissListener {
    final ShareShopActivity activity;


    ShareShopPriceDismissListener(ShareShopActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.rlDust.setVisibility(View.GONE);
        activity.tvPrice.setSelected(false);

        if (!TextUtils.isEmpty(activity.priceSelected)){
            activity.tvPrice.setSelected(true);
        }
    }
}
