/*
 * Declares a login session as a Serializable bundle of token, expiry time held as text, user id,
 * code-login flag, user key and password, plus getOrigin to reach whatever object backs it.
 */
package com.pribenix.velnedor.entities.usercenter;

import java.io.Serializable;

public interface IUserAuth extends Serializable {

    String getToken();

    void setToken(String token);

    String getExpiredTime();

    void setExpiredTime(String expiredTime);

    String getUserId();

    void setUserId(String userId);

    boolean isCodeLogin();

    void setIsCodeLogin(boolean isCodeLogin);

    void setUserKey(String userKey);

    String getUserKey();

    String getPassword();

    void setPassword(String psd);

    /**
     * Returns the backing object typed as Object, so callers must know the concrete class and
     * cast.
     */
    Object getOrigin();
}
