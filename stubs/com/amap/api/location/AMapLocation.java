// Stand-in for the AMap location SDK's AMapLocation (not served in the version this code was written
// for). A fix from Android's own LocationManager, with the place names that Android's Geocoder found for it.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    String province;
    String city;
    String cityCode;
    String address;
    private final AMapLocException exception = new AMapLocException();

    AMapLocation(Location location) {
        super(location);
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAddress() {
        return address;
    }

    /**
     * 0 for a fix from the device; nonzero when the request failed (no provider could give a fix).
     */
    public AMapLocException getAMapException() {
        return exception;
    }

    public static class AMapLocException {
        int errorCode;

        public int getErrorCode() {
            return errorCode;
        }
    }
}
