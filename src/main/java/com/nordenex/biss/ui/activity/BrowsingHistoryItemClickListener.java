/*
 * Handles a tap on a browsing-history row: it reads that row's share-space entry from the
 * activity's adapter, then either opens the entry's detail screen or shows a short toast.
 */
package com.nordenex.biss.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.nordenex.biss.base.BaseRecyclerAdapter;
import com.nordenex.biss.callback.GetBrowsingHistoryCallback;
import com.nordenex.biss.util.ToastUtil;

class BrowsingHistoryItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {
    final BrowsingHistoryActivity activity;


    BrowsingHistoryItemClickListener(BrowsingHistoryActivity activity) {

        this.activity = activity;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onItemClick(View itemView, int position) {

        GetBrowsingHistoryCallback.DataBean.ListBean.ShareSpaceDetailBean bean = activity.itemAdapter.getItem(position);
        int spaceId = bean.getSpaceId();
        int deleteUserId = bean.getDeleteUserId();
        // A deleteUserId of zero lets the detail screen open; any other value shows the toast and
        // starts no activity.
        if (deleteUserId == 0) {
            Intent intent = ShareShopDetailActivity.getBusinessCardDetailIntent(activity.mContext, spaceId, true);
            activity.startActivity(intent);
        } else {
            ToastUtil.showShort(activity.mContext, "该条共享信息已下架");
        }
    }
}
