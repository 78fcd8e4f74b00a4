/*
 * Completes an area pick in ShareCargoActivity: it marks the clicked district, joins it to the
 * top-level name chosen earlier, stores the result in areaSelected and closes the popup.
 */
package com.nordenex.biss.ui.activity;

import android.view.View;

import com.nordenex.biss.base.BaseRecyclerAdapter;

/**
 * Sub-list of the ShareCargoActivity area popup: appends the sub-item to the parent name and
 * closes the popup.
 */
class AreaSubSelectListener implements BaseRecyclerAdapter.OnItemClickListener {
    final ShareCargoActivity activity;

    AreaSubSelectListener(ShareCargoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        activity.mAreaPopupSubSelectedItemAdapter.setSelectedPosition(position);
        activity.mAreaPopupSubSelectedItemAdapter.notifyDataSetChanged();
        // The parent name comes from the top adapter's selected position, which AreaSelectListener
        // set; the two are joined with no separator, so "A" and "B" give "AB".
        activity.areaSelected = activity.mAreaPopupSelectedItemAdapter.getItem(activity.mAreaPopupSelectedItemAdapter.getSelectedPosition()) + activity.mAreaPopupSubSelectedItemAdapter.getsData().get(position).toString();
        activity.mAreaSelectPopupWindow.dismiss();
    }
}
