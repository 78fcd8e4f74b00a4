/*
 * Applies the owner/tenant filter in ShareShopActivity: the tapped row's text is stored in
 * allSelected, rows 0 to 2 set tvAll and type and then refresh, and the popup closes for every
 * row.
 */
package com.nordenex.biss.ui.activity;

import android.view.View;

import com.nordenex.biss.base.BaseRecyclerAdapter;

class ShareShopTypePopupItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {
    final ShareShopActivity activity;

    ShareShopTypePopupItemClickListener(ShareShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, int itemPosition) {
        activity.mTypePopupSelectedItemAdapter.setSelectedPosition(itemPosition);
        activity.mTypePopupSelectedItemAdapter.notifyDataSetChanged();
        activity.allSelected = activity.mTypePopupSelectedItemAdapter.getItem(itemPosition).toString();
        // Row 0 shows "全部" (all) with type "", row 1 shows "店主" (shop owner) with "1", and row 2
        // shows "租客" (tenant) with "2"; other rows change only allSelected and the highlight.
        if (itemPosition == 0) {
            activity.tvAll.setText("全部");
            activity.type = "";
            activity.onRefresh(activity.refreshLayout);
        } else if (itemPosition == 1) {
            activity.tvAll.setText("店主");
            activity.type = "1";
            activity.onRefresh(activity.refreshLayout);
        } else if (itemPosition == 2) {
            activity.tvAll.setText("租客");
            activity.type = "2";
            activity.onRefresh(activity.refreshLayout);
        }
        activity.mTypeSelectPopupWindow.dismiss();
    }
}
