/*
 * Lists ShareCargo items: each row is a ShareCargoHolder built from item_share_cargo, and binding
 * passes the ShareCargo at that position to bindCargo.
 */
package com.nordenex.biss.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.nordenex.biss.R;
import com.nordenex.biss.base.BaseRecyclerAdapter;
import com.nordenex.biss.data.shareMessage.ShareCargo;
import com.nordenex.biss.ui.holder.ShareCargoHolder;

public class ShareCargoAdapter extends BaseRecyclerAdapter {
    @Override
    public RecyclerView.ViewHolder getCommonViewHolder(ViewGroup parent) {
        return new ShareCargoHolder(R.layout.item_share_cargo, parent);
    }

    @Override
    protected void bindToViewHolder(RecyclerView.ViewHolder holder, int position) {
        // sData must hold only ShareCargo objects, or this cast throws ClassCastException.
        ShareCargo shareCargo = (ShareCargo) sData.get(position);
        ((ShareCargoHolder)holder).bindCargo(shareCargo);
    }
}
