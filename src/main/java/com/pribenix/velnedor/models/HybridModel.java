package com.pribenix.velnedor.models;

import lombok.Data;

/**
 * H5 通过 ymcar:// 传来的参数（Base64 JSON），回调时原样带回 callId
 */
@Data
public class HybridModel<T> {
    private String callId;
    private T data;
}
