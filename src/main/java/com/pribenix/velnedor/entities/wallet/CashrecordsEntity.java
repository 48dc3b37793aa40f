/*
 * Describes one wallet transaction record as Serializable mutable data. It holds record and
 * transaction-type identifiers and the type name, a description, amount, direction and balance as
 * text, creation and last-modification times, a money format, and a current status code and name.
 * Both this class and its nested MoneyFormatEntity implement Serializable, so a whole record,
 * format included, can be written with Java serialization or passed anywhere a Serializable is
 * required. If a field's type did not implement Serializable, writing the record would fail with
 * NotSerializableException.
 */
package com.pribenix.velnedor.entities.wallet;

import java.io.Serializable;

public class CashrecordsEntity implements Serializable {

    private String            recordID;
    private String            transactionTypeID;
    private String            transactionTypeName;
    private String            businessDescription;
    /**
     * Amount and balance are text, so totals or comparisons need parsing by the caller; direction
     * is held in its own field.
     */
    private String            amount;
    private String            direction;
    private String            balance;
    /**
     * Times are plain strings with no parsing here, so their format is whatever the setter
     * received.
     */
    private String            createTime;
    private String            lastModifyTime;
    private MoneyFormatEntity moneyFormat;
    /**
     * The status code and its display name are set independently, and nothing keeps the two
     * consistent.
     */
    private String            currentStatus;
    private String            currentStatusName;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(String lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }
    public void setRecordID(String recordID) {
        this.recordID = recordID;
    }
    public void setTransactionTypeID(String transactionTypeID) {
        this.transactionTypeID = transactionTypeID;
    }
    public void setTransactionTypeName(String transactionTypeName) {
        this.transactionTypeName = transactionTypeName;
    }
    public void setBusinessDescription(String businessDescription) {
        this.businessDescription = businessDescription;
    }
    public void setAmount(String amount) {
        this.amount = amount;
    }
    public void setDirection(String direction) {
        this.direction = direction;
    }
    public void setBalance(String balance) {
        this.balance = balance;
    }
    public void setMoneyFormat(MoneyFormatEntity moneyFormat) {
        this.moneyFormat = moneyFormat;
    }
    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }
    public void setCurrentStatusName(String currentStatusName) {
        this.currentStatusName = currentStatusName;
    }
    public String getRecordID() {
        return recordID;
    }

    public String getTransactionTypeID() {
        return transactionTypeID;
    }

    public String getTransactionTypeName() {
        return transactionTypeName;
    }

    public String getBusinessDescription() {
        return businessDescription;
    }

    public String getAmount() {
        return amount;
    }

    public String getDirection() {
        return direction;
    }

    public String getBalance() {
        return balance;
    }

    public MoneyFormatEntity getMoneyFormat() {
        return moneyFormat;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    public String getCurrentStatusName() {
        return currentStatusName;
    }


    /**
     * Must remain Serializable because the moneyFormat field is written along with the record; a
     * null moneyFormat is simply written as null.
     */
    public static class MoneyFormatEntity implements Serializable {
        private String currency;
        /**
         * Defaults to 0 when never set, while the string fields default to null.
         */
        private int      digits;
        private String unit;
        private String sign;
        public void setCurrency(String currency) {
            this.currency = currency;
        }
        public void setDigits(int digits) {
            this.digits = digits;
        }
        public void setUnit(String unit) {
            this.unit = unit;
        }
        public void setSign(String sign) {
            this.sign = sign;
        }
        public String getCurrency() {
            return currency;
        }

        public int getDigits() {
            return digits;
        }

        public String getUnit() {
            return unit;
        }

        public String getSign() {
            return sign;
        }
    }
}
