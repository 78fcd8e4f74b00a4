/*
 * Handles a click in the top list of the ShareCargoActivity industry popup. It marks the row and
 * either closes the popup for position 0 or shows that position's sub-list through
 * shopSubSelector. The name is kept in industrySelected, which IndustrySubSelectListener extends
 * and IndustryPopupDismissListener reads.
 */
package com.nordenex.biss.ui.activity;

import android.view.View;

import com.nordenex.biss.base.BaseRecyclerAdapter;

import java.util.List;

/**
 * Top-level list of the ShareCargoActivity industry popup. Position 0 ("全部") closes the popup;
 * positions 1 to 9 open their fixed sub-list, whose click appends the sub-item and closes it.
 */
class IndustrySelectListener implements BaseRecyclerAdapter.OnItemClickListener {
    final ShareCargoActivity activity;

    IndustrySelectListener(ShareCargoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        activity.mIndustryPopupSelectedItemAdapter.setSelectedPosition(position);
        activity.mIndustryPopupSelectedItemAdapter.notifyDataSetChanged();
        // The null first slot keeps array index equal to adapter position; reordering the
        // adapter's items without this table shows the wrong sub-list.
        List[] subLists = {null, activity.cateringItems, activity.fitnessItems, activity.clothingItems,
                activity.entertainmentItems, activity.educateItems, activity.buildingItems,
                activity.domesticItems, activity.counterItems, activity.otherItems};
        // Out-of-range positions return after marking the row, leaving industrySelected as it was.
        if (position >= subLists.length) return;
        if (position == 0) {
            activity.rvIndustrySubSelect.setVisibility(View.GONE);
            activity.mIndustrySelectPopupWindow.dismiss();
        } else {
            activity.rvIndustrySubSelect.setVisibility(View.VISIBLE);
            activity.shopSubSelector(activity.mIndustryPopupSubSelectedItemAdapter, subLists[position]);
        }
        // After a top-level click only the parent name is stored; a sub-item click replaces it.
        activity.industrySelected = activity.mIndustryPopupSelectedItemAdapter.getItem(position).toString();
    }
}
