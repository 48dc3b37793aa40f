/*
 * Defines getter and setter pairs for a user's profile fields, each a String, including gender and
 * birthday, plus getOrigin.
 */
package com.pribenix.velnedor.entities.usercenter;

/**
 * A signed-in user's profile. getOrigin() returns the underlying object that the implementation
 * reads and writes through.
 */
public interface IUserInfo {

    String getUserId();

    void setUserId(String userId);

    String getUserName();

    void setUserName(String name);

    String getNickName();

    void setNickName(String name);

    String getRealName();

    void setRealName(String name);

    String getPhoneNumber();

    void setPhoneNumber(String phoneNumber);

    String getEmail();

    void setEmail(String email);

    String getGender();

    void setGender(String gender);

    String getBirthday();

    void setBirthday(String birthday);

    String getHeadPortrait();

    void setHeadPortrait(String portrait);

    String getIdCard();

    void setIdCard(String idCard);

    String getScope();

    void setScope(String scope);

    /**
     * getOrigin returns Object, so a caller must cast it to the implementation's type to use it as
     * anything more.
     */
    Object getOrigin();
}
