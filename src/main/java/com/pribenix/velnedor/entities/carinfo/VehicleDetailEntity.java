/*
 * Holds the details of one registered vehicle: owner nickname, brand and design names, order
 * number, pickup and licensing dates, plate, frame and engine numbers, and an image URL. Each
 * private field has a getter and a setter that store and return values unchanged. The two dates
 * are longs that default to 0, while identifiers such as the plate and engine number are strings
 * kept exactly as given.
 */
package com.pribenix.velnedor.entities.carinfo;

public class VehicleDetailEntity
{
    /**
     * licenseDate defaults to 0, so a 0 here means either it was never set or the source sent 0,
     * and the two cannot be told apart.
     */
    public long getLicenseDate()
    {
        return licenseDate;
    }

    public void setLicenseDate(long licenseDate)
    {
        this.licenseDate = licenseDate;
    }

    public String getNickName()
    {
        return nickName;
    }

    public void setNickName(String nickName)
    {
        this.nickName = nickName;
    }

    public void setBrandName(String brandName)
    {
        this.brandName = brandName;
    }

    public void setDesignName(String designName)
    {
        this.designName = designName;
    }

    public void setOrderNumber(String orderNumber)
    {
        this.orderNumber = orderNumber;
    }

    public void setPickupDate(long pickupDate)
    {
        this.pickupDate = pickupDate;
    }

    public void setLicenseNumber(String licenseNumber)
    {
        this.licenseNumber = licenseNumber;
    }

    public void setFrameNumber(String frameNumber)
    {
        this.frameNumber = frameNumber;
    }

    public void setEngineNumber(String engineNumber)
    {
        this.engineNumber = engineNumber;
    }

    /**
     * Public with no accessor pair, so callers read and write it directly, unlike every other
     * field in this class.
     */
    public String  vehicleImageUrl;

    /**
     * 车主昵称
     */

    private String nickName;

    /**
     *  品牌 名字
     */

    private String brandName;
    /**
     * 车型名字
     */

    private String designName;
    /**
     * 订单编号
     */
    private String orderNumber;

    /**
     * 交车日期
     */
    private long pickupDate;

    /**
     * 上牌日期
     */

    private long licenseDate;

    /**
     * 车牌号码
     */

    private String licenseNumber;
    /**
     * 车架号
     */
    private String frameNumber;
    /**
     * 发动机号
     */
    private String engineNumber;

    public String getBrandName()
    {
        return brandName;
    }

    public String getDesignName()
    {
        return designName;
    }

    public String getOrderNumber()
    {
        return orderNumber;
    }

    /**
     * Returns pickupDate as set; this class does not fix its unit, so turning it into a calendar
     * date needs the unit the data source uses.
     */
    public long getPickupDate()
    {
        return pickupDate;
    }

    public String getLicenseNumber()
    {
        return licenseNumber;
    }

    public String getFrameNumber()
    {
        return frameNumber;
    }

    public String getEngineNumber()
    {
        return engineNumber;
    }
}
