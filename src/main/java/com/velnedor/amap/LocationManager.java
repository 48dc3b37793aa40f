package com.velnedor.amap;

import android.content.Context;
import android.location.Location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;

/**
 * 高德单次定位; keeps the last successful fix for the getters.
 */
public class LocationManager {

    private static LocationManager mInstance = null;

    private AMapLocation mLocation = null;

    public static LocationManager getInstance() {
        if (null == mInstance) {
            mInstance = new LocationManager();
        }
        return mInstance;
    }

    public String getLocationCityName() {
        return mLocation != null ? mLocation.getCity() : null;
    }

    public String getLocationAddress() {
        return mLocation != null ? mLocation.getAddress() : null;
    }

    public String getLocationCityId() {
        return mLocation != null ? mLocation.getCityCode() : null;
    }

    /**
     * Asks for one network fix. Error code 0 reaches onFindLocation, any other code onFindLocationFail.
     */
    public void requestLocation(Context context, final LocationListener listener) {
        LocationManagerProxy proxy = LocationManagerProxy.getInstance(context);
        proxy.setGpsEnable(false);
        proxy.requestLocationData("lbs", -1, 1000, new AMapLocationListener() {
            @Override
            public void onLocationChanged(Location location) {
            }

            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                int code = amapLocation.getAMapException().getErrorCode();
                if (code == 0) {
                    mLocation = amapLocation;
                    listener.onFindLocation(amapLocation);
                } else {
                    listener.onFindLocationFail(code);
                }
            }
        });
    }

    public static interface LocationListener {
        public void onFindLocation(AMapLocation location);

        public void onFindLocationFail(int code);
    }
}
