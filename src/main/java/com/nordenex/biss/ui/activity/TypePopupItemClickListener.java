/*
 * On a click in the ShareHumanActivity type popup, marks the row, stores its text in allSelected,
 * shows it in the tvAll header label and closes the popup.
 */
package com.nordenex.biss.ui.activity;

import android.view.View;

import com.nordenex.biss.base.BaseRecyclerAdapter;

/**
 * Applies the chosen type to the ShareHumanActivity header and closes the type popup.
 */
class TypePopupItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {
    final ShareHumanActivity activity;

    TypePopupItemClickListener(ShareHumanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View itemView, int position) {
        activity.mTypePopupSelectedItemAdapter.setSelectedPosition(position);
        activity.mTypePopupSelectedItemAdapter.notifyDataSetChanged();
        // The adapter item's toString is both the stored choice and the header text.
        activity.allSelected = activity.mTypePopupSelectedItemAdapter.getItem(position).toString();
        activity.tvAll.setText(activity.allSelected);
        activity.mTypeSelectPopupWindow.dismiss();
    }
}
