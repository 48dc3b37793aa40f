/*
 * Models a wallet operation as a three-level tree of plain mutable data. The top level is one step
 * with a step number and name, a description, start and completion times and a status code and
 * name. Its subSteps list holds DetailsEntity records, each describing a transaction with amount,
 * direction, balance, money format and status. Each record has its own list of StepsEntity
 * entries, which repeat the top-level step fields but have no children, so the tree ends there.
 * Values are strings except the int step numbers and digits, and lists are kept by reference
 * rather than copied.
 */
package com.pribenix.velnedor.entities.wallet;

import java.util.List;

public class CashOperationEntity {

    /**
     * An int defaults to 0 when never set, so a missing step number reads the same as step 0.
     */
    private int                    step;
    private String                 stepName;
    private String                 businessDescription;
    private String                 startTime;
    private String                 completedTime;
    private String                 status;
    private String                 statusName;
    /**
     * Elements are DetailsEntity records, not steps, so this list and DetailsEntity's own subSteps
     * field share a name but hold different element types.
     */
    private List<DetailsEntity>    subSteps;

    public void setStep(int step) {
        this.step = step;
    }
    public void setStepName(String stepName) {
        this.stepName = stepName;
    }
    public void setBusinessDescription(String businessDescription) {
        this.businessDescription = businessDescription;
    }
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
    public void setCompletedTime(String completedTime) {
        this.completedTime = completedTime;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }
    public int getStep() {
        return step;
    }

    public String getStepName() {
        return stepName;
    }

    public String getBusinessDescription() {
        return businessDescription;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getCompletedTime() {
        return completedTime;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public List<DetailsEntity> getSubSteps() {
        return subSteps;
    }

    /**
     * Stores the given list by reference and accepts null, which getSubSteps then returns.
     */
    public void setSubSteps(List<DetailsEntity> subSteps) {
        this.subSteps = subSteps;
    }

    public static class DetailsEntity {
        private String             recordID;
        private String             transactionTypeID;
        /**
         * Holds the transaction type name; only setTransactionTypeName and getTransactionTypeName
         * touch it, and no accessor uses the name stepName.
         */
        private String             stepName;
        private String             amount;
        private String             direction;
        private String             balance;
        private MoneyFormatEntity  moneyFormat;
        /**
         * Read and written through getCurrentStatus and setCurrentStatus, and statusName likewise
         * through the CurrentStatusName pair.
         */
        private String             status;
        private String             statusName;
        /**
         * Exposed through getSteps and setSteps, so code that binds by accessor name sees "steps",
         * while code that binds by field name sees "subSteps".
         */
        private List<StepsEntity> subSteps;

        public void setRecordID(String recordID) {
            this.recordID = recordID;
        }
        public void setTransactionTypeID(String transactionTypeID) {
            this.transactionTypeID = transactionTypeID;
        }
        /**
         * Writes stepName despite the method's name; getTransactionTypeName reads that same field
         * back.
         */
        public void setTransactionTypeName(String stepName) {
            this.stepName = stepName;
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
        /**
         * Stores into status; there is no separate currentStatus field.
         */
        public void setCurrentStatus(String currentStatus) {
            this.status = currentStatus;
        }
        public void setCurrentStatusName(String statusName) {
            this.statusName = statusName;
        }
        /**
         * Stores into subSteps; the list is kept by reference.
         */
        public void setSteps(List<StepsEntity> subSteps) {
            this.subSteps = subSteps;
        }
        public String getRecordID() {
            return recordID;
        }

        public String getTransactionTypeID() {
            return transactionTypeID;
        }

        public String getTransactionTypeName() {
            return stepName;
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
            return status;
        }

        public String getCurrentStatusName() {
            return statusName;
        }

        public List<StepsEntity> getSteps() {
            return subSteps;
        }

        /**
         * The leaf level of the tree: the same fields as the top-level step but no list of
         * children, so nesting cannot go deeper.
         */
        public static class StepsEntity {
            private int           step;
            private String        stepName;
            private String        businessDescription;
            private String        startTime;
            private String        completedTime;
            private String        status;
            private String        statusName;

            /**
             * The step number is an int that defaults to 0, and nothing here enforces ordering or
             * uniqueness among sibling steps.
             */
            public void setStep(int step) {
                this.step = step;
            }
            public void setStepName(String stepName) {
                this.stepName = stepName;
            }
            public void setBusinessDescription(String businessDescription) {
                this.businessDescription = businessDescription;
            }
            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }
            public void setCompletedTime(String completedTime) {
                this.completedTime = completedTime;
            }
            public void setStatus(String status) {
                this.status = status;
            }
            public void setStatusName(String statusName) {
                this.statusName = statusName;
            }
            public int getStep() {
                return step;
            }

            public String getStepName() {
                return stepName;
            }

            public String getBusinessDescription() {
                return businessDescription;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getCompletedTime() {
                return completedTime;
            }

            public String getStatus() {
                return status;
            }

            public String getStatusName() {
                return statusName;
            }
        }


        /**
         * Has the same fields as the MoneyFormatEntity classes in CashEntity and CashrecordsEntity
         * but is a distinct type, so moving values between them means copying field by field.
         */
        public static class MoneyFormatEntity {
            private String currency;
            /**
             * Defaults to 0 when never set.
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
