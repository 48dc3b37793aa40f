/*
 * Holds one car series search result as an id, a name and a logo URL, all strings that stay null
 * until their setters run. The setters do no checks, so null or empty values pass through to
 * callers unchanged.
 */
package com.pribenix.velnedor.entities.buycartab;

import java.io.Serializable;

public class SearchResultBean implements Serializable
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
