/*
 * Shows a list of Active items in a RecyclerView: the base adapter owns the sData list, this class
 * builds one ActiveHolder per row from item_activity, and it hands each row's Active to
 * bindActive.
 */
package com.nordenex.biss.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.nordenex.biss.R;
import com.nordenex.biss.base.BaseRecyclerAdapter;
import com.nordenex.biss.data.active.Active;
import com.nordenex.biss.ui.holder.ActiveHolder;

public class ActiveAdapter extends BaseRecyclerAdapter<Active> {
    @Override
    public RecyclerView.ViewHolder getCommonViewHolder(ViewGroup parent) {
        return new ActiveHolder(R.layout.item_activity, parent);
    }

    @Override
    protected void bindToViewHolder(RecyclerView.ViewHolder holder, int position) {
        Active active = sData.get(position);
        ((ActiveHolder) holder).bindActive(active);
    }
}
