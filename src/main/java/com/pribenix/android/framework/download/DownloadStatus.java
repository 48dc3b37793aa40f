/*
 * Holds integer error codes for failed downloads, numbered from 1000, which keeps them outside the
 * range of HTTP status codes.
 */
package com.pribenix.android.framework.download;

/**
 * 描述：下载状态描述
 */
public class DownloadStatus {

    /**
     * 未知错误
     */
    public static final int ERROR_UNKNOWN = 1000;

    /**
     * 文件错误
     */
    public static final int ERROR_FILE_ERROR = 1001;

    /**
     * 未处理的Http Code
     */
    public static final int ERROR_UNHANDLED_HTTP_CODE = 1002;


    /**
     * http data error
     */
    public static final int ERROR_HTTP_DATA_ERROR = 1004;

    /**
     * 空间不足
     */
    public static final int ERROR_INSUFFICIENT_SPACE = 1005;

    /**
     * These cover a target file that already exists and a failed MD5 check.
     */
    public static final int ERROR_FILE_ALREADY_EXISTS = 1006;

    public static final int ERROR_FILE_MD5_CHECK_FAIL = 1007;

}
