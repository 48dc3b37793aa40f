/*
 * Wraps the new head portrait string inside a data object.
 */
package com.pribenix.velnedor.entities.user;

import lombok.Data;

/**
 * 上传头像的返回
 */
@Data
public class UploadImageEntity {
    private DataEntity data;

    @Data
    public static class DataEntity {
        private String headPortrait;
    }
}
