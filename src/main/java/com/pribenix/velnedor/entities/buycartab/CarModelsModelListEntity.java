/*
 * Describes one car series with its models grouped by year only. It has the same series header as
 * CarModelsColorListEntity but no colour level, so carModelList holds year groups directly and
 * each group holds CarModelModelListEntity models. Its classes do not implement Serializable.
 */
package com.pribenix.velnedor.entities.buycartab;

import java.util.List;

public class CarModelsModelListEntity {

	/**
	 * carSeriesId : cs000000000000036245
	 * carSeriesName : 老意象
	 * carSeriesPicUrl : yonda/group1/M00/00/0F/CrS7A1go9xqADyCNAATdS8Wb1vY733.jpg
	 * isPromotion : false
	 * promotionTitles :
	 */

	private String carSeriesId;
	private String carSeriesName;
	private String carSeriesPicUrl;
	/**
	 * Read and written only through isIsPromotion/setIsPromotion.
	 */
	private boolean isPromotion;
	private String promotionTitles;

	/**
	 * carModelList has no sample in the comments; its elements are the year-group class nested
	 * below, and it is null until set.
	 */
	private List<CarModelListEntity> carModelList;

	public String getCarSeriesId() {
		return carSeriesId;
	}

	public void setCarSeriesId(String carSeriesId) {
		this.carSeriesId = carSeriesId;
	}

	public String getCarSeriesName() {
		return carSeriesName;
	}

	public void setCarSeriesName(String carSeriesName) {
		this.carSeriesName = carSeriesName;
	}

	public String getCarSeriesPicUrl() {
		return carSeriesPicUrl;
	}

	public void setCarSeriesPicUrl(String carSeriesPicUrl) {
		this.carSeriesPicUrl = carSeriesPicUrl;
	}

	public boolean isIsPromotion() {
		return isPromotion;
	}

	public void setIsPromotion(boolean isPromotion) {
		this.isPromotion = isPromotion;
	}

	public String getPromotionTitles() {
		return promotionTitles;
	}

	public void setPromotionTitles(String promotionTitles) {
		this.promotionTitles = promotionTitles;
	}

	public List<CarModelListEntity> getCarModelList() {
		return carModelList;
	}

	public void setCarModelList(List<CarModelListEntity> carModelList) {
		this.carModelList = carModelList;
	}

	/**
	 * Same simple name as the colour-keyed CarModelListEntity in CarModelsColorListEntity, but
	 * this one holds a year and its models directly; use the outer class name to pick the right
	 * one.
	 */
	public static class CarModelListEntity {

		/**
		 * year : 2016款
		 * carModelModelList : [{"id":"cm000000000000290075","carSeriesName":"瑞意","modelName":"1.8L 自动尊谊型","carBrandName":"丰田","gearboxType":"salecar_gearbox_1","years":"2016款","price":9.69,"officePrice":0,"maxPrice":0,"minPrice":0,"isPromotion":false,"promotionDesc":""}]
		 */

		private String year;
		/**
		 * id : cm000000000000290075
		 * carSeriesName : 瑞意
		 * modelName : 1.8L 自动尊谊型
		 * carBrandName : 丰田
		 * gearboxType : salecar_gearbox_1
		 * years : 2016款
		 * price : 9.69
		 * officePrice : 0.0
		 * maxPrice : 0.0
		 * minPrice : 0.0
		 * isPromotion : false
		 * promotionDesc :
		 */

		private List<CarModelModelListEntity> carModelModelList;

		public String getYear() {
			return year;
		}

		public void setYear(String year) {
			this.year = year;
		}

		/**
		 * Returns the stored list itself; its elements share the CarModelModelListEntity type used
		 * by the colour-keyed tree.
		 */
		public List<CarModelModelListEntity> getCarModelModelList() {
			return carModelModelList;
		}

		public void setCarModelModelList(List<CarModelModelListEntity> carModelModelList) {
			this.carModelModelList = carModelModelList;
		}

	}
}
