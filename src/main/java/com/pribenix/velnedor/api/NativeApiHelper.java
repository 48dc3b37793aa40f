/*
 * Builds Volley string and JSON requests and adds them to the application's shared RequestQueue.
 * Callers get the single instance from getInstance() and pass listeners that Volley calls with the
 * response or error. JSON requests carry device, version, network and token headers read from
 * APPEnvironment and the Activity at the moment Volley asks for headers. Both request kinds share
 * one timeout and retry policy.
 */
package com.pribenix.velnedor.api;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.pribenix.android.framework.APPEnvironment;
import com.pribenix.android.framework.utils.LogUtils;
import com.pribenix.velnedor.YMCApplication;
import com.pribenix.velnedor.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NativeApiHelper {

	/**
	 * Static, so it is shared by every instance; it is set in the constructor from YMCApplication.
	 */
	static RequestQueue mQueue;
	/**
	 * Holds the instance that getInstance() hands out.
	 */
	static NativeApiHelper api;
	/**
	 * Socket timeout in milliseconds, used for the first try and the retry alike.
	 */
	static int MY_SOCKET_TIMEOUT_MS = 10000;
	String TAG = getClass().getSimpleName();
	
	/**
	 * Each construction replaces the static queue with the one YMCApplication returns.
	 */
	public NativeApiHelper() {
		mQueue = YMCApplication.getRequestQueue();
	}

	/**
	 * Creates the instance on the first call and returns that same object on later calls.
	 */
	public static NativeApiHelper getInstance() {
		if (api == null) {
			api = new NativeApiHelper();
		}
		return api;
	}

	public void StringRequest(int methodType, String url,final Response.Listener<String> listener, Response.ErrorListener errorListener) {
		LogUtils.e(TAG, "接口地址:" + url);
		StringRequest postRequest = new StringRequest(methodType, url,listener, errorListener) {};
		// Allows one retry; with a backoff multiplier of 1.0 the retry keeps the 10000 ms timeout
		// instead of growing it.
		postRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 1, 1.0f));
		mQueue.add(postRequest);
	}
	public void JsonObjectRequest(final Activity activity, int methodType, String url, JSONObject jsonRequest,int requestType,Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Logs the URL and body only when a body is given; a null body is sent without logging.
        if (jsonRequest != null&&!TextUtils.isEmpty(jsonRequest.toString())) {
            LogUtils.e(TAG, "接口地址:" + url +" param:"+jsonRequest.toString());
        }
        JsonObjectRequest jsonObjRequest = new JsonObjectRequest(methodType, url, jsonRequest,listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> map_param = new HashMap<String, String>();
                map_param.put("Accept", "application/json");
                map_param.put("Content-Type","application/json; charset=UTF-8");
                map_param.put("ClientVersion", LogUtil.getVersionName(activity));
                return map_param;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("ClientVersion", LogUtil.getVersionName(activity));
                // Optional headers such as DeviceID, Screen, SystemCode, Network and PushToken are
                // left out when their value is null or empty.
                if(!TextUtils.isEmpty(APPEnvironment.getDeviceImei())){
                    headers.put("DeviceID", APPEnvironment.getDeviceImei());
                }
                if(!TextUtils.isEmpty(APPEnvironment.getScreenDPI())){
                    headers.put("Screen", APPEnvironment.getScreenDPI());
                }
                if(!TextUtils.isEmpty(APPEnvironment.getSystemCode())){
                    headers.put("SystemCode", APPEnvironment.getSystemCode());
                }
                headers.put("SystemVersion",String.valueOf(Build.VERSION.SDK_INT));
                headers.put("appcode", "1");
                if(!TextUtils.isEmpty(APPEnvironment.getDeviceNetType())){
                    headers.put("Network", APPEnvironment.getDeviceNetType());
                }
                if(!TextUtils.isEmpty(APPEnvironment.getUserToken())){
                    // requestType 1 yields "Bearer abc" for token "abc"; any other value,
                    // including the -1 from the short overload, yields "abc" alone.
                    if (requestType == 1) {
                        headers.put("Authorization", "Bearer "+APPEnvironment.getUserToken());
                    } else {
                        headers.put("Authorization", APPEnvironment.getUserToken());
                    }
                }
                if(!TextUtils.isEmpty(APPEnvironment.getPushToken())){
                    headers.put("PushToken", APPEnvironment.getPushToken());
                }
                return headers;
            }
        };
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 1, 1.0f));
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 1, 1.0f));
        mQueue.add(jsonObjRequest);
    }
	/**
	 * Passes -1 as the request type, so the token goes out with no "Bearer " prefix.
	 */
	public void JsonObjectRequest(final Activity activity, int methodType, String url, JSONObject jsonRequest,Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JsonObjectRequest(activity, methodType, url, jsonRequest,-1, listener,errorListener);
    }
}
