/*
 * Turns a tapped search hint in EditShareLocationActivity into that screen's result. It shows the
 * hint's name in etSearch, fills searchLocation from the hint's district, name and coordinates,
 * saves it, and returns it to the caller with RESULT_OK before finishing.
 */
package com.nordenex.biss.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nordenex.biss.base.BaseRecyclerAdapter;
import com.nordenex.biss.data.location.SearchLocationHint;

class SearchItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {
    final EditShareLocationActivity activity;

    SearchItemClickListener(EditShareLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The cast assumes locationItemAdapter holds SearchLocationHint items; an item of any
        // other type throws ClassCastException.
        SearchLocationHint searchItem = (SearchLocationHint) activity.locationItemAdapter.getItem(position);
        activity.etSearch.setText(searchItem.getLocationName());
        activity.etSearch.clearFocus();
        Intent it = new Intent();
        Bundle bundle = new Bundle();
        // District and name are joined with no separator, so "D" and "N" give "DN".
        activity.searchLocation.setLocation(searchItem.getDistrict() + searchItem.getLocationName());
        activity.searchLocation.setLat(searchItem.getLatLonPoint().getLatitude());
        activity.searchLocation.setLon(searchItem.getLatLonPoint().getLongitude());
        activity.searchLocation.save();
        bundle.putSerializable("location", activity.searchLocation);
        it.putExtras(bundle);
        // The caller reads the result under the "location" key.
        activity.setResult(Activity.RESULT_OK, it);
        activity.finish();
    }
}
