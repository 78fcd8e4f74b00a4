package com.nordenex.biss.ui.activity;

import android.view.View;

import com.nordenex.biss.base.BaseRecyclerAdapter;

/**
 * Handles a click in the district sub list of the area popup, then closes it and refreshes.
 */
class ShareShopAreaItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {
    final ShareShopActivity activity;


    ShareShopAreaItemClickListener(ShareShopActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onItemClick(View itemView, int position) {

        if (activity.districtIdList.size() > 0) {
            // Each row takes the id at the same index, so the id list must line up with the rows.
            activity.selectDistrictId = "" + String.valueOf(activity.districtIdList.get(position));
        } else {
            activity.selectAreaId = String.valueOf(1);
            activity.selectDistrictId = String.valueOf(1);
        }
        activity.mAreaPopupSubSelectedItemAdapter.setSelectedPosition(position);
        activity.mAreaPopupSubSelectedItemAdapter.notifyDataSetChanged();
        // Appends the district name to the label of the area picked in the parent list.
        activity.areaSelected = activity.mAreaPopupSelectedItemAdapter.getItem(activity.mAreaPopupSelectedItemAdapter.getSelectedPosition()) + activity.mAreaPopupSubSelectedItemAdapter.getsData().get(position).toString();
        activity.mAreaSelectPopupWindow.dismiss();
        activity.onRefresh(activity.refreshLayout);
    }
}
