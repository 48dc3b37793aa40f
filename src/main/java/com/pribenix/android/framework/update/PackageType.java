package com.pribenix.android.framework.update;

/**
 * 包类型
 */
public interface PackageType {
    /**
     * Interface fields are implicitly public static final strings.
     */
    String OFFLINE = "offline"; //离线包
    String HOT_UPDATE = "hotUpdate"; //热更新
    String DYNAMIC = "dynamic"; //动态升级
}
