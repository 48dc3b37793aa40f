// Stand-in for the AMap location SDK's LocationManagerProxy (its 1.x API is served in no version).
// It hands requests on to Android's own LocationManager and names the place with Android's Geocoder,
// so the fix and its city come from the device (in Robolectric: ShadowLocationManager / ShadowGeocoder).
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationManagerProxy {

    /** The SDK's code for a failed fix: no Wi-Fi or cell data and GPS unavailable. */
    private static final int ERROR_NO_PROVIDER = 13;
    private static LocationManagerProxy sInstance;

    private final Context mContext;
    private final LocationManager mLocationManager;
    private final Geocoder mGeocoder;
    private final Map<AMapLocationListener, Request> mRequests = new HashMap<>();
    private boolean mGpsEnable = true;

    private LocationManagerProxy(Context context) {
        mContext = context.getApplicationContext();
        mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        mGeocoder = new Geocoder(mContext);
    }

    public static synchronized LocationManagerProxy getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LocationManagerProxy(context);
        }
        return sInstance;
    }

    public void setGpsEnable(boolean enable) {
        mGpsEnable = enable;
    }

    /**
     * "lbs" is network positioning, plus GPS when it is enabled. A negative minTime asks for one fix:
     * the last known one if the device has it, else the next one.
     */
    public void requestLocationData(String provider, long minTime, float minDistance, AMapLocationListener listener) {
        removeUpdates(listener);
        boolean once = minTime < 0;
        Request request = new Request(listener, once);
        mRequests.put(listener, request);
        String[] providers = !"lbs".equals(provider) ? new String[]{provider}
                : mGpsEnable ? new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}
                : new String[]{LocationManager.NETWORK_PROVIDER};
        Location last = null;
        boolean enabled = false;
        for (String p : providers) {
            enabled |= mLocationManager.isProviderEnabled(p);
            Location l = mLocationManager.getLastKnownLocation(p);
            if (l != null && (last == null || l.getTime() > last.getTime())) {
                last = l;
            }
        }
        if (last != null) {
            final Location fix = last;
            new Handler(Looper.getMainLooper()).post(() -> request.onLocationChanged(fix));
            if (once) {
                return;
            }
        } else if (!enabled) {
            // no provider can give a fix: the request is answered with an error fix, as the SDK does
            AMapLocation error = new AMapLocation(new Location(provider));
            error.getAMapException().errorCode = ERROR_NO_PROVIDER;
            new Handler(Looper.getMainLooper()).post(() -> request.answer(error));
            if (once) {
                return;
            }
        }
        for (String p : providers) {
            mLocationManager.requestLocationUpdates(p, Math.max(minTime, 0), minDistance, request, Looper.getMainLooper());
        }
    }

    public void removeUpdates(AMapLocationListener listener) {
        Request request = mRequests.remove(listener);
        if (request != null) {
            mLocationManager.removeUpdates(request);
        }
    }

    private AMapLocation toAMapLocation(Location location) {
        AMapLocation result = new AMapLocation(location);
        try {
            List<Address> found = mGeocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (found != null && !found.isEmpty()) {
                Address a = found.get(0);
                result.province = a.getAdminArea();
                result.city = a.getLocality();
                result.address = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null;
                // Geocoder has no city code field; a device geocoder may carry it in the extras.
                result.cityCode = a.getExtras() != null ? a.getExtras().getString("citycode") : null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    private class Request implements LocationListener {
        final AMapLocationListener listener;
        final boolean once;

        Request(AMapLocationListener listener, boolean once) {
            this.listener = listener;
            this.once = once;
        }

        @Override
        public void onLocationChanged(Location location) {
            answer(toAMapLocation(location));
        }

        void answer(AMapLocation location) {
            if (mRequests.get(listener) != this) {
                return;
            }
            if (once) {
                removeUpdates(listener);
            }
            listener.onLocationChanged(location);
        }
    }
}
