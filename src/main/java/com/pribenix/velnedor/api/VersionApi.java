/*
 * Declares two GET endpoints that ask for JSON: one checks whether a newer build exists for a
 * channel, and one reads a force-login setting.
 */
package com.pribenix.velnedor.api;

import com.pribenix.android.framework.network.http.GET;
import com.pribenix.android.framework.network.http.Headers;
import com.pribenix.android.framework.network.http.Query;
import com.pribenix.android.framework.network.response.Observer;
import com.pribenix.velnedor.entities.ForceLoginEntity;
import com.pribenix.velnedor.entities.VersionEntity;

public interface VersionApi {

    /**
     * AboutActivity.checkUpdate passes the UMENG_CHANNEL manifest meta-data value as the channel.
     */
    @GET("ymc/app/check")
    @Headers("Accept: application/json")
    Observer<VersionEntity> getCheck(@Query("channel") String channel);

    @GET("ymc/base/config/forcelogin")
    @Headers("Accept: application/json")
    Observer<ForceLoginEntity> forceLogin();
}
