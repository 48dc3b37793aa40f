/*
 * Holds a summary of one owned vehicle: brand and design names, an image URL and an order number,
 * each behind a getter and setter that store values unchanged, plus a public status string.
 */
package com.pribenix.velnedor.entities.carinfo;

public class MyCarInfoEntity
{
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

    public String getOrderNumber()
    {
        return orderNumber;
    }

    /**
     * Public with no accessor pair, so callers read and write it directly; it is the only field
     * here not reached through a getter or setter.
     */
    public String vehicleStatus;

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
     * 订单编号
     */

    private String orderNumber;
}
