/*
 * Three editable vehicle fields, all strings, with Lombok getters and setters.
 */
package com.pribenix.velnedor.entities.carinfo;

import lombok.Data;

/**
 * 车辆详情中可修改的项：昵称、车牌号、上牌日期 (yyyy-MM-dd)
 */
@Data
public class CarDetailsEntity {
    private String nickName;
    private String licenseNumber;
    private String licenseDate;
}
