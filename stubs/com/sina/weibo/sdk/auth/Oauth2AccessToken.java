// Stand-in for the Weibo SDK's Oauth2AccessToken (the Weibo SDK is not served): a sign-in token.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

public class Oauth2AccessToken {
    private String uid = "";
    private String token = "";
    private String refreshToken = "";
    private long expiresTime;

    /**
     * expires_in is in seconds from now.
     */
    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        Oauth2AccessToken result = new Oauth2AccessToken();
        result.setUid(values.getString("uid", ""));
        result.setToken(values.getString("access_token", ""));
        result.setRefreshToken(values.getString("refresh_token", ""));
        String expiresIn = values.getString("expires_in");
        if (expiresIn != null) {
            result.setExpiresTime(System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000);
        }
        return result;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public long getExpiresTime() {
        return expiresTime;
    }

    public void setExpiresTime(long expiresTime) {
        this.expiresTime = expiresTime;
    }
}
