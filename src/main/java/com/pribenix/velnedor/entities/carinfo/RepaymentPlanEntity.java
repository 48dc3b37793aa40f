/*
 * Holds the loan repayment plan for one order: bank name and logo, loan amount and rate, loan
 * pattern and loan date, number of periods, first and per-period amounts, first and finish dates,
 * and what remains outstanding. Every accessor only stores or returns its field. Amounts and
 * period counts arrive as strings except loanAmount and loanRate, and firstDate and finishDate are
 * longs while the other dates are strings, so callers must convert each kind in its own way.
 */
package com.pribenix.velnedor.entities.carinfo;

import java.io.Serializable;

public class RepaymentPlanEntity implements Serializable
{
    /**
     * The remaining periods and remaining amount are strings, so callers must parse them before
     * any arithmetic, and a null or non-numeric value fails at that parse.
     */
    public String getSurplusPeriods()
    {
        return surplusPeriods;
    }

    public void setSurplusPeriods(String surplusPeriods)
    {
        this.surplusPeriods = surplusPeriods;
    }

    public String getSurplusAmount()
    {
        return surplusAmount;
    }

    public void setSurplusAmount(String surplusAmount)
    {
        this.surplusAmount = surplusAmount;
    }

    //  还款规划

    private String Date;
    private String betweenRepaymentDate;
    /**
     * Like finishDate, a long that defaults to 0 when never set, so a 0 cannot be told apart from
     * a missing date.
     */
    private long firstDate;
    private String firstAmount;
    private String everyAmount;
    private String repaymentDate;
    private String loanDate;
    private long finishDate;
    private String loanPattern;
    private String bankLogoUrl;
    private String bankName;
    /**
     * loanAmount and loanRate are doubles; nothing here fixes whether the rate is a fraction or a
     * percentage, so a 5 percent rate could arrive as 0.05 or as 5.
     */
    private double loanAmount;
    private double loanRate;
    private String repaymentPeriods;
    private String orderNumber;
    /**
     * Public with no accessor pair; nothing in this class derives it from firstDate, so whoever
     * sets one must keep the other in step.
     */
    public String firstDateStr;
    private String surplusPeriods;
    private String surplusAmount;

    public String getDate()
    {
        return Date;
    }

    public void setDate(String date)
    {
        // The field is named Date with a capital letter, so no this prefix is needed; had it been
        // named date, the parameter would shadow it and this line would assign the parameter to
        // itself.
        Date = date;
    }

    public String getBetweenRepaymentDate()
    {
        return betweenRepaymentDate;
    }

    public void setBetweenRepaymentDate(String betweenRepaymentDate)
    {
        this.betweenRepaymentDate = betweenRepaymentDate;
    }

    public long getFirstDate()
    {
        return firstDate;
    }

    public void setFirstDate(long firstDate)
    {
        this.firstDate = firstDate;
    }

    public String getFirstAmount()
    {
        return firstAmount;
    }

    public void setFirstAmount(String firstAmount)
    {
        this.firstAmount = firstAmount;
    }

    public String getEveryAmount()
    {
        return everyAmount;
    }

    public void setEveryAmount(String everyAmount)
    {
        this.everyAmount = everyAmount;
    }

    public String getRepaymentDate()
    {
        return repaymentDate;
    }

    public void setRepaymentDate(String repaymentDate)
    {
        this.repaymentDate = repaymentDate;
    }

    public String getLoanDate()
    {
        return loanDate;
    }

    public void setLoanDate(String loanDate)
    {
        this.loanDate = loanDate;
    }

    public long getFinishDate()
    {
        return finishDate;
    }

    public void setFinishDate(long finishDate)
    {
        this.finishDate = finishDate;
    }

    public String getLoanPattern()
    {
        return loanPattern;
    }

    public void setLoanPattern(String loanPattern)
    {
        this.loanPattern = loanPattern;
    }

    public void setBankLogoUrl(String bankLogoUrl)
    {
        this.bankLogoUrl = bankLogoUrl;
    }

    public void setBankName(String bankName)
    {
        this.bankName = bankName;
    }

    public void setLoanAmount(double loanAmount)
    {
        this.loanAmount = loanAmount;
    }

    public void setLoanRate(double loanRate)
    {
        this.loanRate = loanRate;
    }

    public void setRepaymentPeriods(String repaymentPeriods)
    {
        this.repaymentPeriods = repaymentPeriods;
    }

    public void setOrderNumber(String orderNumber)
    {
        this.orderNumber = orderNumber;
    }

    public String getBankLogoUrl()
    {
        return bankLogoUrl;
    }

    public String getBankName()
    {
        return bankName;
    }

    public double getLoanAmount()
    {
        return loanAmount;
    }

    public double getLoanRate()
    {
        return loanRate;
    }

    public String getRepaymentPeriods()
    {
        return repaymentPeriods;
    }

    public String getOrderNumber()
    {
        return orderNumber;
    }
}
