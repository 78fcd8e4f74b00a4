/*
 * Handles a tap in the first-level list of BusinessCardForUserActivity's picker dialog: it marks
 * the row and keeps its text, then fetches the area or industry list, depending on which TextView
 * the listener was built for. The callback gets this listener and the tapped position.
 */
package com.nordenex.biss.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.nordenex.biss.api.AreaManager;
import com.nordenex.biss.api.IndustryManager;
import com.nordenex.biss.base.BaseRecyclerAdapter;

class BusinessCardUserSelectListener implements BaseRecyclerAdapter.OnItemClickListener {
    final BusinessCardForUserActivity activity;

    final TextView view;

    BusinessCardUserSelectListener(BusinessCardForUserActivity activity, TextView view) {

        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onItemClick(View itemView, int position) {

        activity.mDialogSelectedItemAdapter.setSelectedPosition(position);
        activity.mDialogSelectedItemAdapter.notifyDataSetChanged();
        activity.indusOrAreaSelectContent = activity.mDialogSelectedItemAdapter.getsData().get(position).toString();
        // The view is compared by reference against tvAreaSelect and tvIndustrySelect; any other
        // view only updates the selection and sends no request.
        if (this.view == activity.tvAreaSelect) {
            //地区 相应的 当前地区点击时， 请求后台 当前地区下的区县 的接口
            new AreaManager().getAreaList(new BusinessCardUserAreaCallback(this,position));
        } else if (this.view == activity.tvIndustrySelect) {
            //行业类别 相应的 当前行业点击时， 请求后台 当前行业下的行业类别 的接口
            new IndustryManager().getIndustryList(new BusinessCardUserIndustryCallback(this,position));
        }
    }
}
