/*
 * Shows share spaces as ShareSpaceListHolder rows from item_share_shop_message; each holder gets
 * the Context given to the constructor, and binding passes the listing at that position to
 * bindShareSpace.
 */
package com.nordenex.biss.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.nordenex.biss.R;
import com.nordenex.biss.base.BaseRecyclerAdapter;
import com.nordenex.biss.callback.GetShareListCallback;
import com.nordenex.biss.ui.holder.ShareSpaceListHolder;

public class ShareSpaceListAdapter extends BaseRecyclerAdapter{

    /**
     * Context from the constructor; every holder created here receives it.
     */
    private Context context;

    public ShareSpaceListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder getCommonViewHolder(ViewGroup parent) {
        return new ShareSpaceListHolder(R.layout.item_share_shop_message, parent,context);
    }
    @Override
    protected void bindToViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Entries in sData must be ListBean objects for this cast.
        GetShareListCallback.DataBean.ListBean listBean = (GetShareListCallback.DataBean.ListBean) sData.get(position);
        ((ShareSpaceListHolder)holder).bindShareSpace(listBean);
    }
}
