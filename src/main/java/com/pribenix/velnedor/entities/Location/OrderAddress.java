/*
 * Pairs each of province, city and town with its id, six String fields with Lombok getters and
 * setters.
 */
package com.pribenix.velnedor.entities.Location;

import java.io.Serializable;

import lombok.Data;

/**
 * 订单地址：省、市、区县
 */
@Data
public class OrderAddress implements Serializable {
    private String province;
    private String provinceId;
    private String city;
    private String cityId;
    private String town;
    private String townId;
}
