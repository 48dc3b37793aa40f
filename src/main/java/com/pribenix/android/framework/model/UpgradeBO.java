/*
 * Describes one upgradable package: its id, version, build, download URL and checksum.
 */
package com.pribenix.android.framework.model;

import lombok.Data;

@Data
public class UpgradeBO {

    private int packageId;
    private int packageVersion;
    private int packageBuild;
    private String packageDescription;
    private String packageName;
    private String updateType;
    private String downloadUrl;
    private String spm;
    private long lastModifyDate;
    /**
     * MD5 string sent with the package, available for checking the downloaded file.
     */
    private String md5;
    private String updateStrategy;
    private String requestId;

}
