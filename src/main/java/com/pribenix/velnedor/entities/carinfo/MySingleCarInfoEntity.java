/*
 * Holds the details of a single owned vehicle: owner nickname, brand and design names, image URL,
 * vehicle age, order number and a website URL. Each value has its own getter and setter with no
 * checks or conversion. The age is a plain int that defaults to 0 when never set, so a 0 may mean
 * either a new vehicle or a missing value.
 */
package com.pribenix.velnedor.entities.carinfo;

public class MySingleCarInfoEntity
{
    public String getWebsiteUrl()
    {
        return websiteUrl;
    }

    public void setWebsiteUrl(String websiteUrl)
    {
        this.websiteUrl = websiteUrl;
    }

    /**
     * Null until setWebsiteUrl runs; the getter returns it unchanged, so an empty or malformed URL
     * reaches callers as it was set.
     */
    private String websiteUrl;

    public void setBrandName(String brandName)
    {
        this.brandName = brandName;
    }

    public void setDesignName(String designName)
    {
        this.designName = designName;
    }

    public void setVehicleImageUrl(String vehicleImageUrl)
    {
        this.vehicleImageUrl = vehicleImageUrl;
    }

    public String getNickName()
    {
        return nickName;
    }

    public void setNickName(String nickName)
    {
        this.nickName = nickName;
    }

    public void setVehicleAge(int vehicleAge)
    {
        this.vehicleAge = vehicleAge;
    }

    public void setOrderNumber(String orderNumber)
    {
        this.orderNumber = orderNumber;
    }

    public String getBrandName()
    {
        return brandName;
    }

    public String getDesignName()
    {
        return designName;
    }

    public String getVehicleImageUrl()
    {
        return vehicleImageUrl;
    }

    /**
     * Returns whatever int was set; negative values are not rejected.
     */
    public int getVehicleAge()
    {
        return vehicleAge;
    }

    public String getOrderNumber()
    {
        return orderNumber;
    }

    /**
     * 车主昵称
     */

    private String nickName;

    /**
     * 品牌名字
     */

    private String brandName;

    /**
     * 车型名字
     */

    private String designName;

    /**
     * 车型图片
     */

    private String vehicleImageUrl;

    /**
     * 车龄
     */

    private int vehicleAge;

    /**
     * 订单编号
     */

    private String orderNumber;

}
