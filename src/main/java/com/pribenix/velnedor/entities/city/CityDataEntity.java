/*
 * Nests provinces under data and cities under each province, with names and ids only. Unlike
 * ProvinceEntity, it is not Serializable and has no coordinates.
 */
package com.pribenix.velnedor.entities.city;

import java.util.List;

import lombok.Data;

/**
 * 省市数据
 */
@Data
public class CityDataEntity {
    private List<DataEntity> data;

    @Data
    public static class DataEntity {
        private String provinceID;
        private String provinceName;
        private List<CitiesEntity> cities;

        @Data
        public static class CitiesEntity {
            private String cityID;
            private String cityName;
        }
    }
}
