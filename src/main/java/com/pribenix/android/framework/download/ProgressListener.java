/*
 * Adds a progress callback reporting current and total counts to the download listener.
 */
package com.pribenix.android.framework.download;

public abstract class ProgressListener implements DownloadManager.DownloadListener {
    public abstract void onProgress(long current, long total, boolean synchronously);
}
