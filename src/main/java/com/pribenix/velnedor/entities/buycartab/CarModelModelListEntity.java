/*
 * Holds one car model as a mutable record whose field names follow the keys of the sample data in
 * its comments. It carries the gearbox type, id, name, year label, two prices, a promotion flag
 * and an activity type, plus a list of exterior colour options. The year groups inside
 * CarModelsColorListEntity and CarModelsModelListEntity both use this type as their list element.
 * Three fields never appear in the sample data (exColorId, isExpanded, externalRGBList) and keep
 * their defaults of null or false until code sets them.
 */
package com.pribenix.velnedor.entities.buycartab;

import java.util.List;

public class CarModelModelListEntity {

	/**
	 * gearboxType : salecar_gearbox_1
	 * id : cm000000000000225447
	 * isPromotion : false
	 * modelName : 2.0
	 * officePrice : 0.28
	 * price : 0.28
	 * yearsName : 2016款
	 * externalColorList : [{"carModelId":"cm000000000000225447","id":"cg000000000000188365","name":"白","officePrice":0,"picUrl":"car_series_pics/mazaCX5.png","price":100,"rgb":"#FFFFF5"},{"carModelId":"cm000000000000225447","id":"cg000000000000310419","name":"黑","officePrice":150,"picUrl":"car_series_pics/mazaCX5.png","price":150,"rgb":"#000000"},{"carModelId":"cm000000000000225447","id":"cg000000000000200416","name":"蓝","officePrice":150,"picUrl":"car_series_pics/mazaCX5.png","price":150,"rgb":"#0000ff"}]
	 */

	private boolean isPromotion;

	/**
	 * gearboxType is kept as the raw string from the data; nothing here maps it to a label.
	 */
	private String gearboxType;
	private String id;

	private String modelName;
	/**
	 * officePrice and price are separate doubles with no rule tying them together; the sample has
	 * both at 0.28.
	 */
	private double officePrice;
	private double price;
	private String yearsName;
	/**
	 * carModelId : cm000000000000225447
	 * id : cg000000000000188365
	 * name : 白
	 * officePrice : 0.0
	 * picUrl : car_series_pics/mazaCX5.png
	 * price : 100.0
	 * rgb : #FFFFF5
	 */

	private List<ExternalColorListEntity> externalColorList;
	/**
	 * activityType : 2
	 */

	private int activityType;
	private String exColorId;

	public boolean isExpanded() {
		return isExpanded;
	}

	public void setExpanded(boolean expanded) {
		isExpanded = expanded;
	}

	private boolean isExpanded;


	//车型所有颜色的RGB附加项
	private List<String> externalRGBList;

	/**
	 * Both isPromotion/setPromotion and isIsPromotion/setIsPromotion below read and write the same
	 * isPromotion field, so either pair sees the other's changes.
	 */
	public boolean isPromotion() {
		return isPromotion;
	}

	public void setPromotion (boolean promotion) {
		isPromotion = promotion;
	}

	public List<String> getExternalRGBList() {
		return externalRGBList;
	}

	public void setExternalRGBList(List<String> externalRGBList) {
		this.externalRGBList = externalRGBList;
	}

	public int getActivityType() {
		return activityType;
	}

	public void setActivityType(int activityType) {
		this.activityType = activityType;
	}

	public String getGearboxType() {
		return gearboxType;
	}

	public void setGearboxType(String gearboxType) {
		this.gearboxType = gearboxType;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean isIsPromotion() {
		return isPromotion;
	}

	public void setIsPromotion(boolean isPromotion) {
		this.isPromotion = isPromotion;
	}

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public double getOfficePrice() {
		return officePrice;
	}

	public void setOfficePrice(double officePrice) {
		this.officePrice = officePrice;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getYearsName() {
		return yearsName;
	}

	public void setYearsName(String yearsName) {
		this.yearsName = yearsName;
	}

	/**
	 * Returns the stored list itself rather than a copy, so changes made through it show up in
	 * this entity; it is null if never set.
	 */
	public List<ExternalColorListEntity> getExternalColorList() {
		return externalColorList;
	}

	public void setExternalColorList(List<ExternalColorListEntity> externalColorList) {
		this.externalColorList = externalColorList;
	}

	/**
	 * One exterior colour choice. carModelId links it back to the owning model's id, as in the
	 * sample where both hold the same value, and rgb is a hex colour string such as #FFFFF5.
	 */
	public static class ExternalColorListEntity {
		private String carModelId;
		private String id;
		private String name;
		private double officePrice;
		private String picUrl;
		private double price;
		private String rgb;

		public String getCarModelId() {
			return carModelId;
		}

		public void setCarModelId(String carModelId) {
			this.carModelId = carModelId;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public double getOfficePrice() {
			return officePrice;
		}

		public void setOfficePrice(double officePrice) {
			this.officePrice = officePrice;
		}

		public String getPicUrl() {
			return picUrl;
		}

		public void setPicUrl(String picUrl) {
			this.picUrl = picUrl;
		}

		public double getPrice() {
			return price;
		}

		public void setPrice(double price) {
			this.price = price;
		}

		public String getRgb() {
			return rgb;
		}

		public void setRgb(String rgb) {
			this.rgb = rgb;
		}
	}

	public String getExColorId() {
		return exColorId;
	}

	public void setExColorId(String exColorId) {
		this.exColorId = exColorId;
	}
}
