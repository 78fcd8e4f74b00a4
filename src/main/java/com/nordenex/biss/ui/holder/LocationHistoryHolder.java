/*
 * Shows one entry of location history as a single line of text taken from getLocation. setData
 * casts the item to Location, and bindLocation writes that text into the view found once in the
 * constructor.
 */
package com.nordenex.biss.ui.holder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.nordenex.biss.R;
import com.nordenex.biss.base.BaseRecyclerHolder;
import com.nordenex.biss.data.location.Location;

public class LocationHistoryHolder extends BaseRecyclerHolder {
    private TextView locationHistoryView;

    public LocationHistoryHolder(int resId, ViewGroup parent) {
        super(resId, parent);
        locationHistoryView = (TextView)getView(R.id.tv_location_history);
    }

    @Override
    public void setData(Object data) {
        bindLocation((Location) data);
    }

    public void bindLocation(Location data){
        // A null entry returns early and leaves the row's previous text in place.
        if (data == null)
            return;

        locationHistoryView.setText(data.getLocation());
    }
}
