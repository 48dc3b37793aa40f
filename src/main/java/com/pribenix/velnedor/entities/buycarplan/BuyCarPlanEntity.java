/*
 * Groups the parts of a car purchase plan into one serializable object. Base, loan, product,
 * insurance and service sections are held as typed nested objects, while purchasing,
 * groupPurcharse, panicBuying and presell are typed only as Object. The nested classes are static,
 * so each can be created and filled on its own and then attached with the matching setter, and
 * none refers back to the outer plan. All of them are plain holders with getters and setters and
 * no computation, so any totals or consistency between sections are up to the code that fills
 * them.
 */
package com.pribenix.velnedor.entities.buycarplan;

import java.io.Serializable;

public class BuyCarPlanEntity implements Serializable {

    /**
     * Section fields start null, and their getters return null until the matching setter is
     * called. Callers must check before reading nested values such as
     * getBaseInfo().getTotalAmount().
     */
    private BaseInfoEntity      baseInfo;
    /**
     * Object-typed sections accept any value with no checking, so a caller must cast the getter's
     * result. Serializing the plan throws NotSerializableException if one of them holds a value
     * that is not Serializable.
     */
    private Object              purchasing;
    private Object              groupPurcharse;
    private Object              panicBuying;
    private LoanInfoEntity      loanInfo;
    private ProductInfoEntity   productInfo;
    private InsuranceInfoEntity insuranceInfo;
    private ServiceInfoEntity   serviceInfo;
    private Object              presell;

    public BaseInfoEntity getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(BaseInfoEntity baseInfo) {
        this.baseInfo = baseInfo;
    }

    public Object getPurchasing() {
        return purchasing;
    }

    public void setPurchasing(Object purchasing) {
        this.purchasing = purchasing;
    }

    public Object getGroupPurcharse() {
        return groupPurcharse;
    }

    public void setGroupPurcharse(Object groupPurcharse) {
        this.groupPurcharse = groupPurcharse;
    }

    public Object getPanicBuying() {
        return panicBuying;
    }

    public void setPanicBuying(Object panicBuying) {
        this.panicBuying = panicBuying;
    }

    public LoanInfoEntity getLoanInfo() {
        return loanInfo;
    }

    public void setLoanInfo(LoanInfoEntity loanInfo) {
        this.loanInfo = loanInfo;
    }

    public ProductInfoEntity getProductInfo() {
        return productInfo;
    }

    public void setProductInfo(ProductInfoEntity productInfo) {
        this.productInfo = productInfo;
    }

    public InsuranceInfoEntity getInsuranceInfo() {
        return insuranceInfo;
    }

    public void setInsuranceInfo(InsuranceInfoEntity insuranceInfo) {
        this.insuranceInfo = insuranceInfo;
    }

    public ServiceInfoEntity getServiceInfo() {
        return serviceInfo;
    }

    public void setServiceInfo(ServiceInfoEntity serviceInfo) {
        this.serviceInfo = serviceInfo;
    }

    public Object getPresell() {
        return presell;
    }

    public void setPresell(Object presell) {
        this.presell = presell;
    }

    /**
     * Describes the vehicle and its pricing with mixed amount types: purchaseTax, totalAmount and
     * floorFirstPay are double, while ymcPrice and currentPrice are int. Arithmetic across them is
     * done in double, and the int fields can hold no fractional part.
     */
    public static class BaseInfoEntity implements Serializable {

        private String  id;
        private String  skuId;
        /**
         * salesModelType is a bare int with no constants or checks here, and it reads 0 when
         * unset.
         */
        private int     salesModelType;
        private String  carModelName;
        private String  externalName;
        private String  internalName;
        private String  putCarCity;
        private double  purchaseTax;
        private double  totalAmount;
        private double  floorFirstPay;
        /**
         * hasSaleInventory and the other booleans default to false, so a plan built without
         * setting them reads as having no sale inventory.
         */
        private boolean hasSaleInventory;
        private int     ymcPrice;
        private int     currentPrice;
        private boolean canOldCarReplacemen;
        private boolean isNomalSale;
        private String  picURL;
        /**
         * A boolean field named with an is prefix gets the accessors isIsException and
         * setIsException. By JavaBeans rules, the property those accessors expose is named
         * isException, matching the field.
         */
        private boolean isException;

        public boolean isIsException() {
            return isException;
        }

