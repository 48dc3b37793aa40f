package com.pribenix.velnedor.entities.usercenter;

/**
 * 用户中心登录请求体 (authorization)
 */
public class LoginEntity {
}
