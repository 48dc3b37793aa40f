/*
 * Describes one car series with its models grouped first by colour and then by year. The series
 * header holds colour entries, each colour entry holds year groups, and each year group holds
 * CarModelModelListEntity models. To reach a model, a caller walks carModelList, then carYearList,
 * then carModelModelList, and any of those lists can be null when the data leaves it out. Unlike
 * CarModelsBean, none of these classes implement Serializable.
 */
package com.pribenix.velnedor.entities.buycartab;

import java.util.List;

public class CarModelsColorListEntity {

	/**
	 * carSeriesId : cs000000000000036245
	 * carSeriesName : 老意象
	 * carSeriesPicUrl : yonda/group1/M00/00/0F/CrS7A1go9xqADyCNAATdS8Wb1vY733.jpg
	 * isPromotion : false
	 * promotionTitles :
	 * carModelList : [{"colorName":"白色","picUrl":"cg000000000000201615","rgb":"#FFF9F9","carYearList":[{"year":"2016款","carModelModelList":[{"id":"cm000000000000290075","carSeriesName":"瑞意","modelName":"1.8L 自动尊谊型","carBrandName":"丰田","gearboxType":"salecar_gearbox_1","years":"2016款","price":9.69,"officePrice":0,"maxPrice":0,"minPrice":0,"isPromotion":false,"promotionDesc":"","colorList":[{"carGoodsId":"cg000000000000201615","carModelId":"cm000000000000290075","extName":"白色","extPicUrl":"car_series_pics/prius.png","extRbg":"#FFF9F9","intName":"深蓝色","intPicUrl":"car_series_pics/corolla.png","intRbg":"#1E0B92"}]}]}]},{"colorName":"绿色","picUrl":"cg000000000000201614","rgb":"#35C685","carYearList":[{"year":"2016款","carModelModelList":[{"id":"cm000000000000290076","carSeriesName":"卡璐拉","modelName":"1.8L  图形尊谊型","carBrandName":"丰田","gearboxType":"salecar_gearbox_1","years":"2016款","price":13.88,"officePrice":0,"maxPrice":0,"minPrice":0,"isPromotion":false,"promotionDesc":"","colorList":[{"carGoodsId":"cg000000000000201614","carModelId":"cm000000000000290076","extName":"绿色","extPicUrl":"car_series_pics/prius.png","extRbg":"#35C685","intName":"深蓝色","intPicUrl":"car_series_pics/corolla.png","intRbg":"#1E0B92"}]}]}]}]
	 */

	private String carSeriesId;
	private String carSeriesName;
	private String carSeriesPicUrl;
	/**
	 * Only isIsPromotion/setIsPromotion expose this field at this level.
	 */
	private boolean isPromotion;
	/**
	 * promotionTitles is a single String, empty in the sample, not a list.
	 */
	private String promotionTitles;
	/**
	 * colorName : 白色
	 * picUrl : cg000000000000201615
	 * rgb : #FFF9F9
	 * carYearList : [{"year":"2016款","carModelModelList":[{"id":"cm000000000000290075","carSeriesName":"瑞意","modelName":"1.8L 自动尊谊型","carBrandName":"丰田","gearboxType":"salecar_gearbox_1","years":"2016款","price":9.69,"officePrice":0,"maxPrice":0,"minPrice":0,"isPromotion":false,"promotionDesc":"","colorList":[{"carGoodsId":"cg000000000000201615","carModelId":"cm000000000000290075","extName":"白色","extPicUrl":"car_series_pics/prius.png","extRbg":"#FFF9F9","intName":"深蓝色","intPicUrl":"car_series_pics/corolla.png","intRbg":"#1E0B92"}]}]}]
	 */

	private List<CarModelListEntity> carModelList;

	/**
	 * carSeriesId is a plain String; nothing here checks its form or whether it has been set.
	 */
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

	/**
	 * Returns the stored list itself, so adding or removing colour entries through it changes this
	 * object.
	 */
	public List<CarModelListEntity> getCarModelList() {
		return carModelList;
	}

	public void setCarModelList(List<CarModelListEntity> carModelList) {
		this.carModelList = carModelList;
	}

	/**
	 * Shares its simple name with nested classes in CarModelsBean and CarModelsModelListEntity but
	 * has a different shape, so refer to it through its outer class to get the colour-keyed
	 * version.
	 */
	public static class CarModelListEntity {
		private String colorName;
		private String picUrl;
		/**
		 * rgb is a hex colour string such as #FFF9F9.
		 */
		private String rgb;
		/**
		 * isExpanded has no counterpart in the sample data; it starts false and changes only
		 * through setExpanded.
		 */
		private boolean isExpanded;
		/**
		 * year : 2016款
		 * carModelModelList : [{"id":"cm000000000000290075","carSeriesName":"瑞意","modelName":"1.8L 自动尊谊型","carBrandName":"丰田","gearboxType":"salecar_gearbox_1","years":"2016款","price":9.69,"officePrice":0,"maxPrice":0,"minPrice":0,"isPromotion":false,"promotionDesc":"","colorList":[{"carGoodsId":"cg000000000000201615","carModelId":"cm000000000000290075","extName":"白色","extPicUrl":"car_series_pics/prius.png","extRbg":"#FFF9F9","intName":"深蓝色","intPicUrl":"car_series_pics/corolla.png","intRbg":"#1E0B92"}]}]
		 */

		private List<CarYearListEntity> carYearList;

		public String getColorName() {
			return colorName;
		}

		public void setColorName(String colorName) {
			this.colorName = colorName;
		}

		public String getPicUrl() {
			return picUrl;
		}

		public void setPicUrl(String picUrl) {
			this.picUrl = picUrl;
		}

		public String getRgb() {
			return rgb;
		}

		public void setRgb(String rgb) {
			this.rgb = rgb;
		}

		/**
		 * Null until set; each element is one year group for this colour.
		 */
		public List<CarYearListEntity> getCarYearList() {
			return carYearList;
		}

		public void setCarYearList(List<CarYearListEntity> carYearList) {
			this.carYearList = carYearList;
		}

		public boolean isExpanded() {
			return isExpanded;
		}

		public void setExpanded(boolean expanded) {
			isExpanded = expanded;
		}

		/**
		 * One year inside a colour entry. year is a label string such as 2016款, which matches the
		 * years value of its models in the sample.
		 */
		public static class CarYearListEntity {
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
			 * colorList : [{"carGoodsId":"cg000000000000201615","carModelId":"cm000000000000290075","extName":"白色","extPicUrl":"car_series_pics/prius.png","extRbg":"#FFF9F9","intName":"深蓝色","intPicUrl":"car_series_pics/corolla.png","intRbg":"#1E0B92"}]
			 */

			private List<CarModelModelListEntity> carModelModelList;

			public String getYear() {
				return year;
			}

			public void setYear(String year) {
				this.year = year;
			}

			/**
			 * Elements are the top-level CarModelModelListEntity type, the same one
			 * CarModelsModelListEntity uses, so a change to that class affects both trees.
			 */
			public List<CarModelModelListEntity> getCarModelModelList() {
				return carModelModelList;
			}

			public void setCarModelModelList(List<CarModelModelListEntity> carModelModelList) {
				this.carModelModelList = carModelModelList;
			}

		}
	}
}