        public void setIsException(boolean isException) {
            this.isException = isException;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public int getSalesModelType() {
            return salesModelType;
        }

        public void setSalesModelType(int salesModelType) {
            this.salesModelType = salesModelType;
        }

        public String getCarModelName() {
            return carModelName;
        }

        public void setCarModelName(String carModelName) {
            this.carModelName = carModelName;
        }

        public String getExternalName() {
            return externalName;
        }

        public void setExternalName(String externalName) {
            this.externalName = externalName;
        }

        public String getInternalName() {
            return internalName;
        }

        public void setInternalName(String internalName) {
            this.internalName = internalName;
        }

        public String getPutCarCity() {
            return putCarCity;
        }

        public void setPutCarCity(String putCarCity) {
            this.putCarCity = putCarCity;
        }

        public double getPurchaseTax() {
            return purchaseTax;
        }

        public void setPurchaseTax(double purchaseTax) {
            this.purchaseTax = purchaseTax;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
        }

        public double getFloorFirstPay() {
            return floorFirstPay;
        }

        public void setFloorFirstPay(double floorFirstPay) {
            this.floorFirstPay = floorFirstPay;
        }

        public boolean isHasSaleInventory() {
            return hasSaleInventory;
        }

        public void setHasSaleInventory(boolean hasSaleInventory) {
            this.hasSaleInventory = hasSaleInventory;
        }

        public int getYmcPrice() {
            return ymcPrice;
        }

        public void setYmcPrice(int ymcPrice) {
            this.ymcPrice = ymcPrice;
        }

        public int getCurrentPrice() {
            return currentPrice;
        }

        public void setCurrentPrice(int currentPrice) {
            this.currentPrice = currentPrice;
        }

        public boolean isCanOldCarReplacemen() {
            return canOldCarReplacemen;
        }

        public void setCanOldCarReplacemen(boolean canOldCarReplacemen) {
            this.canOldCarReplacemen = canOldCarReplacemen;
        }

        /**
         * Follows the same is-prefix accessor pattern as isIsException, so the exposed property
         * name matches the field name.
         */
        public boolean isIsNomalSale() {
            return isNomalSale;
        }

        public void setIsNomalSale(boolean isNomalSale) {
            this.isNomalSale = isNomalSale;
        }

        public String getPicURL() {
            return picURL;
        }

        public void setPicURL(String picURL) {
            this.picURL = picURL;
        }
}

    /**
     * Holds the loan terms as independent values. Nothing here ties monthlyAmount to loanPeriod or
     * loanFirstPay, so changing one does not update the others.
     */
    public static class LoanInfoEntity implements Serializable {

        private String loanBank;
        private double loanFirstPay;
        private int    loanPeriod;
        private double monthlyAmount;
        /**
         * serviceFeeAmt is an int while the other amounts are double, so it cannot carry a
         * fractional fee.
         */
        private int    serviceFeeAmt;

        public String getLoanBank() {
            return loanBank;
        }

        public void setLoanBank(String loanBank) {
            this.loanBank = loanBank;
        }

        public double getLoanFirstPay() {
            return loanFirstPay;
        }

        public void setLoanFirstPay(double loanFirstPay) {
            this.loanFirstPay = loanFirstPay;
        }

        public int getLoanPeriod() {
            return loanPeriod;
        }

        public void setLoanPeriod(int loanPeriod) {
            this.loanPeriod = loanPeriod;
        }

        public double getMonthlyAmount() {
            return monthlyAmount;
        }

        public void setMonthlyAmount(double monthlyAmount) {
            this.monthlyAmount = monthlyAmount;
        }

        public int getServiceFeeAmt() {
            return serviceFeeAmt;
        }

        public void setServiceFeeAmt(int serviceFeeAmt) {
            this.serviceFeeAmt = serviceFeeAmt;
        }
    }

    /**
     * All four values are unchecked ints. productBuyType is a bare code with no named values here,
     * and no code in this class relates enjoyLowPrice, price and raisePrice to each other.
     */
    public static class ProductInfoEntity implements Serializable {

        private int enjoyLowPrice;
        private int price;
        private int raisePrice;
        private int productBuyType;

        public int getEnjoyLowPrice() {
            return enjoyLowPrice;
        }

        public void setEnjoyLowPrice(int enjoyLowPrice) {
            this.enjoyLowPrice = enjoyLowPrice;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getRaisePrice() {
            return raisePrice;
        }

        public void setRaisePrice(int raisePrice) {
            this.raisePrice = raisePrice;
        }

        public int getProductBuyType() {
            return productBuyType;
        }

        public void setProductBuyType(int productBuyType) {
            this.productBuyType = productBuyType;
        }
    }

    /**
     * Holds a single insurance item, so a plan carries at most one insurance entry through
     * insuranceInfo.
     */
    public static class InsuranceInfoEntity implements Serializable {

        private String  mechanism;
        private String  name;
        /**
         * This price is a double, unlike the int prices of ProductInfoEntity and
         * ServiceInfoEntity, so summing prices across sections promotes the result to double.
         */
        private double  price;
        /**
         * isForced follows the is-prefix accessor pattern (isIsForced/setIsForced) and defaults to
         * false when never set.
         */
        private boolean isForced;
        private int     period;

        public String getMechanism() {
            return mechanism;
        }

        public void setMechanism(String mechanism) {
            this.mechanism = mechanism;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public boolean isIsForced() {
            return isForced;
        }

        public void setIsForced(boolean isForced) {
            this.isForced = isForced;
        }

        public int getPeriod() {
            return period;
        }

        public void setPeriod(int period) {
            this.period = period;
        }
    }

    /**
     * Holds the service options. isChooseLicense, with accessors
     * isIsChooseLicense/setIsChooseLicense, defaults to false and price defaults to 0, and no code
     * here links the price to whether the option is chosen.
     */
    public static class ServiceInfoEntity implements Serializable {

        private boolean isChooseLicense;
        private int     price;

        public boolean isIsChooseLicense() {
            return isChooseLicense;
        }

        public void setIsChooseLicense(boolean isChooseLicense) {
            this.isChooseLicense = isChooseLicense;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }
    }
}
