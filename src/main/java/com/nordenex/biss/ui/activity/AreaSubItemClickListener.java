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
        // Appended straight onto the district name with no separator: "A" plus "B" gives "AB". The
        // popup is dismissed afterwards.
        activity.areaSelected = activity.areaSelected + activity.mAreaPopupSubSelectedItemAdapter.getsData().get(position).toString();
        activity.mAreaSelectPopupWindow.dismiss();
    }
}
