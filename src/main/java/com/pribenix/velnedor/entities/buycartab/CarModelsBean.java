/*
 * Describes one car series and the models offered in it as a three-level tree. The series header
 * (name, picture path, promotion flag and text, on-sale count) holds groups keyed by a years
 * string. Each group holds model entries, and each model carries an optional goods record and a
 * list of colour pairs. Every class in the tree implements Serializable, so a whole CarModelsBean
 * can pass through Java serialization as long as the lists stored in it are serializable too.
 * Nothing is computed here; each accessor returns or replaces a field as is.
 */
package com.pribenix.velnedor.entities.buycartab;

import java.io.Serializable;
import java.util.List;

public class CarModelsBean implements Serializable {

	private String carSeriesName;
	private String carSeriesPicUrl;
	/**
	 * isPromotion has two accessor pairs, isIsPromotion/setIsPromotion and
	 * isPromotion/setPromotion, both bound to this one field.
	 */
	private boolean isPromotion;
	private String promotionDesc;
	/**
	 * Stored as sent; no code here keeps it in step with the number of entries in carModelList.
	 */
	private int onSaleCount;



	/**
	 * year : 2016
	 * carModelModels : [{"id":"cm000000000000120405","carSeriesName":"美规款","modelName":"2.0T豪华版","carBrandName":"雷克萨斯","gearboxType":"salecar_gearbox_1","years":"2016","price":40.97,"officePrice":0,"maxPrice":0,"minPrice":0,"type":"","isPromotion":false,"promotionDesc":"","carGoods":null}]
	 */

	private List<CarModelListEntity> carModelList;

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

	public String getPromotionDesc() {
		return promotionDesc;
	}

	public void setPromotionDesc(String promotionDesc) {
		this.promotionDesc = promotionDesc;
	}

	/**
	 * Returns the live list, not a copy, so edits made through it change this bean; it is null
	 * until set.
	 */
	public List<CarModelListEntity> getCarModelList() {
		return carModelList;
	}

	public void setCarModelList(List<CarModelListEntity> carModelList) {
		this.carModelList = carModelList;
	}

	public boolean isPromotion() {
		return isPromotion;
	}

	public void setPromotion(boolean promotion) {
		isPromotion = promotion;
	}

	public int getOnSaleCount() {
		return onSaleCount;
	}

	public void setOnSaleCount(int onSaleCount) {
		this.onSaleCount = onSaleCount;
	}


	/**
	 * One year group. years is a free-form string, so ordering or comparing groups numerically
	 * needs a conversion first.
	 */
	public static class CarModelListEntity implements Serializable {

		private String years;

		public String getYears() {
			return years;
		}

		public void setYears(String years) {
			this.years = years;
		}

		/**
		 * id : cm000000000000120405
		 * carSeriesName : 美规款
		 * modelName : 2.0T豪华版
		 * carBrandName : 雷克萨斯
		 * gearboxType : salecar_gearbox_1
		 * years : 2016
		 * price : 40.97
		 * officePrice : 0.0
		 * maxPrice : 0.0
		 * minPrice : 0.0
		 * type :
		 * isPromotion : false
		 * promotionDesc :
		 * carGoods : null
		 */

		private List<CarModelModelsEntity> carModelModels;

		/**
		 * Returns the stored list, null until set; each element is one model of this year.
		 */
		public List<CarModelModelsEntity> getCarModelModels() {
			return carModelModels;
		}

		public void setCarModelModels(List<CarModelModelsEntity> carModelModels) {
			this.carModelModels = carModelModels;
		}

		/**
		 * One saleable model. Beyond the fields in the sample it carries inventory state as a flag
		 * plus a description string and a place string.
		 */
		public static class CarModelModelsEntity implements Serializable {
			private String id;
			private String carSeriesName;
			private String modelName;
			private String carBrandName;
			private String gearboxType;
			private String years;            //年款
			private double price;
			private double officePrice;
			/**
			 * maxPrice and minPrice are independent of price; the sample sends 0.0 for both while
			 * price is 40.97, so a zero bound may appear next to a nonzero price.
			 */
			private double maxPrice;
			private double minPrice;
			/**
			 * Like the outer bean, this field has both isPromotion/setPromotion and
			 * isIsPromotion/setIsPromotion accessors.
			 */
			private boolean isPromotion;

			private boolean inventory;
			private String inventoryDesc;
			private String inventoryPlace;
			/**
			 * carGoods may be null, as in the sample data, so callers must check it before reading
			 * its price or picture.
			 */
			private CarGoodsEntity carGoods;

			public boolean isSelected() {
				return selected;
			}

			public void setSelected(boolean selected) {
				this.selected = selected;
			}

			/**
			 * Not part of the sample data; it defaults to false and changes only through
			 * setSelected.
			 */
			private boolean selected;

			public double getLoanPrice() {
				return loanPrice;
			}

			public void setLoanPrice(double loanPrice) {
				this.loanPrice = loanPrice;
			}

			/**
			 * Defaults to 0.0 until setLoanPrice is called; nothing in this class links it to
			 * price, minPrice or maxPrice.
			 */
			private double loanPrice;

			public String getType() {
				return type;
			}

			public void setType(String type) {
				this.type = type;
			}

			private String type;
			private String promotionDesc;
			/**
			 * Each element holds one colour pairing for this model.
			 */
			private List<ColorListEntity> colorList;

			public String getId() {
				return id;
			}

			public void setId(String id) {
				this.id = id;
			}

			public String getCarSeriesName() {
				return carSeriesName;
			}

