// Stand-in for the AMap location SDK (com.amap.api.location, needs a device and AMap's servers): hands on to
// Android's LocationManager (GPS provider, the option's interval, main looper) and reports each fix to its
// listener as an AMapLocation. The address is the fix's "address" extra, else the Geocoder's first line.
// Under Robolectric a test feeds fixes through ShadowLocationManager.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

public class AMapLocationClient {
    private final Context context;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private final LocationListener fixListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            listener.onLocationChanged(new AMapLocation(location, findAddress(location)));
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        locationManager().requestLocationUpdates(LocationManager.GPS_PROVIDER, option.getInterval(), 0f,
                fixListener, Looper.getMainLooper());
    }

    public void stopLocation() {
        locationManager().removeUpdates(fixListener);
    }

    public void onDestroy() {
        stopLocation();
    }

    private LocationManager locationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private String findAddress(Location location) {
        String address = location.getExtras() == null ? null : location.getExtras().getString("address");
        if (address == null && Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    address = found.get(0).getAddressLine(0);
                }
            } catch (IOException e) {
                // No address for this fix.
            }
        }
        return address;
    }
}
