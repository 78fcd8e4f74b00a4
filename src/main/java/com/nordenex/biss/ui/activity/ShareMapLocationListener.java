/*
 * Feeds AMap location fixes into ShareMapActivity: each successful fix overwrites currentLat and
 * currentLon, then changeCameraToCurrentLocation recenters the map.
 */
package com.nordenex.biss.ui.activity;

import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

class ShareMapLocationListener implements AMapLocationListener {
    final ShareMapActivity activity;

    ShareMapLocationListener(ShareMapActivity shareMapActivity) {
        this.activity = shareMapActivity;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        //位置变更时回调处理
        if (amapLocation != null && amapLocation.getErrorCode() == 0) {
            // Reached only for a non-null fix with error code 0, AMap's success value; any other
            // fix leaves the stored position and the camera as they were.
            Log.d("yyd", "onLocationChanged: amapLocation.getAddress() = " + amapLocation.getAddress());

            //纬度值
            activity.currentLat = amapLocation.getLatitude();
            //经度值
            activity.currentLon = amapLocation.getLongitude();
            activity.changeCameraToCurrentLocation();
        }
    }
}
