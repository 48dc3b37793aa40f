/*
 * Holds one recently searched car series as an id, a name and a logo URL, all null until set. It
 * has the same fields as the nested entries of SearchInitDataBean, but as a distinct type its
 * values must be copied field by field.
 */
package com.pribenix.velnedor.entities.buycartab;

import java.io.Serializable;

public class SearchRecentCarSeriesBean implements Serializable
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
