package com.pribenix.velnedor.entities.user;

/**
 * 旧版登录接口 (ymc/auth) 的返回
 */
public class UserAuth {
}
