/*
 * Handles a tap in the industry sub list of ShareHumanActivity: the row is marked in
 * mIndustryPopupSubSelectedItemAdapter, industrySelected becomes the parent's name plus the row's
 * entry, and the industry popup closes.
 */
package com.nordenex.biss.ui.activity;

import android.view.View;

import com.nordenex.biss.base.BaseRecyclerAdapter;

class HumanIndustryItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {
    final ShareHumanActivity activity;

    HumanIndustryItemClickListener(ShareHumanActivity shareHumanActivity) {
        this.activity = shareHumanActivity;
    }

    @Override
    public void onItemClick(View v, int itemPosition) {
        activity.mIndustryPopupSubSelectedItemAdapter.setSelectedPosition(itemPosition);
        activity.mIndustryPopupSubSelectedItemAdapter.notifyDataSetChanged();
        // Appends to the name of the parent picked, with no separator.
        activity.industrySelected = activity.mIndustryPopupSelectedItemAdapter.getItem(activity.mIndustryPopupSelectedItemAdapter.getSelectedPosition()) + activity.mIndustryPopupSubSelectedItemAdapter.getsData().get(itemPosition).toString();
        // Dismissing after the assignment lets anything run on close read the finished
        // industrySelected.
        activity.mIndustrySelectPopupWindow.dismiss();
    }
}
