package com.pribenix.android.framework.download;

import lombok.Data;

/**
 * One file to download: the URL, where to save it and, when set, the MD5 (hex) that the saved
 * file must have.
 */
@Data
public class DownloadUnit {

    private String reqUrl;
    private String filePath;
    private String md5Check;

}
