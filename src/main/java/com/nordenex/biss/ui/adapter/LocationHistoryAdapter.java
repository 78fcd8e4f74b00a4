/*
 * Lists Location entries from the base adapter's sData in a RecyclerView; each row is a
 * LocationHistoryHolder inflated from item_location_search_history_list, and binding passes the
 * Location at that position to bindLocation.
 */
package com.nordenex.biss.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.nordenex.biss.R;
import com.nordenex.biss.base.BaseRecyclerAdapter;
import com.nordenex.biss.data.location.Location;
import com.nordenex.biss.ui.holder.LocationHistoryHolder;

public class LocationHistoryAdapter extends BaseRecyclerAdapter<Location> {
    @Override
    public RecyclerView.ViewHolder getCommonViewHolder(ViewGroup parent) {
        return new LocationHistoryHolder(R.layout.item_location_search_history_list, parent);
    }

    @Override
    protected void bindToViewHolder(RecyclerView.ViewHolder holder, int position) {
        Location location = sData.get(position);
        ((LocationHistoryHolder) holder).bindLocation(location);
    }
}
