/*
 * Holds an update status code and its tip text.
 */
package com.pribenix.android.framework.model;

import lombok.Data;

@Data
public class StateResponse {

    private int updateStatus;
    private String updateTip;

}
