/*
 * Lists plain brand-tag strings in a RecyclerView: the base class holds them in sData, and each
 * row is a BrandTagHolder built from item_brand_tag_for_detail that receives its string through
 * bindBrandTag.
 */
package com.nordenex.biss.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.nordenex.biss.R;
import com.nordenex.biss.base.BaseRecyclerAdapter;
import com.nordenex.biss.ui.holder.BrandTagHolder;

public class BrandTagAdapter extends BaseRecyclerAdapter<String> {
    @Override
    public RecyclerView.ViewHolder getCommonViewHolder(ViewGroup parent) {
        return new BrandTagHolder(R.layout.item_brand_tag_for_detail, parent);
    }

    @Override
    protected void bindToViewHolder(RecyclerView.ViewHolder holder, int position) {
        String brandTag = sData.get(position);
        ((BrandTagHolder) holder).bindBrandTag(brandTag);
    }
}