			public void setCarSeriesName(String carSeriesName) {
				this.carSeriesName = carSeriesName;
			}

			public String getModelName() {
				return modelName;
			}

			public void setModelName(String modelName) {
				this.modelName = modelName;
			}

			public String getCarBrandName() {
				return carBrandName;
			}

			public void setCarBrandName(String carBrandName) {
				this.carBrandName = carBrandName;
			}

			public String getGearboxType() {
				return gearboxType;
			}

			public void setGearboxType(String gearboxType) {
				this.gearboxType = gearboxType;
			}

			public String getYears() {
				return years;
			}

			public void setYears(String years) {
				this.years = years;
			}

			public double getPrice() {
				return price;
			}

			public void setPrice(double price) {
				this.price = price;
			}

			public double getOfficePrice() {
				return officePrice;
			}

			public void setOfficePrice(double officePrice) {
				this.officePrice = officePrice;
			}

			public double getMaxPrice() {
				return maxPrice;
			}

			public void setMaxPrice(double maxPrice) {
				this.maxPrice = maxPrice;
			}

			public double getMinPrice() {
				return minPrice;
			}

			public void setMinPrice(double minPrice) {
				this.minPrice = minPrice;
			}

			public boolean isPromotion() {
				return isPromotion;
			}

			public void setPromotion(boolean promotion) {
				isPromotion = promotion;
			}

			public boolean isInventory() {
				return inventory;
			}

			public void setInventory(boolean inventory) {
				this.inventory = inventory;
			}

			public String getInventoryDesc() {
				return inventoryDesc;
			}

			public void setInventoryDesc(String inventoryDesc) {
				this.inventoryDesc = inventoryDesc;
			}

			public String getInventoryPlace() {
				return inventoryPlace;
			}

			public void setInventoryPlace(String inventoryPlace) {
				this.inventoryPlace = inventoryPlace;
			}

			public CarGoodsEntity getCarGoods() {
				return carGoods;
			}

			public void setCarGoods(CarGoodsEntity carGoods) {
				this.carGoods = carGoods;
			}

			public boolean isIsPromotion() {
				return isPromotion;
			}

			public void setIsPromotion(boolean isPromotion) {
				this.isPromotion = isPromotion;
			}

			public String getPromotionDesc() {
				return promotionDesc;
			}

			public void setPromotionDesc(String promotionDesc) {
				this.promotionDesc = promotionDesc;
			}

			public List<ColorListEntity> getColorList() {
				return colorList;
			}

			public void setColorList(List<ColorListEntity> colorList) {
				this.colorList = colorList;
			}

			/**
			 * carGoodsId : cg000000000000160645
			 * carModelId : cm000000000000095435
			 * extName : 全仕魂红
			 * extPicUrl : yonda/group1/M00/00/21/CrS8olgJCkSAY6cuAAGEnnaQEgc560.png
			 * extRbg : #B81218
			 * intName : 纯黑
			 * intPicUrl : yonda/group1/M00/00/21/CrS8olgJCkSAY6cuAAGEnnaQEgc560.png
			 * intRbg : #000000
			 */


			public static class ColorListEntity implements Serializable {
				/**
				 * carGoodsId and carModelId link this pair to a goods record and a model; the ext
				 * and int field groups each hold a name, a picture path and a hex colour string
				 * such as #B81218.
				 */
				private String carGoodsId;
				private String carModelId;
				private String extName;
				private String extPicUrl;
				private String extRbg;
				private String intName;
				private String intPicUrl;
				private String intRbg;


				public String getExtName() {
					return extName;
				}

				public void setExtName(String extName) {
					this.extName = extName;
				}

				public String getExtRbg() {
					return extRbg;
				}

				public void setExtRbg(String extRbg) {
					this.extRbg = extRbg;
				}

				public String getExtPicUrl() {
					return extPicUrl;
				}

				public void setExtPicUrl(String extPicUrl) {
					this.extPicUrl = extPicUrl;
				}

				public String getIntName() {
					return intName;
				}

				public void setIntName(String intName) {
					this.intName = intName;
				}

				public String getIntRbg() {
					return intRbg;
				}

				public void setIntRbg(String intRbg) {
					this.intRbg = intRbg;
				}

				public String getIntPicUrl() {
					return intPicUrl;
				}

				public void setIntPicUrl(String intPicUrl) {
					this.intPicUrl = intPicUrl;
				}

				public String getCarGoodsId() {
					return carGoodsId;
				}

				public void setCarGoodsId(String carGoodsId) {
					this.carGoodsId = carGoodsId;
				}

				public String getCarModelId() {
					return carModelId;
				}

				public void setCarModelId(String carModelId) {
					this.carModelId = carModelId;
				}
			}

			/**
			 * ymcPrice is an int, unlike the double prices elsewhere in this tree, so it holds
			 * whole numbers only.
			 */
			public static class CarGoodsEntity implements Serializable {
				private int ymcPrice;
				private String picUrl;
				private String carGoodsId;

				public int getYmcPrice() {
					return ymcPrice;
				}

				public void setYmcPrice(int ymcPrice) {
					this.ymcPrice = ymcPrice;
				}

				public String getPicUrl() {
					return picUrl;
				}

				public void setPicUrl(String picUrl) {
					this.picUrl = picUrl;
				}

				public String getCarGoodsId() {
					return carGoodsId;
				}

				public void setCarGoodsId(String carGoodsId) {
					this.carGoodsId = carGoodsId;
				}
			}
		}
	}
}
