/*
 * Carries a chosen location as strings with Lombok getters only, so its values are fixed once
 * construction finishes. The seven-argument constructor fills the city and province data and
 * leaves town and townID null; the nine-argument one adds them.
 */
package com.pribenix.velnedor.event;

import lombok.Getter;

/**
 * 城市/区县选择结果
 */
@Getter
public class LocationEvent {

    private String cityID;
    private String cityName;
    private String provinceID;
    private String provinceName;
    /**
     * 0 首页定位城市; 1 选择区县; 3 通过城市查询网点
     */
    private String cityType;
    private String cityLatitude;
    private String cityLongitude;
    private String town;
    private String townID;

    public LocationEvent(String cityID, String cityName, String provinceID, String provinceName,
                         String cityType, String cityLatitude, String cityLongitude) {
        this.cityID = cityID;
        this.cityName = cityName;
        this.provinceID = provinceID;
        this.provinceName = provinceName;
        this.cityType = cityType;
        this.cityLatitude = cityLatitude;
        this.cityLongitude = cityLongitude;
    }

    /**
     * The parameter order differs from the other constructor: longitude comes first, and cityType
     * and latitude come last. All arguments are Strings, so swapped arguments still compile
     * without any warning.
     */
    public LocationEvent(String cityLongitude, String cityID, String cityName, String provinceID,
                         String provinceName, String town, String townID, String cityType,
                         String cityLatitude) {
        this(cityID, cityName, provinceID, provinceName, cityType, cityLatitude, cityLongitude);
        this.town = town;
        this.townID = townID;
    }
}
