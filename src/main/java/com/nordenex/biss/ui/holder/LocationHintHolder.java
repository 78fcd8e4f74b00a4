/*
 * Shows one location search hint as two pieces of text: the place name goes in the title view and
 * its district in the text view. setData casts the item to SearchLocationHint, and bindHint copies
 * both fields into views found once in the constructor.
 */
package com.nordenex.biss.ui.holder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.nordenex.biss.R;
import com.nordenex.biss.base.BaseRecyclerHolder;
import com.nordenex.biss.data.location.SearchLocationHint;

public class LocationHintHolder extends BaseRecyclerHolder {
    private TextView locationTitleView;
    private TextView locationTextView;

    public LocationHintHolder(int resId, ViewGroup parent) {
        super(resId, parent);
        locationTitleView = (TextView)getView(R.id.tv_location_title);
        locationTextView = (TextView)getView(R.id.tv_location_text);

    }

    @Override
    public void setData(Object data) {
        bindHint((SearchLocationHint) data);
    }

    public void bindHint(SearchLocationHint data){
        // A null hint returns before either view is touched, so both keep their earlier text.
        if (data == null)
            return;
        locationTitleView.setText(data.getLocationName());
        locationTextView.setText(data.getDistrict());
    }
}
