/*
 * Holds the small and big image URLs of one car photo as plain strings that stay null until set.
 * Nothing ties the two together, so either may be null while the other is filled.
 */
package com.pribenix.velnedor.entities.carinfo;

import java.io.Serializable;

public class CarPhotoEntity implements Serializable
{
    public String getSmallPicURL()
    {
        return smallPicURL;
    }

    public void setSmallPicURL(String smallPicURL)
    {
        this.smallPicURL = smallPicURL;
    }

    public String getBigPicURL()
    {
        return bigPicURL;
    }

    public void setBigPicURL(String bigPicURL)
    {
        this.bigPicURL = bigPicURL;
    }

    /**
     * 大图像URL
     */
    private String bigPicURL;

    /**
     * 小图像URL
     */
    private String smallPicURL;
}
