/*
 * String constants naming the two update strategies: full or incremental.
 */
package com.pribenix.android.framework.update;

/**
 * 升级策略
 */
public interface UpdateStrategy {
    String FULL = "full";//全量
    String INCREMENT = "increment";//增量
}
