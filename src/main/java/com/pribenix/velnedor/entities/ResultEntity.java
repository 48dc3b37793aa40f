package com.pribenix.velnedor.entities;

/**
 * 请求返回结果
 */

public class ResultEntity {

    /**
     * 结果 {true/false}
     */
    public boolean success;
    
    /**
     * 返回消息
     */
    public String message;
}
