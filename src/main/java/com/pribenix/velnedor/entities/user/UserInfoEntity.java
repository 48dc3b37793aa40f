package com.pribenix.velnedor.entities.user;

/**
 * 旧版用户信息接口 (ymc/user/info) 的返回
 */
public class UserInfoEntity {
}
