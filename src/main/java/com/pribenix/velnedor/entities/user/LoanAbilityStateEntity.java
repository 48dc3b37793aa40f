/*
 * A success flag plus an int result code for the loan-ability step.
 */
package com.pribenix.velnedor.entities.user;

import lombok.Data;

/**
 * 贷款能力评估状态
 */
@Data
public class LoanAbilityStateEntity {
    private boolean success;
    /**
     * 1 开始评估; 2 评估结束; 3 引导页
     */
    private int result;
}
