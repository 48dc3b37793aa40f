/*
 * An audit status with dialog text, two button labels and a URL, all read through Lombok
 * accessors.
 */
package com.pribenix.velnedor.entities.user;

import lombok.Data;

/**
 * 贷款审核状态
 */
@Data
public class LoanAuditStatusEntity {
    /**
     * 0、4、5 时弹窗提示
     */
    private int status;
    private String content;
    private String button;
    private String secondButton;
    private String url;
}
