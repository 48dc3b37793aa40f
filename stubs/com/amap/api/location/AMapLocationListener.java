// Stand-in for the AMap location SDK's AMapLocationListener (not served in the version this code was
// written for). Callers treat it as an android.location.LocationListener that also gets AMap fixes.
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
    void onLocationChanged(AMapLocation location);
}
