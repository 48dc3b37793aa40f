/*
 * Groups a brand's car series in two levels: the brand name and logo, then a list of
 * manufacturers, each holding its own list of CarInfoEntity entries. With Gson, the JSON key
 * "carManufacturerSeriesList" fills the outer field carSeriesList, while the nested class's
 * carSeriesList keeps its own name as key. Every list is null until set, so walking from brand to
 * manufacturer to car entry needs a null check at each level.
 */
package com.pribenix.velnedor.entities.carinfo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 车品牌下某的车系
 */
public class CarSeries
{
    public void setCarBrandName(String carBrandName)
    {
        this.carBrandName = carBrandName;
    }

    public void setLogoUrl(String logoUrl)
    {
        this.logoUrl = logoUrl;
    }

    public void setCarSeriesList(List<CarSeriesListEntity> carSeriesList)
    {
        this.carSeriesList = carSeriesList;
    }

    public String getCarBrandName()
    {
        return carBrandName;
    }

    public String getLogoUrl()
    {
        return logoUrl;
    }

    public List<CarSeriesListEntity> getCarSeriesList()
    {
        return carSeriesList;
    }

    /**
     * 品牌名称
     */
    private String carBrandName;

    /**
     * 品牌logo
     */
    private String logoUrl;

    /**
     * 车厂生产的车型列表
     */
    @SerializedName("carManufacturerSeriesList")
    private List<CarSeriesListEntity> carSeriesList;

    /**
     * One manufacturer under the brand. Its carSeriesList holds CarInfoEntity items, while the
     * outer class's field of the same name holds these manufacturer entries, so the name alone
     * does not tell the element type.
     */
    public static class CarSeriesListEntity
    {
        public void setCarManufacturerName(String carManufacturerName)
        {
            this.carManufacturerName = carManufacturerName;
        }

        public void setCarSeriesList(List<CarInfoEntity> carSeriesList)
        {
            this.carSeriesList = carSeriesList;
        }

        public String getCarManufacturerName()
        {
            return carManufacturerName;
        }

        public List<CarInfoEntity> getCarSeriesList()
        {
            return carSeriesList;
        }

        /**
         * 车厂名字
         */
        private String carManufacturerName;

        /**
         * 车信息
         */
        private List<CarInfoEntity> carSeriesList;
    }
}
