/*
 * Finishes an industry pick in ShareCargoActivity: it marks the sub-item, joins it to the parent
 * name and closes the popup.
 */
package com.nordenex.biss.ui.activity;

import android.view.View;

import com.nordenex.biss.base.BaseRecyclerAdapter;

/**
 * Sub-list of the ShareCargoActivity industry popup: appends the sub-item to the parent name and
 * closes the popup.
 */
class IndustrySubSelectListener implements BaseRecyclerAdapter.OnItemClickListener {
    final ShareCargoActivity activity;

    IndustrySubSelectListener(ShareCargoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        activity.mIndustryPopupSubSelectedItemAdapter.setSelectedPosition(position);
        activity.mIndustryPopupSubSelectedItemAdapter.notifyDataSetChanged();
        // The parent is read from the top adapter's selected position, set earlier by
        // IndustrySelectListener; there is no separator, so "A" plus "B" is "AB".
        activity.industrySelected = activity.mIndustryPopupSelectedItemAdapter.getItem(activity.mIndustryPopupSelectedItemAdapter.getSelectedPosition()) + activity.mIndustryPopupSubSelectedItemAdapter.getsData().get(position).toString();
        activity.mIndustrySelectPopupWindow.dismiss();
    }
}
