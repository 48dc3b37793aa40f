/*
 * Reports whether a city has a store and, if it does, describes it. store is an object field, so
 * it stays null when the response leaves it out.
 */
package com.pribenix.velnedor.entities.Location;

import java.io.Serializable;

import lombok.Data;

/**
 * 根据经纬度和城市名查询到的门店 (ymc/base/store/citystore)
 */
@Data
public class CityStoreEntity implements Serializable {

    /**
     * 该城市是否有门店
     */
    private boolean hasStore;
    private StoreBean store;

    @Data
    public static class StoreBean implements Serializable {
        private String sysId;
        private String fullName;
        private String address;
        private String areaId;
        private String areaName;
        private String provinceName;
        /**
         * The coordinates are primitive doubles and read 0.0 when unset.
         */
        private double latitude;
        private double longitude;
        /**
         * 1 有门店; -1 整改中
         */
        private int status;
    }
}
