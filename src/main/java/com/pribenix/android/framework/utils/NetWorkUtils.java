/*
 * Reads connectivity from the system ConnectivityManager and WifiManager. The methods without a
 * Context parameter use BaseApplication.getAppCtx(), so they need that application context to be
 * available.
 */
package com.pribenix.android.framework.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.pribenix.android.framework.base.BaseApplication;

/**
 * State of the device's network connection.
 */
public class NetWorkUtils {

    /**
     * Null when the service is unavailable or no network is active; every caller below treats null
     * as not connected.
     */
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // A network can be active yet still connecting, so isConnected is checked as well.
        return info != null && info.isConnected();
    }

    /**
     * ConnectivityManager.TYPE_* of the connected network, -1 when there is none.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Offline gives -1, so isWifiConnect returns false when there is no connection.
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    /**
     * e.g. "WIFI" or "MOBILE"; empty when not connected.
     */
    public static String getNetworkTypeName(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() ? info.getTypeName() : "";
    }

    public static boolean isWifiConnect() {
        return getNetworkType(BaseApplication.getAppCtx()) == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * MAC address of the Wi-Fi adapter, or null when unknown.
     */
    public static String getWifiInfo() {
        // Goes through getApplicationContext, so the WifiManager is always taken from the
        // application context.
        WifiManager manager = (WifiManager) BaseApplication.getAppCtx().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = manager == null ? null : manager.getConnectionInfo();
        return info == null ? null : info.getMacAddress();
    }
}
