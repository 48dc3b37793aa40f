/*
 * Carries the force-login switches; Lombok gives them the boolean getters isFlag() and isJump().
 */
package com.pribenix.velnedor.entities;

import lombok.Data;

/**
 * 强制登录配置 (ymc/base/config/forcelogin)
 */
@Data
public class ForceLoginEntity {
    /**
     * 是否强制登录
     */
    private boolean flag;
    private boolean jump;
}
