/*
 * Lists BusinessSimpleCard entries in a RecyclerView on top of BaseRecyclerAdapter, which owns the
 * sData list; each row is a BusinessCardHolder inflated from item_business_card and filled by
 * passing the card at its position to bindBusinessCard.
 */
package com.nordenex.biss.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.nordenex.biss.R;
import com.nordenex.biss.base.BaseRecyclerAdapter;
import com.nordenex.biss.data.businessCard.BusinessSimpleCard;
import com.nordenex.biss.ui.holder.BusinessCardHolder;

public class BusinessCardAdapter extends BaseRecyclerAdapter<BusinessSimpleCard> {
    @Override
    public RecyclerView.ViewHolder getCommonViewHolder(ViewGroup parent) {
        return new BusinessCardHolder(R.layout.item_business_card, parent);
    }

    @Override
    protected void bindToViewHolder(RecyclerView.ViewHolder holder, int position) {
        BusinessSimpleCard businessCard = sData.get(position);
        ((BusinessCardHolder) holder).bindBusinessCard(businessCard);
    }
}
