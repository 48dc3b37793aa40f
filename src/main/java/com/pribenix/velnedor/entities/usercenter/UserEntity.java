/*
 * Adapts a UserInfoBean to IUserInfo by forwarding every getter and setter to the wrapped bean.
 * The entity keeps no state of its own, so edits made through it show up in the bean that
 * getOrigin returns. The no-argument constructor wraps a new empty bean. The other constructor
 * wraps the bean it is given, which the caller and this entity then share.
 */
package com.pribenix.velnedor.entities.usercenter;

import com.pribenix.android.framework.base.userCenter.userBean.UserInfoBean;

public class UserEntity implements IUserInfo {

    private UserInfoBean mUserInfoBean;

    /**
     * Chains to the other constructor so that both ways of building the object set mUserInfoBean
     * in the same place.
     */
    public UserEntity() {
        this(new UserInfoBean());
    }

    /**
     * A null bean is stored as it is, and every accessor would then throw NullPointerException.
     */
    public UserEntity(UserInfoBean userInfoBean) {
        mUserInfoBean = userInfoBean;
    }

    @Override
    public String getUserId() {
        return mUserInfoBean.getUserId();
    }

    @Override
    public void setUserId(String userId) {
        mUserInfoBean.setUserId(userId);
    }

    @Override
    public String getUserName() {
        return mUserInfoBean.getUserName();
    }

    @Override
    public void setUserName(String name) {
        mUserInfoBean.setUserName(name);
    }

    @Override
    public String getNickName() {
        return mUserInfoBean.getNickName();
    }

    @Override
    public void setNickName(String name) {
        mUserInfoBean.setNickName(name);
    }

    /**
     * The real name maps to the bean's name field, which is separate from userName and nickName.
     */
    @Override
    public String getRealName() {
        return mUserInfoBean.getName();
    }

    @Override
    public void setRealName(String name) {
        mUserInfoBean.setName(name);
    }

    /**
     * The phone number maps to the bean's mobile field.
     */
    @Override
    public String getPhoneNumber() {
        return mUserInfoBean.getMobile();
    }

    @Override
    public void setPhoneNumber(String phoneNumber) {
        mUserInfoBean.setMobile(phoneNumber);
    }

    @Override
    public String getEmail() {
        return mUserInfoBean.getEmail();
    }

    @Override
    public void setEmail(String email) {
        mUserInfoBean.setEmail(email);
    }

    @Override
    public String getGender() {
        return mUserInfoBean.getGender();
    }

    @Override
    public void setGender(String gender) {
        mUserInfoBean.setGender(gender);
    }

    @Override
    public String getBirthday() {
        return mUserInfoBean.getBirthday();
    }

    @Override
    public void setBirthday(String birthday) {
        mUserInfoBean.setBirthday(birthday);
    }

    @Override
    public String getHeadPortrait() {
        return mUserInfoBean.getHeadPortrait();
    }

    @Override
    public void setHeadPortrait(String portrait) {
        mUserInfoBean.setHeadPortrait(portrait);
    }

    @Override
    public String getIdCard() {
        return mUserInfoBean.getIdCard();
    }

    @Override
    public void setIdCard(String idCard) {
        mUserInfoBean.setIdCard(idCard);
    }

    @Override
    public String getScope() {
        return mUserInfoBean.getScope();
    }

    @Override
    public void setScope(String scope) {
        mUserInfoBean.setScope(scope);
    }

    /**
     * Returns the wrapped bean reference itself, so writes to it change what this entity's getters
     * report.
     */
    @Override
    public Object getOrigin() {
        return mUserInfoBean;
    }
}
