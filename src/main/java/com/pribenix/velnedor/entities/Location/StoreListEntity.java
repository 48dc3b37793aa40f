/*
 * Wraps the store list in a nested DataEntity. The outer class has no fields or Lombok annotation
 * and serves only to group the nested types.
 */
package com.pribenix.velnedor.entities.Location;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 门店列表 (ymc/base/store/list)
 */
public class StoreListEntity {

    @Data
    public static class DataEntity implements Serializable {
        private List<StoreEntity> storeList;

        @Data
        public static class StoreEntity implements Serializable {
            private String sysId;
            private String name;
            private String fullName;
            private String phone;
            private String address;
            /**
             * 1 正常; -1 整改中
             */
            private int status;
            private String firstLetter;
            private String provinceId;
            private String provinceName;
            private String areaId;
            private String areaName;
            /**
             * These are boxed Double, unlike the primitive coordinates in CityStoreEntity, so a
             * missing coordinate stays null, and unboxing it would throw NullPointerException.
             */
            private Double latitude;
            private Double longitude;
        }
    }
}
