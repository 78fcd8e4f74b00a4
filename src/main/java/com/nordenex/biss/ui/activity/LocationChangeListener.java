/*
 * Receives location updates for EditShareLocationActivity and copies the address, latitude and
 * longitude into the activity's fields.
 */
package com.nordenex.biss.ui.activity;

import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

class LocationChangeListener implements AMapLocationListener {
    final EditShareLocationActivity activity;

    LocationChangeListener(EditShareLocationActivity editShareLocationActivity) {
        activity = editShareLocationActivity;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A null location or a non-zero error code is ignored, so the activity keeps whatever
        // values it held before; zero is the success code.
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                amapLocation.getAddress();
                activity.currentAddress = amapLocation.getAddress();
                Log.d("devuser", "onLocationChanged: amapLocation.getAddress() = " + amapLocation.getAddress());
                amapLocation.getLocationType();
                activity.currentLat = amapLocation.getLatitude();
                activity.currentLon = amapLocation.getLongitude();
                amapLocation.getAccuracy();//获取精度信息
            }
        }
    }
}
