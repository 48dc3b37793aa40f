/*
 * Wraps the AMap location SDK to get positions from the "lbs" provider with GPS disabled, and
 * keeps the latest one in a lazily created singleton. Creating the singleton starts a request, and
 * the shared mLocationListener stores each result that has a city and publishes its city code and
 * coordinates to APPEnvironment. The getters read that stored location and return zero or null
 * until a fix arrives. requestLocation and requestLocationWithCache answer a caller's
 * LocationListener from the stored fix or from a fresh request, and start a refresh when they
 * answer from the stored fix.
 */
package com.pribenix.android.framework.helper;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.pribenix.android.framework.APPEnvironment;

/**
 * 高德单次定位
 */
public class LocationManager {

    private static LocationManager mInstance = null;

    /**
     * Last location accepted by mLocationListener (non-null, with a non-empty city); null until
     * then or after clearFakeLocation.
     */
    private AMapLocation mLocation = null;

    private LocationManager(Context context) {
        requestLocationOnce(context);
    }

    /**
     * Only the first caller's Context is used, to start the initial request; later Contexts are
     * ignored.
     */
    public static LocationManager getInstance(Context context) {
        if (null == mInstance) {
            mInstance = new LocationManager(context);
        }

        return mInstance;
    }

    public void clearFakeLocation() {
        this.mLocation = null;
    }

    /**
     * True before any fix, and also for a fix at exactly 0,0.
     */
    public boolean isLocationXYNull() {
        return mLocation == null || (mLocation.getLatitude() == 0 && mLocation.getLongitude() == 0);
    }

    /**
     * Hold the coordinates last read by getLocationXY.
     */
    private double mFakeLat = 0.0;
    private  double mFakeLng = 0.0;

    public String getLocationXY() {
        if (mLocation == null) {
            return "0.0,0.0";
        } else {
            mFakeLat = mLocation.getLatitude();
            mFakeLng = mLocation.getLongitude();
        }
        // %f gives six decimals, e.g. 31.2304 and 121.4737 become "31.230400,121.473700"; the null
        // branch returns its literal with one decimal.
        return String.format("%f,%f", mFakeLat, mFakeLng);
    }

    public double getLatitude() {
        return mLocation == null ? 0 : mLocation.getLatitude();
    }

    public double getLongitude() {
        return mLocation == null ? 0 : mLocation.getLongitude();
    }

    public String getLocationProvince() {
        return mLocation != null ? mLocation.getProvince() : null;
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
     * Removing mLocationListener before registering it again keeps repeated calls from stacking
     * registrations; a null Context or proxy does nothing.
     */
    public void requestLocationOnce(Context context) {
        if(context != null){
            LocationManagerProxy _LocationManager = LocationManagerProxy.getInstance(context);
            if(_LocationManager != null){
                _LocationManager.removeUpdates(mLocationListener);
                _LocationManager.setGpsEnable(false);
                _LocationManager.requestLocationData("lbs", -1, 1000, mLocationListener);
            }
        }
    }

    /**
     * With a stored fix the listener is called at once on the caller's thread and a refresh
     * starts; otherwise requestLocation answers later.
     */
    public void requestLocationWithCache(final Context context, final LocationListener listener) {
        if (mLocation != null) {
            listener.onFindLocation(mLocation);
            requestLocationOnce(context);
        } else {
            requestLocation(context, listener);
        }
    }

    /**
     * Shared sink for fixes: null results and results without a city are dropped, so they never
     * replace the stored fix. Only the AMapLocation callback does anything here.
     */
    private AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(Location location) {
        }

        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation == null || TextUtils.isEmpty(amapLocation.getCity())) {
                return;
            }

            mLocation = amapLocation;
            // Mirrors the accepted fix into APPEnvironment as its city code and a "lat,lng" string
            // in the same %f format as getLocationXY.
            APPEnvironment.setGpsCityId("0", mLocation.getCityCode());
            APPEnvironment.setGpsCoordinate(String.format("%f,%f", mLocation.getLatitude(),
                    mLocation.getLongitude()));
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    public void requestLocation(final Context context, final LocationListener listener) {
        final Handler timeOutHandler = new Handler(Looper.getMainLooper());
        if (mLocation != null) {
            // The stored fix is posted to the main looper 1000 ms later instead of being returned
            // directly, and a refresh request follows; a null context skips the refresh.
            timeOutHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onFindLocation(mLocation);
                    if (context != null) {
                        requestLocationOnce(context);
                    }
                }
            }, 1000);
        } else {
            try {
                // Each call registers a new listener that forwards every callback to
                // mLocationListener, so the stored fix and APPEnvironment are updated as well.
                LocationManagerProxy _LocationManager = LocationManagerProxy.getInstance(context);
                _LocationManager.setGpsEnable(false);
                _LocationManager.requestLocationData("lbs", -1, 1000, new AMapLocationListener() {
                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                        if (mLocationListener != null) {
                            mLocationListener.onStatusChanged(provider, status, extras);
                        }
                    }

                    @Override
                    public void onProviderEnabled(String provider) {
                        if (mLocationListener != null) {
                            mLocationListener.onProviderEnabled(provider);
                        }
                    }

                    @Override
                    public void onProviderDisabled(String provider) {
                        if (mLocationListener != null) {
                            mLocationListener.onProviderDisabled(provider);
                        }
                    }

                    @Override
                    public void onLocationChanged(Location location) {
                        if (mLocationListener != null) {
                            mLocationListener.onLocationChanged(location);
                        }
                    }

                    @Override
                    public void onLocationChanged(AMapLocation amapLocation) {
                        timeOutHandler.removeCallbacksAndMessages(null);
                        // Success means error code 0: the fix goes through mLocationListener,
                        // which still drops it if its city is empty, and then to the caller.
                        // Otherwise the caller gets the SDK error code, or -1 for a null result.
                        if (amapLocation != null && amapLocation.getAMapException().getErrorCode() == 0) {
                            if (mLocationListener != null) {
                                mLocationListener.onLocationChanged(amapLocation);
                            }
                            if (listener != null) {
                                listener.onFindLocation(amapLocation);
                            }
                        } else {
                            if (listener != null) {
                                listener.onFindLocationFail(amapLocation != null
                                        ? amapLocation.getAMapException().getErrorCode() : -1);
                            }
                        }

                    }
                });

            } catch (Exception e) {
                // Any exception from getting the proxy or registering is reported as failure code
                // -1.
                e.printStackTrace();
                if(listener != null) {
                    listener.onFindLocationFail(-1);
                }
            }
        }
    }

    /**
     * Failure codes are either AMap error codes or -1.
     */
    public static interface LocationListener {
        public void onFindLocation(AMapLocation location);

        public void onFindLocationFail(int code);
    }
}
