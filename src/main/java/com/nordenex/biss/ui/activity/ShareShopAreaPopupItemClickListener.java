/*
 * Handles taps in ShareShopActivity's top-level area list. Row 0 clears the area filter and closes
 * the popup. Any other row shows the sub list and asks AreaManager for the area list, handing the
 * row to ShareShopAreaLoadCallback.
 */
package com.nordenex.biss.ui.activity;

import android.view.View;

import com.nordenex.biss.api.AreaManager;
import com.nordenex.biss.base.BaseRecyclerAdapter;

class ShareShopAreaPopupItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {
    final ShareShopActivity activity;

    ShareShopAreaPopupItemClickListener(ShareShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, int itemPosition) {
        activity.mAreaPopupSelectedItemAdapter.setSelectedPosition(itemPosition);
        activity.mAreaPopupSelectedItemAdapter.notifyDataSetChanged();
        if (itemPosition == 0) {
            activity.selectAreaId = "";
            activity.selectDistrictId = "";
            activity.areaSelected = "";
            activity.rvAreaSubSelect.setVisibility(View.GONE);
            activity.mAreaSelectPopupWindow.dismiss();
        } else {
            activity.rvAreaSubSelect.setVisibility(View.VISIBLE);
            AreaManager areaManager = new AreaManager();
            areaManager.getAreaList(new ShareShopAreaLoadCallback(this,itemPosition));
        }
        // The refresh runs for every tap: for row 0 after the ids are cleared, and for other rows
        // without waiting for ShareShopAreaLoadCallback.
        activity.onRefresh(activity.refreshLayout);
    }
}
