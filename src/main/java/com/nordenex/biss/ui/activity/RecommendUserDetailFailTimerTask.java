/*
 * When a Timer runs it, shows a short toast via the activity's mContext reporting that the
 * business card details could not be fetched.
 */
package com.nordenex.biss.ui.activity;

import com.nordenex.biss.util.ToastUtil;

import java.util.TimerTask;

class RecommendUserDetailFailTimerTask extends TimerTask {
    final ShareRecommendUserDetailActivity activity;

    RecommendUserDetailFailTimerTask(ShareRecommendUserDetailActivity shareRecommendUserDetailActivity) {
        this.activity = shareRecommendUserDetailActivity;
    }

    @Override
    public void run() {
        ToastUtil.showShort(activity.mContext, "获取名片详情信息失败");
    }
}
