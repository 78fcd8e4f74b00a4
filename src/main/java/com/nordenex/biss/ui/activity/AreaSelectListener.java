/*
 * Handles a click in the top list of the ShareCargoActivity area popup. It marks the row and picks
 * the district list from a table indexed by position. It then either hides the sub-list and closes
 * the popup, or fills the sub-list through shopSubSelector. The clicked name goes into
 * areaSelected, which AreaSubSelectListener extends and AreaPopupDismissListener reads.
 */
package com.nordenex.biss.ui.activity;

import android.view.View;

import com.nordenex.biss.base.BaseRecyclerAdapter;

import java.util.List;

/**
 * Top-level list of the ShareCargoActivity area popup. Position 0 ("全部") closes the popup;
 * positions 1 to 10 open their fixed district list, whose click appends the district and closes it.
 */
class AreaSelectListener implements BaseRecyclerAdapter.OnItemClickListener {
    final ShareCargoActivity activity;

    AreaSelectListener(ShareCargoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        activity.mAreaPopupSelectedItemAdapter.setSelectedPosition(position);
        activity.mAreaPopupSelectedItemAdapter.notifyDataSetChanged();
        // Slot 0 is a null placeholder so that the array index equals the adapter position; the
        // order must follow the adapter's items, or a name opens another district list.
        List[] subLists = {null, activity.nanshanLocations, activity.futtianLocations, activity.luohuLocations,
                activity.yantianLocations, activity.guangmingLocations, activity.pingshanLocations,
                activity.longhuaLocations, activity.longgangLocations, activity.baoanLocations,
                activity.dapengLocations};
        // A position past the table returns with the row already marked and areaSelected
        // unchanged.
        if (position >= subLists.length) return;
        if (position == 0) {
            activity.rvAreaSubSelect.setVisibility(View.GONE);
            activity.mAreaSelectPopupWindow.dismiss();
        } else {
            activity.rvAreaSubSelect.setVisibility(View.VISIBLE);
            activity.shopSubSelector(activity.mAreaPopupSubSelectedItemAdapter, subLists[position]);
        }
        // This is set in both branches, so after a top-level click areaSelected holds only that
        // name until a district is picked.
        activity.areaSelected = activity.mAreaPopupSelectedItemAdapter.getItem(position).toString();
    }
}
