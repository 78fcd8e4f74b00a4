/*
 * On a click in the ShareCargoActivity type popup, marks the row, keeps its text in allSelected,
 * puts it in tvAll and closes the popup.
 */
package com.nordenex.biss.ui.activity;

import android.view.View;

import com.nordenex.biss.base.BaseRecyclerAdapter;

/**
 * Applies the chosen type to the ShareCargoActivity header and closes the type popup.
 */
class TypeSelectListener implements BaseRecyclerAdapter.OnItemClickListener {
    final ShareCargoActivity activity;

    TypeSelectListener(ShareCargoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View itemView, int position) {
        activity.mTypePopupSelectedItemAdapter.setSelectedPosition(position);
        activity.mTypePopupSelectedItemAdapter.notifyDataSetChanged();
        // A non-empty item text makes TypePopupDismissListener highlight both the type icon and
        // the label.
        activity.allSelected = activity.mTypePopupSelectedItemAdapter.getItem(position).toString();
        activity.tvAll.setText(activity.allSelected);
        activity.mTypeSelectPopupWindow.dismiss();
    }
}
