/*
 * Shows location search hints in a list: getCommonViewHolder makes a LocationHintHolder from
 * item_location_search_list, and bindToViewHolder hands the hint at each position to that holder.
 */
package com.nordenex.biss.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.nordenex.biss.R;
import com.nordenex.biss.base.BaseRecyclerAdapter;
import com.nordenex.biss.data.location.SearchLocationHint;
import com.nordenex.biss.ui.holder.LocationHintHolder;

public class LocationSearchAdapter extends BaseRecyclerAdapter{
    @Override
    public RecyclerView.ViewHolder getCommonViewHolder(ViewGroup parent) {
        return new LocationHintHolder(R.layout.item_location_search_list, parent);
    }

    @Override
    protected void bindToViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every entry in sData must be a SearchLocationHint; any other type throws
        // ClassCastException here.
        SearchLocationHint searchLocationHint = (SearchLocationHint) sData.get(position);
        ((LocationHintHolder)holder).bindHint(searchLocationHint);
    }
}
