/*
 * Handles taps on a follow list row for FollowListActivity. Both branches look up the row's item
 * in the activity's adapter by position and store its user id in activity.followId first. A tap on
 * the follow status view then opens the cancel-follow dialog, and any other tap opens the user
 * detail screen for that item.
 */
package com.nordenex.biss.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.nordenex.biss.R;
import com.nordenex.biss.callback.GetFollowListCallback;
import com.nordenex.biss.ui.adapter.FollowListAdapter;

class FollowItemClickListener implements FollowListAdapter.OnFollowItemClickListener {
    final FollowListActivity activity;

    FollowItemClickListener(FollowListActivity followListActivity) {
        activity = followListActivity;
    }

    /**
     * The annotation tells lint that this method needs API 23 or higher.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onItemClick(View v,FollowListAdapter.FollowClickType  type, int position) {
        if (v.getId() == R.id.rl_concern_status){
            GetFollowListCallback.DataBean.ListBean listBean = activity.itemAdapter.getItems().get(position);
            activity.followId = listBean.getUserId();
            activity.popCancelConcernDialog();
        }else {
            GetFollowListCallback.DataBean.ListBean listBean = activity.itemAdapter.getItems().get(position);
            activity.followId = listBean.getUserId();
            Intent intent = ShareRecommendUserDetailActivity.getShareRecommendUserDetailIntent(activity.mContext, listBean);
            activity.startActivity(intent);
        }

    }
}
