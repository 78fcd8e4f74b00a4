/*
 * Lists ShareMethod entries using ShareMethodHolder rows from item_share_method; binding casts the
 * entry at each position in sData to ShareMethod and hands it to bindShareMethod.
 */
package com.nordenex.biss.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.nordenex.biss.R;
import com.nordenex.biss.base.BaseRecyclerAdapter;
import com.nordenex.biss.data.shareMessage.ShareMethod;
import com.nordenex.biss.ui.holder.ShareMethodHolder;

public class ShareMethodAdapter extends BaseRecyclerAdapter {
    @Override
    public RecyclerView.ViewHolder getCommonViewHolder(ViewGroup parent) {
        return new ShareMethodHolder(R.layout.item_share_method, parent);
    }

    @Override
    protected void bindToViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any entry in sData that is not a ShareMethod throws ClassCastException here.
        ShareMethod method = (ShareMethod) sData.get(position);
        ((ShareMethodHolder)holder).bindShareMethod(method);
    }
}
