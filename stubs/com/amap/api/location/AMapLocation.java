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
     * A fix that reached the listener came from the device, so its error code is 0.
     */
    public AMapLocException getAMapException() {
        return exception;
    }

    public static class AMapLocException {
        public int getErrorCode() {
            return 0;
        }
    }
}
