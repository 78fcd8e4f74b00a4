/*
 * Completes an area pick in ShareHumanActivity: a tap in the sub list marks that row, builds
 * areaSelected from the parent list's selected row plus the tapped entry, and closes the area
 * popup.
 */
package com.nordenex.biss.ui.activity;

import android.view.View;

import com.nordenex.biss.base.BaseRecyclerAdapter;

class HumanAreaSubItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {
    final ShareHumanActivity activity;

    HumanAreaSubItemClickListener(ShareHumanActivity shareHumanActivity) {
        this.activity = shareHumanActivity;
    }

    @Override
    public void onItemClick(View v, int itemPosition) {
        activity.mAreaPopupSubSelectedItemAdapter.setSelectedPosition(itemPosition);
        activity.mAreaPopupSubSelectedItemAdapter.notifyDataSetChanged();
        // Appends directly after the top-level name picked in the parent list, with no separator.
        activity.areaSelected = activity.mAreaPopupSelectedItemAdapter.getItem(activity.mAreaPopupSelectedItemAdapter.getSelectedPosition()) + activity.mAreaPopupSubSelectedItemAdapter.getsData().get(itemPosition).toString();
        // Closing comes last, so any dismiss handling already sees the combined areaSelected.
        activity.mAreaSelectPopupWindow.dismiss();
    }
}
