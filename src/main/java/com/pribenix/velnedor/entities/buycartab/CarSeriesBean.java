/*
 * Describes one car brand and the series it sells, grouped by manufacturer. The brand header (id,
 * name, logo path, promotion flag and titles) holds manufacturer groups, and each group holds
 * series entries with counts, a picture path and a promotion flag. Every class here implements
 * Serializable, so a full brand tree can be serialized as long as the stored lists are
 * serializable.
 */
package com.pribenix.velnedor.entities.buycartab;

import java.io.Serializable;
import java.util.List;

public class CarSeriesBean implements Serializable {

	private String id;
	/**
	 * At brand level this flag is exposed as isPromotion/setPromotion, while the series entries
	 * below use isIsPromotion/setIsPromotion.
	 */
	private boolean isPromotion;
	private String promotionTitles;
	private String carBrandName;
	private String logoUrl;
	/**
	 * carManufacturerName : 奥迪
	 * carSeriesList : [{"id":"cs000000000000029580","seriesName":"e-tron Quattro","colorCount":0,"onSaleCount":0,"isPromotion":false,"picUrl":"yonda/group1/M00/00/03/CrS7A1ct5mmAKG0pD5h_FHQn3es748.jpg","carManufacturerName":"奥迪一汽"}]
	 */

	private List<CarManufacturerSeriesListEntity> carManufacturerSeriesList;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean isPromotion() {
		return isPromotion;
	}

	public void setPromotion (boolean promotion) {
		isPromotion = promotion;
	}

	public String getPromotionTitles() {
		return promotionTitles;
	}

	public void setPromotionTitles(String promotionTitles) {
		this.promotionTitles = promotionTitles;
	}

	public String getCarBrandName() {
		return carBrandName;
	}

	public void setCarBrandName(String carBrandName) {
		this.carBrandName = carBrandName;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}


	/**
	 * Returns the stored list itself, null until set; each element is one manufacturer group.
	 */
	public List<CarManufacturerSeriesListEntity> getCarManufacturerSeriesList() {
		return carManufacturerSeriesList;
	}

	public void setCarManufacturerSeriesList(List<CarManufacturerSeriesListEntity> carManufacturerSeriesList) {
		this.carManufacturerSeriesList = carManufacturerSeriesList;
	}


	public static class CarManufacturerSeriesListEntity implements Serializable {
		/**
		 * The group's manufacturer name. Each series entry also carries its own
		 * carManufacturerName, and nothing here keeps the two equal.
		 */
		private String carManufacturerName;
		/**
		 * id : cs000000000000029580
		 * seriesName : e-tron Quattro
		 * colorCount : 0
		 * onSaleCount : 0
		 * isPromotion : false
		 * picUrl : yonda/group1/M00/00/03/CrS7A1ct5mmAKG0pD5h_FHQn3es748.jpg
		 * carManufacturerName : 奥迪一汽
		 */

		private List<CarSeriesListEntity> carSeriesList;

		public String getCarManufacturerName() {
			return carManufacturerName;
		}

		public void setCarManufacturerName(String carManufacturerName) {
			this.carManufacturerName = carManufacturerName;
		}

		public List<CarSeriesListEntity> getCarSeriesList() {
			return carSeriesList;
		}

		public void setCarSeriesList(List<CarSeriesListEntity> carSeriesList) {
			this.carSeriesList = carSeriesList;
		}

		/**
		 * One series offered by the manufacturer group that holds it.
		 */
		public static class CarSeriesListEntity implements Serializable {
			private String id;
			private String seriesName;
			/**
			 * colorCount and onSaleCount are plain ints stored as sent; the sample has both at 0,
			 * and no code here derives them from other fields.
			 */
			private int colorCount;
			private int onSaleCount;
			private boolean isPromotion;
			/**
			 * picUrl is kept exactly as given; the sample value is a relative path.
			 */
			private String picUrl;
			private String carManufacturerName;

			public String getCarManufacturerName() {
				return carManufacturerName;
			}

			public void setCarManufacturerName(String carManufacturerName) {
				this.carManufacturerName = carManufacturerName;
			}

			public int getColorCount() {
				return colorCount;
			}

			public void setColorCount(int colorCount) {
				this.colorCount = colorCount;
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


			public int getOnSaleCount() {
				return onSaleCount;
			}

			public void setOnSaleCount(int onSaleCount) {
				this.onSaleCount = onSaleCount;
			}

			public String getPicUrl() {
				return picUrl;
			}

			public void setPicUrl(String picUrl) {
				this.picUrl = picUrl;
			}

			public String getSeriesName() {
				return seriesName;
			}

			public void setSeriesName(String seriesName) {
				this.seriesName = seriesName;
			}
		}
	}
}
