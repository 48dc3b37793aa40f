/*
 * The update flags are strings, so callers compare them with "1"; versionCode is also a string,
 * not a number.
 */
package com.pribenix.velnedor.entities;

import lombok.Data;

/**
 * 版本检查结果 (ymc/app/check)
 */
@Data
public class VersionEntity {
    /**
     * "1" 有更新
     */
    private String isUpdate;
    /**
     * "1" 强制更新
     */
    private String isMustUpdate;
    private String versionName;
    private String versionInfo;
    private String linkUrl;
    private String versionCode;
}
