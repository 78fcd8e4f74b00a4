/*
 * Handles a tap in the sub-industry list of ShareShopActivity's industry popup: it stores the
 * tapped sub-industry id, marks the row, builds the combined label, closes the popup and refreshes
 * the listing.
 */
package com.nordenex.biss.ui.activity;

import android.view.View;

import com.nordenex.biss.base.BaseRecyclerAdapter;

class ShareShopIndustryItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {
    final ShareShopActivity activity;


    ShareShopIndustryItemClickListener(ShareShopActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onItemClick(View itemView, int position) {

        // When ids are loaded, the id at the tapped index is used; when none are, the fixed values
        // 1 and 13 are set as the industry and sub-industry ids instead.
        if (activity.subIndustryIdList.size() > 0) {
            activity.selectSubIndustryId = String.valueOf(activity.subIndustryIdList.get(position));
        } else {
            activity.selectIndustryId = String.valueOf(1);
            activity.selectSubIndustryId = String.valueOf(13);
        }
        activity.mIndustryPopupSubSelectedItemAdapter.setSelectedPosition(position);
        activity.mIndustryPopupSubSelectedItemAdapter.notifyDataSetChanged();
        // Appends the sub label to the label of the parent picked, so "A" plus "B" gives "AB".
        activity.industrySelected = activity.mIndustryPopupSelectedItemAdapter.getItem(activity.mIndustryPopupSelectedItemAdapter.getSelectedPosition()) + activity.mIndustryPopupSubSelectedItemAdapter.getsData().get(position).toString();
        activity.mIndustrySelectPopupWindow.dismiss();
        activity.onRefresh(activity.refreshLayout);
    }
}
