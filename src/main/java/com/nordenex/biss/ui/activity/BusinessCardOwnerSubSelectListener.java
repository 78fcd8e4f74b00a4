/*
 * Handles a tap in the second-level list of BusinessCardForOwnerActivity's picker dialog: it marks
 * the row, keeps its text, and stores the matching district or sub-industry id.
 */
package com.nordenex.biss.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.nordenex.biss.base.BaseRecyclerAdapter;

class BusinessCardOwnerSubSelectListener implements BaseRecyclerAdapter.OnItemClickListener {
    final BusinessCardForOwnerActivity activity;

    final TextView view;

    BusinessCardOwnerSubSelectListener(BusinessCardForOwnerActivity activity, TextView view) {

        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onItemClick(View itemView, int position) {

        activity.mDialogSubSelectedItemAdapter.setSelectedPosition(position);
        activity.mDialogSubSelectedItemAdapter.notifyDataSetChanged();
        activity.indusOrAreaSubSelectContent = activity.mDialogSubSelectedItemAdapter.getsData().get(position).toString();
        // The id is read at the tapped index, so this relies on the callbacks filling the id and
        // name lists in the same order.
        if (this.view == activity.tvArea) {
            activity.districtId = activity.districtIds.get(position);
        } else if (this.view == activity.tvIndustrySelect) {
            activity.subIndustryId = activity.subIndustryIds.get(position);
        }
    }
}
