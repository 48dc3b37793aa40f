/*
 * Holds one offline web package's description: its name and id, version, page URL, download URL,
 * md5 value and save time. Instances are filled from JSON and kept in OfflineListEntity.
 */
package com.pribenix.velnedor.entities.hybrid;

import java.io.Serializable;

/**
 * 描述:混合模式离线包信息实体类
 */

public class OfflineEntity implements Serializable {

    private String packageId;
    private String packageName;
    private String description;
    /**
     * HybridHelper rejects versions below 10000 and downloads again whenever the server's version
     * differs from this one.
     */
    private int version;
    /**
     * Matched case-insensitively against a page's scheme, host, port and path to pick a local
     * copy.
     */
    private String pageUrl;
    private String downloadUrl;
    private String md5Check;
    private String saveTime;

    public String getPackageId() {
        return packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDescription() {
        return description;
    }

    public int getVersion() {
        return version;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getMd5Check() {
        return md5Check;
    }

    public String getSaveTime() {
        return saveTime;
    }
}
