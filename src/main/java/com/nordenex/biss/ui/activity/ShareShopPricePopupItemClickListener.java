/*
 * Applies a price sort choice in ShareShopActivity: the tapped row's text goes into priceSelected,
 * rows 0 and 1 set rentOrderType and the arrow icon and then refresh, and the popup always closes.
 */
package com.nordenex.biss.ui.activity;

import android.view.View;

import com.nordenex.biss.R;
import com.nordenex.biss.base.BaseRecyclerAdapter;

class ShareShopPricePopupItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {
    final ShareShopActivity activity;

    ShareShopPricePopupItemClickListener(ShareShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, int itemPosition) {
        activity.mPricePopupSelectedItemAdapter.setSelectedPosition(itemPosition);
        activity.mPricePopupSelectedItemAdapter.notifyDataSetChanged();
        activity.priceSelected = activity.mPricePopupSelectedItemAdapter.getItem(itemPosition).toString();
        // Row 0 sets rentOrderType "1" with icon_triangle_reverse and row 1 sets "0" with
        // icon_triangle_positive; any other row updates priceSelected and the highlight but leaves
        // the sort field and the list alone.
        if (itemPosition == 0) {
            activity.ivPrice.setImageResource(R.mipmap.icon_triangle_reverse);
            activity.rentOrderType= "1";
            activity. onRefresh(activity.refreshLayout);
        } else if (itemPosition == 1) {
            activity.ivPrice.setImageResource(R.mipmap.icon_triangle_positive);
            activity.rentOrderType = "0";
            activity. onRefresh(activity.refreshLayout);
        }
        activity.mPriceSelectPopupWindow.dismiss();

    }
}
