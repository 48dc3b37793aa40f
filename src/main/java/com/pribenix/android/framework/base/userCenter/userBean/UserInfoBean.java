package com.pribenix.android.framework.base.userCenter.userBean;

import java.io.Serializable;

import lombok.Data;

/**
 * A user's profile in the user centre (user/{uid}/info); name is the real name.
 */
@Data
public class UserInfoBean implements Serializable {
    private String userId;
    private String userName;
    private String nickName;
    private String name;
    private String mobile;
    private String email;
    private String gender;
    private String birthday;
    private String headPortrait;
    private String idCard;
    private String scope;
}
