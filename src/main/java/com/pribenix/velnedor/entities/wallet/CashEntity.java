/*
 * Holds one wallet account as plain mutable data: user and account identifiers, an account type,
 * an auth string and a list of sub-accounts. Each AccountItemListEntity pairs a tag with a balance
 * kept as text and a MoneyFormatEntity that holds currency, digits, unit and sign for that
 * balance. Nothing is set at construction, so each getter returns null, or 0 for digits, until its
 * setter runs. The list is stored and returned by reference.
 */
package com.pribenix.velnedor.entities.wallet;

import java.util.List;

public class CashEntity {

    private String                   name;
    private String                   userID;
    private String                   accountID;
    private String                   accountType;
    private String                   auth;
    /**
     * Null until setAccountItemList runs; the list is not copied, so changes made through
     * getAccountItemList alter this entity.
     */
    private List<AccountItemListEntity> accountItemList;

    public void setName(String name) {
        this.name = name;
    }
    public void setUserID(String userID) {
        this.userID = userID;
    }
    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }
    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }
    public void setAuth(String auth) {
        this.auth = auth;
    }
    public void setAccountItemList(List<AccountItemListEntity> accountItemList) {
        this.accountItemList = accountItemList;
    }
    public String getName() {
        return name;
    }

    public String getUserID() {
        return userID;
    }

    public String getAccountID() {
        return accountID;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getAuth() {
        return auth;
    }

    public List<AccountItemListEntity> getAccountItemList() {
        return accountItemList;
    }

    public static class AccountItemListEntity {
        private String            tag;
        /**
         * Kept as text, so any arithmetic needs the caller to parse it; the digits value in
         * moneyFormat is never applied here.
         */
        private String            balance;
        private MoneyFormatEntity moneyFormat;

        public void setTag(String tag) {
            this.tag = tag;
        }
        public void setBalance(String balance) {
            this.balance = balance;
        }
        public void setMoneyFormat(MoneyFormatEntity moneyFormat) {
            this.moneyFormat = moneyFormat;
        }
        public String getTag() {
            return tag;
        }

        public String getBalance() {
            return balance;
        }

        public MoneyFormatEntity getMoneyFormat() {
            return moneyFormat;
        }

        /**
         * A different type from the MoneyFormatEntity classes nested in CashOperationEntity and
         * CashrecordsEntity even though the fields match, so an instance cannot be assigned across
         * them.
         */
        public static class MoneyFormatEntity {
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
}
