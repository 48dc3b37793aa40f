/*
 * A Serializable holder of one first-letter string, set and read without checks, so it may be null
 * or of any length.
 */
package com.pribenix.velnedor.entities;

import java.io.Serializable;

/**
 * 排序Bar基本实体类
 */

public class SortBarBaseEntity implements Serializable {

    /**
     * 首字母缩写
     */
    private String firstLetter;

    public String getFirstLetter() {

        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {

        this.firstLetter = firstLetter;
    }
}
