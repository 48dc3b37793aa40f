/*
 * Describes one car series entry, with its id, name, picture URL, price range and price unit, a
 * stock flag and an out-of-stock description, and lets it travel between Android components in a
 * Parcel. With Gson, the JSON key "id" fills carSeriesId, while the other fields use their own
 * names as keys. writeToParcel and the Parcel constructor must handle the fields in exactly the
 * same order, the seven strings first and the boolean last as one byte, and CREATOR is how Android
 * rebuilds instances from a Parcel.
 */
package com.pribenix.velnedor.entities.carinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CarInfoEntity implements Parcelable
{
    ////// 汽车名， 最高价格， 价格单元， 如果没有货， 最小价格

    public void setId(String carSeriesId)
    {
        this.carSeriesId = carSeriesId;
    }

    public void setInventory(boolean inventory)
    {
        this.inventory = inventory;
    }

    public void setMaxPrice(String maxPrice)
    {
        this.maxPrice = maxPrice;
    }

    public void setMinPrice(String minPrice)
    {
        this.minPrice = minPrice;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setNoInventoryDes(String noInventoryDes)
    {
        this.noInventoryDes = noInventoryDes;
    }

    public void setPicUrl(String picUrl)
    {
        this.picUrl = picUrl;
    }

    public void setUnit(String unit)
    {
        this.unit = unit;
    }

    /**
     * getId and setId read and write carSeriesId, the field Gson fills from the key "id".
     */
    public String getId()
    {
        return carSeriesId;
    }

    public boolean getInventory()
    {
        return inventory;
    }

    public String getMaxPrice()
    {
        return maxPrice;
    }

    public String getMinPrice()
    {
        return minPrice;
    }

    public String getName()
    {
        return name;
    }

    public String getNoInventoryDes()
    {
        return noInventoryDes;
    }

    public String getPicUrl()
    {
        return picUrl;
    }

    public String getUnit()
    {
        return unit;
    }

    /**
     * 车id
     */

    @SerializedName("id")
    private String carSeriesId;
    private String maxPrice;
    private String minPrice;
    private String name;
    private String noInventoryDes;
    private String picUrl;
    private String unit;
    private boolean inventory;

    /**
     * Reads values in the order writeToParcel wrote them. A Parcel stores no field names, so
     * reordering either method on its own shifts every value into the wrong field, e.g. maxPrice
     * would receive the id.
     */
    protected CarInfoEntity(Parcel in)
    {
        carSeriesId = in.readString();
        maxPrice = in.readString();
        minPrice = in.readString();
        name = in.readString();
        noInventoryDes = in.readString();
        picUrl = in.readString();
        unit = in.readString();
        // The flag was written as a single byte, 1 for true and 0 for false, so any non-zero byte
        // reads back as true.
        inventory = in.readByte()!=0;
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances; newArray only
     * allocates an array of the given size filled with nulls.
     */
    public static final Creator<CarInfoEntity> CREATOR = new Creator<CarInfoEntity>()
    {
        @Override
        public CarInfoEntity createFromParcel(Parcel in)
        {
            return new CarInfoEntity(in);
        }

        @Override
        public CarInfoEntity[] newArray(int size)
        {
            return new CarInfoEntity[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Writes the seven strings and then the stock flag as a byte; the flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(carSeriesId);
        dest.writeString(maxPrice);
        dest.writeString(minPrice);
        dest.writeString(name);
        dest.writeString(noInventoryDes);
        dest.writeString(picUrl);
        dest.writeString(unit);
        dest.writeByte((byte) (inventory?1:0));
    }
}
