/*
 * Declares the HTTP GET call that fetches update information, filling the four path segments from
 * app key, channel, version name and build number.
 */
package com.pribenix.android.framework.update;

import com.pribenix.android.framework.network.http.GET;
import com.pribenix.android.framework.network.http.Path;
import com.pribenix.android.framework.network.response.Observer;

public interface IUpdateApi {

    @GET("cgi/support/app/update/{appkey}/{channel}/{version}/{buildNumber}")
    Observer<UpdateInfo> getUpdate(
            @Path("appkey") String appKey,
            @Path("channel") String channel,
            @Path("version") String versionName,
            @Path("buildNumber") String buildNumber
    );
}
