/*
 * Pairs a brand list of SortEntity items with an integer data version. The version defaults to 0
 * and the list to null until their setters run, and getBrandList returns the stored list reference
 * rather than a copy.
 */
package com.pribenix.velnedor.entities.carinfo;

import com.pribenix.velnedor.entities.SortEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 车品牌
 */
public class CarBrand implements Serializable
{
    public void setDataVersion(int dataVersion)
    {
        this.dataVersion = dataVersion;
    }

    public void setBrandList(List<SortEntity> brandList)
    {
        this.brandList = brandList;
    }

    private int dataVersion;

    public int getDataVersion()
    {
        return dataVersion;
    }

    public List<SortEntity> getBrandList()
    {
        return brandList;
    }

    private List<SortEntity> brandList;
}
