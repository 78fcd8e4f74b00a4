package com.nordenex.biss.ui.activity;

import android.view.View;

import com.nordenex.biss.base.BaseRecyclerAdapter;

class AreaSubItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {
    final BusinessCardListActivity activity;

    AreaSubItemClickListener(BusinessCardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        activity.mAreaPopupSubSelectedItemAdapter.setSelectedPosition(position);
        activity.mAreaPopupSubSelectedItemAdapter.notifyDataSetChanged();
        // The picked district's name with the sub-area appended, no separator: "A" plus "B" gives
        // "AB". The popup is dismissed afterwards.
        activity.areaSelected = activity.mAreaPopupSelectedItemAdapter.getItem(activity.mAreaPopupSelectedItemAdapter.getSelectedPosition()) + activity.mAreaPopupSubSelectedItemAdapter.getsData().get(position).toString();
        activity.mAreaSelectPopupWindow.dismiss();
    }
}
