/*
 * Holds one withdrawal record as flat mutable data with fifteen String fields: account and user
 * identifiers, account type, amount and balance, business and transaction type codes with their
 * names, creation and last-modified times, an order number, a record id, a status and a tag. Every
 * value, including amounts and times, is text, so parsing and formatting fall to callers, and each
 * getter returns null until its setter is called. It carries no money format and, unlike
 * CashrecordsEntity, does not implement Serializable.
 */
package com.pribenix.velnedor.entities.wallet;

public class WithdrawalsEntity {
    private String accountID;
    private String accountType;
    /**
     * Amount and balance come without a money format object, so the number of decimal digits is
     * not carried with them.
     */
    private String amount;
    private String balance;
    private String bizName;
    private String bizType;
    /**
     * Named createdTime and lastModifiedTime here, while CashrecordsEntity names its fields
     * createTime and lastModifyTime, so code that binds by name cannot treat the two classes
     * alike.
     */
    private String createdTime;
    private String lastModifiedTime;
    private String orderNo;
    private String recordID;
    /**
     * A single status string with no display name, unlike the currentStatus and currentStatusName
     * pair in CashrecordsEntity.
     */
    private String status;
    private String tag;
    private String txName;
    private String txType;
    private String userID;

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setBizName(String bizName) {
        this.bizName = bizName;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public void setLastModifiedTime(String lastModifiedTime) {
        this.lastModifiedTime = lastModifiedTime;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setRecordID(String recordID) {
        this.recordID = recordID;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTxName(String txName) {
        this.txName = txName;
    }

    public void setTxType(String txType) {
        this.txType = txType;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getAccountID() {
        return accountID;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getAmount() {
        return amount;
    }

    public String getBalance() {
        return balance;
    }

    public String getBizName() {
        return bizName;
    }

    public String getBizType() {
        return bizType;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getLastModifiedTime() {
        return lastModifiedTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getRecordID() {
        return recordID;
    }

    public String getStatus() {
        return status;
    }

    public String getTag() {
        return tag;
    }

    public String getTxName() {
        return txName;
    }

    public String getTxType() {
        return txType;
    }

    public String getUserID() {
        return userID;
    }
}
