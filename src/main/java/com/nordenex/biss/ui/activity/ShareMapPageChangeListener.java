/*
 * Moves ShareMapActivity's map to the shareMessageList entry whose page has just become current,
 * clearing the map and dropping one marker there.
 */
package com.nordenex.biss.ui.activity;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.nordenex.biss.util.recycler.PagingScrollHelper;

class ShareMapPageChangeListener implements PagingScrollHelper.onPageChangeListener {
    final ShareMapActivity activity;

    ShareMapPageChangeListener(ShareMapActivity shareMapActivity) {
        this.activity = shareMapActivity;
    }

    @Override
    public void onPageChange(int index) {
        // An entry with latitude or longitude exactly 0 counts as unplaced and leaves the camera
        // and markers untouched.
        if (activity.shareMessageList.get(index).getLatitude() != 0 && activity.shareMessageList.get(index).getLongitude() != 0) {
            LatLng latLng = new LatLng(activity.shareMessageList.get(index).getLatitude(), activity.shareMessageList.get(index).getLongitude());
            // The arguments are target, zoom 18, tilt 0 and bearing 30.
            activity.changeCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 18, 0, 30)), null);
            // clear drops the previous page's marker and any other overlay first; the new marker
            // uses hue 210.
            activity.aMap.clear();
            activity.aMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.defaultMarker(210)));
        }
    }
}
