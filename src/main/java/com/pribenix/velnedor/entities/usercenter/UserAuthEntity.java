/*
 * Adapts a ReponseTokenBean to IUserAuth. Token, expiry, user id and code-login calls are
 * forwarded to the wrapped bean, so a change made here is visible in the bean that getOrigin
 * returns, and a change to that bean is visible here. The password and the user key live only in
 * this object's own fields and are not part of the bean. Several pairs of accessors share one
 * field: token and accessToken, expiredTime and expiresIn, and userKey and userUniqueCode.
 */
package com.pribenix.velnedor.entities.usercenter;

import com.pribenix.android.framework.base.userCenter.userBean.ReponseTokenBean;

public class UserAuthEntity implements IUserAuth {

    private String         mPassword;
    private String         userUniqueCode;
    /**
     * Assigned only in the constructor; if it is null, every forwarding accessor throws
     * NullPointerException.
     */
    private ReponseTokenBean mReponseTokenBean;

    public UserAuthEntity(ReponseTokenBean reponseTokenBean) {
        mReponseTokenBean = reponseTokenBean;
    }

    public String getTokenType() {
        return mReponseTokenBean.getTokenType();
    }

    public void setTokenType(String tokenType) {
        mReponseTokenBean.setTokenType(tokenType);
    }

    public String getAccessToken() {
        return mReponseTokenBean.getAccessToken();
    }

    public void setAccessToken(String accessToken) {
        mReponseTokenBean.setAccessToken(accessToken);
    }

    public String getRefreshToken() {
        return mReponseTokenBean.getRefreshToken();
    }

    public void setRefreshToken(String refreshToken) {
        mReponseTokenBean.setRefreshToken(refreshToken);
    }

    /**
     * Turns the bean's numeric expiry into text; for example, 7200 becomes "7200". getExpiredTime
     * returns the same string.
     */
    public String getExpiresIn() {
        return String.valueOf(mReponseTokenBean.getExpiresIn());
    }

    /**
     * Long.valueOf throws NumberFormatException for null, empty or non-numeric text such as "2h",
     * and setExpiredTime passes that failure on unchanged.
     */
    public void setExpiresIn(String expiresIn) {
        mReponseTokenBean.setExpiresIn(Long.valueOf(expiresIn));
    }

    public String getScope() {
        return mReponseTokenBean.getScope();
    }

    public void setScope(String scope) {
        mReponseTokenBean.setScope(scope);
    }

    public String getExtra() {
        return mReponseTokenBean.getExtra();
    }

    public void setExtra(String extra) {
        mReponseTokenBean.setExtra(extra);
    }

    public String getUserUniqueCode() {
        return userUniqueCode;
    }

    public void setUserUniqueCode(String userUniqueCode) {
        this.userUniqueCode = userUniqueCode;
    }

    @Override
    public void setPassword(String psd) {
        mPassword = psd;
    }

    @Override
    public Object getOrigin() {
        return mReponseTokenBean;
    }

    @Override
    public String getPassword() {
        return mPassword;
    }

    @Override
    public String getToken() {
        return mReponseTokenBean.getAccessToken();
    }

    @Override
    public void setToken(String token) {
        setAccessToken(token);
    }

    @Override
    public String getExpiredTime() {
        return getExpiresIn();
    }

    @Override
    public void setExpiredTime(String expiredTime) {
        setExpiresIn(expiredTime);
    }

    @Override
    public String getUserId() {
        return mReponseTokenBean.getUserId();
    }

    @Override
    public void setUserId(String userId) {
        mReponseTokenBean.setUserId(userId);
    }

    @Override
    public boolean isCodeLogin() {
        // Code login is stored in the bean's fromPhone flag, which setIsCodeLogin writes.
        return mReponseTokenBean.isFromPhone();
    }

    @Override
    public void setIsCodeLogin(boolean isCodeLogin) {
        mReponseTokenBean.setFromPhone(isCodeLogin);
    }

    @Override
    public String getUserKey() {
        // Reads the same field as getUserUniqueCode, so setUserKey and setUserUniqueCode overwrite
        // each other.
        return userUniqueCode;
    }

    @Override
    public void setUserKey(String userKey) {
        this.userUniqueCode = userKey;
    }
}
