/*
 * Holds one insurance record: the company logo and name, a contact phone string, a deadline string
 * and a list of detail lines, each with a type name, a short name and a double amount. Every value
 * is stored as given without parsing, so the deadline stays text and callers must format or
 * compare it themselves.
 */
package com.pribenix.velnedor.entities.carinfo;

import java.io.Serializable;
import java.util.List;

public class CarInsuranceEntity implements Serializable
{
    private String companyLogoUrl;
    private String companyName;
    private String contractTel;
    private String deadLine;

    /**
     * Null until setDetails runs; getDetails returns this same list, so changes made through it
     * affect this record.
     */
    private List<DetailsEntity> details;

    public String getCompanyLogoUrl()
    {
        return companyLogoUrl;
    }

    public void setCompanyLogoUrl(String companyLogoUrl)
    {
        this.companyLogoUrl = companyLogoUrl;
    }

    public String getCompanyName()
    {
        return companyName;
    }

    public void setCompanyName(String companyName)
    {
        this.companyName = companyName;
    }

    public String getContractTel()
    {
        return contractTel;
    }

    public void setContractTel(String contractTel)
    {
        this.contractTel = contractTel;
    }

    public String getDeadLine()
    {
        return deadLine;
    }

    public void setDeadLine(String deadLine)
    {
        this.deadLine = deadLine;
    }

    public void setDetails(List<DetailsEntity> details)
    {
        this.details = details;
    }

    public List<DetailsEntity> getDetails()
    {
        return details;
    }

    /**
     * Implements Serializable because serializing the outer record also writes each detail in the
     * list.
     */
    public static class DetailsEntity implements Serializable
    {
        private String typeName;
        private String briefName;
        /**
         * Kept as a double, so sums of amounts can pick up binary rounding, e.g. 0.1 + 0.2 gives
         * 0.30000000000000004; totals need rounding before they are shown.
         */
        private double amount;

        public void setTypeName(String typeName)
        {
            this.typeName = typeName;
        }

        public void setBriefName(String briefName)
        {
            this.briefName = briefName;
        }

        public void setAmount(double amount)
        {
            this.amount = amount;
        }

        public String getTypeName()
        {
            return typeName;
        }

        public String getBriefName()
        {
            return briefName;
        }

        public double getAmount()
        {
            return amount;
        }
    }
}
