/*
 * Handles a click in the industry popup's second-level list. It marks the row, stores the
 * first-level row's text joined to the sub-row's text in industrySelected, and closes the popup.
 */
package com.nordenex.biss.ui.activity;

import android.view.View;

import com.nordenex.biss.base.BaseRecyclerAdapter;

class IndustrySubItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {
    final BusinessCardListActivity activity;

    IndustrySubItemClickListener(BusinessCardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        activity.mIndustryPopupSubSelectedItemAdapter.setSelectedPosition(position);
        activity.mIndustryPopupSubSelectedItemAdapter.notifyDataSetChanged();
        // No separator is inserted, so "X" and "Y" give "XY". The prefix row comes from the
        // position IndustryItemClickListener saved.
        activity.industrySelected = activity.mIndustryPopupSelectedItemAdapter.getItem(activity.mIndustryPopupSelectedItemAdapter.getSelectedPosition()) + activity.mIndustryPopupSubSelectedItemAdapter.getsData().get(position).toString();
        activity.mIndustrySelectPopupWindow.dismiss();
    }
}
