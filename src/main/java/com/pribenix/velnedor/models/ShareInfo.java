package com.pribenix.velnedor.models;

import lombok.Data;

/**
 * H5 share/info 传来的分享信息
 */
@Data
public class ShareInfo {
    private DataEntity data;

    @Data
    public static class DataEntity {
        private String title;
        private String imgLink;
        private String content;
        private String link;
    }
}
