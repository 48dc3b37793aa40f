/*
 * Carries a picked store and its province and city as a value that is filled once through the
 * nested Builder and then only read through the getters Lombok generates. Callers chain Builder
 * setters and call build, and the private constructor copies every builder field across; any field
 * never set stays null.
 */
package com.pribenix.velnedor.event;

import lombok.Getter;

/**
 * 门店选择结果
 */
@Getter
public class StoreEvent {

    /**
     * No field here has a setter, so an event keeps exactly the values it was built with.
     */
    private String phone;
    private String storeId;
    private String storeName;
    private String storeAddress;
    private String provinceId;
    private String provinceName;
    private String cityId;
    private String cityName;
    /**
     * City coordinates are boxed Doubles, so an unset position stays null instead of reading as
     * 0.0.
     */
    private Double cityLatitude;
    private Double cityLongitude;
    /**
     * 0 H5 选择门店
     */
    private String storeType;

    /**
     * Private, so build is the only way to make an event; it copies the builder's current values,
     * so changing the builder later does not alter an event already built.
     */
    private StoreEvent(Builder builder) {
        phone = builder.phone;
        storeId = builder.storeId;
        storeName = builder.storeName;
        storeAddress = builder.storeAddress;
        provinceId = builder.provinceId;
        provinceName = builder.provinceName;
        cityId = builder.cityId;
        cityName = builder.cityName;
        cityLatitude = builder.cityLatitude;
        cityLongitude = builder.cityLongitude;
        storeType = builder.storeType;
    }

    /**
     * Each setter stores one value and returns the same builder for chaining; setting a field
     * twice keeps the last value, and one builder can make several events.
     */
    public static final class Builder {
        private String phone;
        private String storeId;
        private String storeName;
        private String storeAddress;
        private String provinceId;
        private String provinceName;
        private String cityId;
        private String cityName;
        private Double cityLatitude;
        private Double cityLongitude;
        private String storeType;

        public Builder() {
        }

        public Builder phone(String val) {
            phone = val;
            return this;
        }

        public Builder storeId(String val) {
            storeId = val;
            return this;
        }

        public Builder storeName(String val) {
            storeName = val;
            return this;
        }

        public Builder storeAddress(String val) {
            storeAddress = val;
            return this;
        }

        public Builder provinceId(String val) {
            provinceId = val;
            return this;
        }

        public Builder provinceName(String val) {
            provinceName = val;
            return this;
        }

        public Builder cityId(String val) {
            cityId = val;
            return this;
        }

        public Builder cityName(String val) {
            cityName = val;
            return this;
        }

        public Builder cityLatitude(Double val) {
            cityLatitude = val;
            return this;
        }

        public Builder cityLongitude(Double val) {
            cityLongitude = val;
            return this;
        }

        public Builder storeType(String val) {
            storeType = val;
            return this;
        }

        public StoreEvent build() {
            return new StoreEvent(this);
        }
    }
}
