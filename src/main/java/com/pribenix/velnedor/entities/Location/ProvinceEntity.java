/*
 * One province with its cities. Each city keeps latitude and longitude as strings, which must be
 * parsed before numeric use, plus an int status code.
 */
package com.pribenix.velnedor.entities.Location;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 省份及其城市 (ymc/base/province)
 */
@Data
public class ProvinceEntity implements Serializable {
    private String provinceID;
    private String provinceName;
    private List<CitiesBean> cities;

    @Data
    public static class CitiesBean implements Serializable {
        private String cityID;
        private String cityName;
        private String lat;
        private String lon;
        /**
         * 1 有门店; -1 门店整改中
         */
        private int status;
    }
}
