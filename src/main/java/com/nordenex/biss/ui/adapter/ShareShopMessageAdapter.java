/*
 * Lists ShareSpaceDetailBean entries from browsing-history data in a RecyclerView on top of
 * BaseRecyclerAdapter. The Context given to the constructor is stored and passed into every
 * ShareSpaceDetailHolder built from item_share_shop_message, and each row is filled by handing its
 * bean to bindShareSpaceDetail.
 */
package com.nordenex.biss.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.nordenex.biss.R;
import com.nordenex.biss.base.BaseRecyclerAdapter;
import com.nordenex.biss.callback.GetBrowsingHistoryCallback;
import com.nordenex.biss.ui.holder.ShareSpaceDetailHolder;

public class ShareShopMessageAdapter extends BaseRecyclerAdapter<GetBrowsingHistoryCallback.DataBean.ListBean.ShareSpaceDetailBean> {
    /**
     * Held for the adapter's lifetime and shared by every holder it creates.
     */
    private Context context;
    public ShareShopMessageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder getCommonViewHolder(ViewGroup parent) {
        return new ShareSpaceDetailHolder(R.layout.item_share_shop_message, parent, context);
    }

    @Override
    protected void bindToViewHolder(RecyclerView.ViewHolder holder, int position) {
        GetBrowsingHistoryCallback.DataBean.ListBean.ShareSpaceDetailBean shareSpaceDetailBean = sData.get(position);
        ((ShareSpaceDetailHolder) holder).bindShareSpaceDetail(shareSpaceDetailBean);
    }
}
