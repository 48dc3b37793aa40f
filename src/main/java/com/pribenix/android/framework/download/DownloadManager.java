/*
 * Queues each download on ThreadPoolManager. doDownload fetches the body with OkHttp, checks the
 * HTTP status and free space, and streams the bytes into the temp file while hashing them. It then
 * checks the MD5 and replaces the target file. It returns 0 or a DownloadStatus code, and
 * executeDownload turns that into one listener call. getInstance lazily builds one shared instance
 * holding one OkHttpClient.
 */
package com.pribenix.android.framework.download;

import android.net.Uri;
import android.text.TextUtils;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.pribenix.android.framework.base.BaseApplication;
import com.pribenix.android.framework.utils.LogUtils;
import com.pribenix.android.framework.utils.ThreadPoolManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Downloads files on the shared thread pool. The file is written next to its target as ".tmp" and
 * renamed when complete; a unit with an MD5 fails with ERROR_FILE_MD5_CHECK_FAIL when the content
 * differs. Listeners are called on the download thread; a ProgressListener also gets progress
 * whenever the whole percentage changes.
 */
public class DownloadManager {

    private static final String TAG = "DownloadManager";

    public interface DownloadListener {
        void onDownloadSuccess(String filePath);

        void onDownloadFail(int status);
    }

    private static DownloadManager mInstance;
    private OkHttpClient mClient = new OkHttpClient();

    public static synchronized DownloadManager getInstance() {
        if (mInstance == null) {
            mInstance = new DownloadManager();
        }
        return mInstance;
    }

    /**
     * The last path segment of the URL, without query or fragment.
     */
    public static String getFileNameFromUrl(String url) {
        return Uri.parse(url).getLastPathSegment();
    }

    /**
     * Downloads into the app's external cache directory, under the URL's file name.
     */
    public static void download(String url, ProgressListener listener) {
        DownloadUnit unit = new DownloadUnit();
        unit.setReqUrl(url);
        unit.setFilePath(BaseApplication.getAppCtx().getExternalCacheDir() + File.separator + getFileNameFromUrl(url));
        getInstance().executeDownload(unit, listener);
    }

    public void executeDownload(final DownloadUnit unit, final DownloadListener listener) {
        ThreadPoolManager.getInstance().addTask(() -> {
            // This runs on a pool thread, so both listener callbacks arrive off the main thread.
            int status = doDownload(unit, listener);
            if (listener != null) {
                if (status == 0) {
                    listener.onDownloadSuccess(unit.getFilePath());
                } else {
                    listener.onDownloadFail(status);
                }
            }
        });
    }

    /**
     * @return 0 on success, otherwise a DownloadStatus error code
     */
    private int doDownload(DownloadUnit unit, DownloadListener listener) {
        File file = new File(unit.getFilePath());
        File temp = new File(unit.getFilePath() + ".tmp");
        // The parent directory is created first because the temp file is written beside the
        // target.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        Response response;
        long total;
        try {
            response = mClient.newCall(new Request.Builder().url(unit.getReqUrl()).build()).execute();
            // contentLength is -1 when the server sends no length; the space check and progress
            // reports are then skipped.
            total = response.body().contentLength();
        } catch (Exception e) {
            LogUtils.e(TAG, "download request failed: " + e);
            return DownloadStatus.ERROR_HTTP_DATA_ERROR;
        }
        if (!response.isSuccessful()) {
            closeQuietly(response);
            return DownloadStatus.ERROR_UNHANDLED_HTTP_CODE;
        }
        // The space check runs only when the length is known. For example, a 50 MB body with 20 MB
        // free fails before any byte is written.
        if (total > 0 && file.getParentFile() != null && file.getParentFile().getUsableSpace() < total) {
            closeQuietly(response);
            return DownloadStatus.ERROR_INSUFFICIENT_SPACE;
        }
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            return DownloadStatus.ERROR_UNKNOWN;
        }
        // try-with-resources closes both streams, including the response body, on success and on
        // every error path.
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(temp)) {
            long current = 0;
            long percent = -1;
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                digest.update(buffer, 0, len);
                current += len;
                // Progress is reported only when the whole percentage changes. percent starts at
                // -1, so the first chunk always reports: with total 200000, the first 8192 bytes
                // give 4096/1000 rounded down to 4. Later chunks that stay at 4 are not reported.
                if (listener instanceof ProgressListener && total > 0 && current * 100 / total != percent) {
                    percent = current * 100 / total;
                    ((ProgressListener) listener).onProgress(current, total, current == total);
                }
            }
        } catch (FileNotFoundException e) {
            // The temp file could not be opened for writing.
            return DownloadStatus.ERROR_FILE_ERROR;
        } catch (IOException e) {
            temp.delete();
            LogUtils.e(TAG, "download read failed: " + e);
            return DownloadStatus.ERROR_HTTP_DATA_ERROR;
        }
        // %032x zero-pads the digest to 32 hex digits, because BigInteger drops leading zeros. The
        // comparison ignores case, so an uppercase expected MD5 also matches.
        if (!TextUtils.isEmpty(unit.getMd5Check())
                && !unit.getMd5Check().equalsIgnoreCase(String.format("%032x", new BigInteger(1, digest.digest())))) {
            temp.delete();
            return DownloadStatus.ERROR_FILE_MD5_CHECK_FAIL;
        }
        // The old target is removed first, so the rename does not depend on replacing an existing
        // file.
        file.delete();
        return temp.renameTo(file) ? 0 : DownloadStatus.ERROR_FILE_ERROR;
    }

    private static void closeQuietly(Response response) {
        try {
            // Closing the body releases the connection when no bytes are read from it.
            response.body().close();
        } catch (IOException ignored) {
        }
    }
}
