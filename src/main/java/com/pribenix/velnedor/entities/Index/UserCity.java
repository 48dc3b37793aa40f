/*
 * Carries a set of city, store and coordinate values as one serializable object, built either
 * through the no-argument constructor followed by setters or through the nested Builder. Builder
 * keeps its own copy of the same fifteen values, and build() hands the Builder to a private
 * constructor that copies each one into a new instance. No method checks or derives anything, so
 * values come back exactly as they were stored. Fields never set keep Java defaults: null for
 * strings, false for booleans and 0.0 for the coordinates.
 */
package com.pribenix.velnedor.entities.Index;

import java.io.Serializable;

public class UserCity implements Serializable {

    /**
     * Each field is stored and returned exactly as given, and the setters accept null and empty
     * strings without complaint, so callers must be ready for a null from any String getter.
     */
    private String  cityIp;
    private String  cardCityId;
    private String  cardCity;
    private boolean selectStore;
    private boolean selectCity;
    /**
     * Coordinates default to 0.0 and have no unset marker, so a position that was never set reads
     * as 0.0, 0.0, the same as a real point there.
     */
    private double  lat;
    private double  lng;
    private String  province;
    private String  storeSysid;
    private String  storeName;
    private String  cityId;
    private String  storeAddress;
    private String  storeCity;
    private String  localCity;
    private boolean saveStore;

    public String getCityIp() {
        return cityIp;
    }

    public void setCityIp(String cityIp) {
        this.cityIp = cityIp;
    }

    public String getCardCityId() {
        return cardCityId;
    }

    public void setCardCityId(String cardCityId) {
        this.cardCityId = cardCityId;
    }

    public boolean isSelectStore() {
        return selectStore;
    }

    public void setSelectStore(boolean selectStore) {
        this.selectStore = selectStore;
    }

    public boolean isSelectCity() {
        return selectCity;
    }

    public void setSelectCity(boolean selectCity) {
        this.selectCity = selectCity;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getStoreSysid() {
        return storeSysid;
    }

    public void setStoreSysid(String storeSysid) {
        this.storeSysid = storeSysid;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public String getLocalCity() {
        return localCity;
    }

    public void setLocalCity(String localCity) {
        this.localCity = localCity;
    }

    public String getCardCity() {
        return cardCity;
    }

    public void setCardCity(String cardCity) {
        this.cardCity = cardCity;
    }

    public String getStoreCity() {
        return storeCity;
    }

    public void setStoreCity(String storeCity) {
        this.storeCity = storeCity;
    }

    public boolean isSaveStore() {
        return saveStore;
    }

    public void setSaveStore(boolean saveStore) {
        this.saveStore = saveStore;
    }

    /**
     * Leaves every field at its default, so an instance made here holds nothing until the setters
     * are called.
     */
    public UserCity() {}

    /**
     * Reachable only through Builder.build(); it copies all fifteen builder fields one to one, so
     * the new object does not see later changes to the builder.
     */
    private UserCity(Builder builder) {
        cityIp = builder.cityIp;
        cardCityId = builder.cardCityId;
        cardCity = builder.cardCity;
        selectStore = builder.selectStore;
        selectCity = builder.selectCity;
        lat = builder.lat;
        lng = builder.lng;
        province = builder.province;
        storeSysid = builder.storeSysid;
        storeName = builder.storeName;
        cityId = builder.cityId;
        storeAddress = builder.storeAddress;
        storeCity = builder.storeCity;
        localCity = builder.localCity;
        saveStore = builder.saveStore;
    }

    /**
     * Gathers values by chained calls, for example new Builder().cityId(id).lat(1.5).build().
     * Fields whose method is never called keep the defaults null, false or 0.0, and a second call
     * for the same field overwrites the first.
     */
    public static final class Builder {
        private String  cityIp;
        private String  cardCityId;
        private String  cardCity;
        private boolean selectStore;
        private boolean selectCity;
        private double  lat;
        private double  lng;
        private String  province;
        private String  storeSysid;
        private String  storeName;
        private String  cityId;
        private String  storeAddress;
        private String  storeCity;
        private String  localCity;
        private boolean saveStore;

        public Builder() {
        }

        /**
         * Each method returns this so calls can be chained, and none of them checks its argument.
         */
        public Builder cityIp(String val) {
            cityIp = val;
            return this;
        }

        public Builder cardCityId(String val) {
            cardCityId = val;
            return this;
        }

        public Builder cardCity(String val) {
            cardCity = val;
            return this;
        }

        public Builder selectStore(boolean val) {
            selectStore = val;
            return this;
        }

        public Builder selectCity(boolean val) {
            selectCity = val;
            return this;
        }

        public Builder lat(double val) {
            lat = val;
            return this;
        }

        public Builder lng(double val) {
            lng = val;
            return this;
        }

        public Builder province(String val) {
            province = val;
            return this;
        }

        public Builder storeSysid(String val) {
            storeSysid = val;
            return this;
        }

        public Builder storeName(String val) {
            storeName = val;
            return this;
        }

        public Builder cityId(String val) {
            cityId = val;
            return this;
        }

        public Builder storeAddress(String val) {
            storeAddress = val;
            return this;
        }

        public Builder storeCity(String val) {
            storeCity = val;
            return this;
        }

        public Builder localCity(String val) {
            localCity = val;
            return this;
        }

        public Builder saveStore(boolean val) {
            saveStore = val;
            return this;
        }

        /**
         * Can be called more than once, and each call makes a separate UserCity from the builder's
         * current values. Changing the builder between two calls therefore yields two objects that
         * differ only in the changed fields.
         */
        public UserCity build() {
            return new UserCity(this);
        }
    }
}
