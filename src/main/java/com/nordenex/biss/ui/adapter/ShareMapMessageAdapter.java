/*
 * Shows share listings in the share map: each row is a ShareListHolder from
 * item_share_message_in_share_map, given the adapter's Context, and binding passes the listing at
 * that position to bindShareList.
 */
package com.nordenex.biss.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.nordenex.biss.R;
import com.nordenex.biss.base.BaseRecyclerAdapter;
import com.nordenex.biss.callback.GetShareListCallback;
import com.nordenex.biss.ui.holder.ShareListHolder;

public class ShareMapMessageAdapter extends BaseRecyclerAdapter{

    /**
     * Context from the constructor, passed to every holder this adapter creates.
     */
    private Context context;

    public ShareMapMessageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder getCommonViewHolder(ViewGroup parent) {
        return new ShareListHolder(R.layout.item_share_message_in_share_map, parent, context);
    }

    @Override
    protected void bindToViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Entries in sData must be ListBean objects for this cast.
        GetShareListCallback.DataBean.ListBean listBean = (GetShareListCallback.DataBean.ListBean) sData.get(position);
        ((ShareListHolder)holder).bindShareList(listBean);
    }
}
