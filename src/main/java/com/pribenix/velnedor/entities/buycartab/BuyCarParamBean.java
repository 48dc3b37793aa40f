/*
 * Serializable parameter holder pairing a city id with a position code and a result count, both of
 * which start preset.
 */
package com.pribenix.velnedor.entities.buycartab;

import java.io.Serializable;

public class BuyCarParamBean implements Serializable{
	private String cityId;
	private String recommendPositionCode = "sy004";
	private int num = 10;

	public String getCityId() {
		return cityId;
	}

	/**
	 * cityId alone has no default and stays null until set.
	 */
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getRecommendPositionCode() {
		return recommendPositionCode;
	}

	public void setRecommendPositionCode(String recommendPositionCode) {
		this.recommendPositionCode = recommendPositionCode;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}
}
