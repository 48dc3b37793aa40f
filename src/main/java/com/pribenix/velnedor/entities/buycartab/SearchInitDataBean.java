/*
 * Holds the two lists shown when a search starts: recently searched car series and recommended car
 * series, each entry carrying an id, a name and a logo URL as strings. Both list fields stay null
 * until a setter assigns them, and the getters return the stored list itself, not a copy, so
 * callers must check for null and any change made through a returned list shows up in this bean.
 * The two nested entry classes have the same fields but are separate types, so a list of one
 * cannot be assigned to the other's field.
 */
package com.pribenix.velnedor.entities.buycartab;

import java.io.Serializable;
import java.util.List;

public class SearchInitDataBean implements Serializable
{
    /**
     * 最近搜索
     */
    private List<CarSeriesRecentSearchListEntity> carSeriesRecentSearchList;
    /**
     * 热门推荐
     */
    private List<RecommendCarSeriesListEntity> recommendCarSeriesList;

    public List<CarSeriesRecentSearchListEntity> getCarSeriesRecentSearchList()
    {
        return carSeriesRecentSearchList;
    }

    public void setCarSeriesRecentSearchList(List<CarSeriesRecentSearchListEntity> carSeriesRecentSearchList)
    {
        this.carSeriesRecentSearchList = carSeriesRecentSearchList;
    }

    public List<RecommendCarSeriesListEntity> getRecommendCarSeriesList()
    {
        return recommendCarSeriesList;
    }

    public void setRecommendCarSeriesList(List<RecommendCarSeriesListEntity> recommendCarSeriesList)
    {
        this.recommendCarSeriesList = recommendCarSeriesList;
    }

    /**
     * Implements Serializable because Java serialization of the outer bean also writes every
     * element of its lists. An entry type without it would make serializing a bean with a
     * non-empty list throw NotSerializableException, and the List implementation must be
     * serializable as well.
     */
    public static class RecommendCarSeriesListEntity implements Serializable
    {
        private String carSeriesLogoUrl;
        private String carSeriesName;
        private String id;

        public String getCarSeriesLogoUrl()
        {
            return carSeriesLogoUrl;
        }

        public void setCarSeriesLogoUrl(String carSeriesLogoUrl)
        {
            this.carSeriesLogoUrl = carSeriesLogoUrl;
        }

        public String getCarSeriesName()
        {
            return carSeriesName;
        }

        public void setCarSeriesName(String carSeriesName)
        {
            this.carSeriesName = carSeriesName;
        }

        public String getId()
        {
            return id;
        }

        public void setId(String id)
        {
            this.id = id;
        }
    }

    /**
     * Has the same three fields as RecommendCarSeriesListEntity, so moving an entry between the
     * two lists means copying its fields into a new object.
     */
    public static class CarSeriesRecentSearchListEntity implements Serializable
    {
        private String carSeriesLogoUrl;
        private String carSeriesName;
        private String id;

        public String getCarSeriesLogoUrl()
        {
            return carSeriesLogoUrl;
        }

        public void setCarSeriesLogoUrl(String carSeriesLogoUrl)
        {
            this.carSeriesLogoUrl = carSeriesLogoUrl;
        }

        public String getCarSeriesName()
        {
            return carSeriesName;
        }

        public void setCarSeriesName(String carSeriesName)
        {
            this.carSeriesName = carSeriesName;
        }

        public String getId()
        {
            return id;
        }

        public void setId(String id)
        {
            this.id = id;
        }
    }
}
