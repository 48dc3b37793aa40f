/*
 * Wraps two backend calls on the shared NativeApiHelper, prefixing each path with a host picked
 * from AppConfig.PRODUCTION. Results come back only through the Volley listeners the caller passes
 * in.
 */
package com.pribenix.velnedor.api;

import android.app.Activity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.pribenix.velnedor.AppConfig;

import org.json.JSONObject;

public class IndexDataOperater {
	private String NativeApiBaseUrl = "";
	NativeApiHelper apiHelper = null;

	public IndexDataOperater(){
		this.NativeApiBaseUrl = (AppConfig.PRODUCTION ? "http://api.carmall.example/" :  "http://api-test.carmall.example/");
		apiHelper = NativeApiHelper.getInstance();
	}
	
	public void getIndexRadio(Response.Listener<String> listener,Response.ErrorListener errorListener){
		apiHelper.StringRequest(Request.Method.POST, NativeApiBaseUrl + "api/Announcement/GetAnnouncementOutPutList", listener, errorListener);
	}
	
	public void getUserLoanAbilityStatus(final Activity activity,JSONObject data,Response.Listener<JSONObject> listener,Response.ErrorListener errorListener){
		// Passing 1 as the request type makes NativeApiHelper send the user token as "Bearer
		// <token>" in the Authorization header.
		apiHelper.JsonObjectRequest(activity, Request.Method.POST, NativeApiBaseUrl + "api/services/UserInfo/UserBaseInfo/GetLoanCalculateStatus", data,1,listener, errorListener);
	}
}
