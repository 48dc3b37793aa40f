/*
 * Answers a web page's location queries for the city, the street address or the raw coordinates,
 * and replies through WebViewHandler as JSON. Each handler empties or creates the model's data
 * map, then checks the LocationManager singleton for a cached value. A cached value is put into
 * the map and the done callback runs at once; otherwise the manager is asked for a fresh fix, and
 * the listener replies later with done or fail. Every path returns CONSUMED straight away, so a
 * fresh-fix reply can arrive after the handler has returned. The incoming HybridModel is reused as
 * the reply, so its non-data fields go back to the page unchanged.
 */
package com.pribenix.velnedor.handle;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.WebView;

import com.amap.api.location.AMapLocation;
import com.pribenix.android.framework.helper.LocationManager;
import com.pribenix.android.framework.hybrid.HandleResult;
import com.pribenix.android.framework.hybrid.Handler;
import com.pribenix.android.framework.hybrid.HandlerMethond;
import com.pribenix.android.framework.hybrid.HybridEvent;
import com.pribenix.android.framework.hybrid.HybridModel;
import com.pribenix.android.framework.hybrid.WebViewHandler;
import com.pribenix.android.framework.utils.GsonUtils;

import java.util.HashMap;

/**
 * 功能：定位相关
 */
@Handler(authority = "location", scheme = "ymcar")
public class LocationHandle {

    @HandlerMethond(path = "/city")
    public HandleResult getLocationCity(@NonNull HybridEvent hybridEvent) {
        // The city reply carries cityId, cityName, province and coordinates, set by getLocation
        // with isCity true.
        HybridModel hybridModel = hybridEvent.getHybridModel();
        hybridEvent.getEventContext();
        return getLocation(hybridEvent.getEventSource(), hybridModel, true);
    }

    @HandlerMethond(path = "/address")
    public HandleResult getLocationAddress(@NonNull HybridEvent hybridEvent) {
        HybridModel hybridModel = hybridEvent.getHybridModel();
        // With isCity false, the reply data holds only the "address" key.
        return getLocation(hybridEvent.getEventSource(), hybridModel, false);
    }

    /**
     * 获取用户经纬度坐标
     */
    @HandlerMethond(path = "/coordinates")
    public HandleResult getCoordinates(@NonNull HybridEvent hybridEvent) {
        final WebView webView = hybridEvent.getEventSource();
        LocationManager manager = LocationManager.getInstance(webView.getContext());
        final HybridModel hybridModel = hybridEvent.getHybridModel();
        // Clearing drops any parameters the page sent in data, so the reply's data holds only the
        // keys put below.
        if (hybridModel.getData() == null) {
            hybridModel.setData(new HashMap<>());
        } else {
            hybridModel.getData().clear();
        }
        // Whether to ask for a fresh fix depends only on the cached coordinates, not on the cached
        // city or address.
        if (manager.isLocationXYNull()) {
            //定位
            manager.requestLocation(webView.getContext(), new LocationManager.LocationListener() {
                @Override
                public void onFindLocation(AMapLocation location) {
                    // "%f" prints six decimals, so latitude 31.2304 and longitude 121.4737 become
                    // "31.230400,121.473700", latitude first.
                    hybridModel.getData().put("coordinates", String.format("%f,%f", location.getLatitude(), location.getLongitude()));
                    WebViewHandler.executeDoneJS(webView, GsonUtils.toJson(hybridModel));
                }

                @Override
                public void onFindLocationFail(int errCode) {
                    // On failure the reply holds only "msg", with the code appended, for example
                    // err=12 for errCode 12, and goes to the fail callback instead of done.
                    hybridModel.getData().put("msg", "定位失败，err=" + errCode);
                    WebViewHandler.executeFailJS(webView, GsonUtils.toJson(hybridModel));
                }
            });

        } else {
            // The cached coordinate value is passed on exactly as the manager returns it.
            hybridModel.getData().put("coordinates", manager.getLocationXY());
            WebViewHandler.executeDoneJS(webView, GsonUtils.toJson(hybridModel));
        }
        return HandleResult.CONSUMED;
    }

    /**
     * Cache test is on the string for the chosen mode: the city name when isCity is true, else the
     * address. TextUtils.isEmpty treats null and "" the same, so either one triggers a fresh
     * location request.
     */
    private HandleResult getLocation(@NonNull final WebView webView, @NonNull final HybridModel hybridModel, final boolean isCity) {
        LocationManager manager = LocationManager.getInstance(webView.getContext());
        String address;
        if (isCity) {
            address = manager.getLocationCityName();
        } else {
            address = manager.getLocationAddress();
        }
        if (hybridModel.getData() == null) {
            hybridModel.setData(new HashMap<>());
        } else {
            hybridModel.getData().clear();
        }
        if (TextUtils.isEmpty(address)) {
            //定位
            manager.requestLocation(webView.getContext(), new LocationManager.LocationListener() {
                @Override
                public void onFindLocation(AMapLocation location) {
                    // isCity is captured as final so the listener, which runs later, fills the
                    // same keys the caller asked for.
                    if (isCity) {
                        hybridModel.getData().put("cityId", location.getCityCode());
                        hybridModel.getData().put("cityName", location.getCity());
                        hybridModel.getData().put("province", location.getProvince());
                        hybridModel.getData().put("coordinates", String.format("%f,%f", location.getLatitude(), location.getLongitude()));
                    } else {
                        hybridModel.getData().put("address", location.getAddress());
                    }
                    WebViewHandler.executeDoneJS(webView, GsonUtils.toJson(hybridModel));
                }

                @Override
                public void onFindLocationFail(int errCode) {
                    hybridModel.getData().put("msg", "定位失败，err=" + errCode);
                    WebViewHandler.executeFailJS(webView, GsonUtils.toJson(hybridModel));
                }
            });

        } else {
            // Cached city replies read each field from the manager separately, including
            // coordinates in its stored form.
            if (isCity) {
                hybridModel.getData().put("cityId", manager.getLocationCityId());
                hybridModel.getData().put("cityName", manager.getLocationCityName());
                hybridModel.getData().put("coordinates", manager.getLocationXY());
                hybridModel.getData().put("province", manager.getLocationProvince());
            } else {
                hybridModel.getData().put("address", manager.getLocationAddress());
            }
            WebViewHandler.executeDoneJS(webView, GsonUtils.toJson(hybridModel));
        }
        return HandleResult.CONSUMED;
    }
}
