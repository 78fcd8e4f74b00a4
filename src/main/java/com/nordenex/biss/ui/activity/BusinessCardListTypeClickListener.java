/*
 * Applies a pick from the type popup on BusinessCardListActivity: it marks the tapped row, keeps
 * its text in allSelected, shows that text in tvAll and closes the popup.
 */
package com.nordenex.biss.ui.activity;

import android.view.View;

import com.nordenex.biss.base.BaseRecyclerAdapter;

class BusinessCardListTypeClickListener implements BaseRecyclerAdapter.OnItemClickListener {
    final BusinessCardListActivity activity;


    BusinessCardListTypeClickListener(BusinessCardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View itemView, int position) {
        activity.mTypePopupSelectedItemAdapter.setSelectedPosition(position);
        // Rebinding every row lets the adapter redraw them with the new selected position.
        activity.mTypePopupSelectedItemAdapter.notifyDataSetChanged();
        activity.allSelected = activity.mTypePopupSelectedItemAdapter.getItem(position).toString();
        activity.tvAll.setText(activity.allSelected);
        activity.mTypeSelectPopupWindow.dismiss();
    }
}
