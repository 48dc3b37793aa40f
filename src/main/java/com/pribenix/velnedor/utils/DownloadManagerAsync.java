/*
 * Streams one URL into a file on a fresh background thread and reports back through three optional
 * listeners, each call posted to the main looper through mHandler so UI code can use them
 * directly. Progress goes out through postUpdate while bytes are copied; after the streams close,
 * a final 100 and then the completion follow in that order, while any exception along the way ends
 * in a single error callback instead. The listener fields are read when each posted task runs, so
 * a listener set late still receives later posts.
 */
package com.pribenix.velnedor.utils;

import android.os.Handler;
import android.os.Looper;

import com.pribenix.android.framework.utils.RestUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 异步下载文件。下载在后台线程进行，进度、完成和错误在主线程回调。
 */
public class DownloadManagerAsync {

    private OnDownloadCompleteListener mCompleteListener;
    private OnDownloadUpdateListener mUpdateListener;
    private OnDownloadErrorListener mErrorListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public void setOnDownloadCompleteListener(OnDownloadCompleteListener listener) {
        mCompleteListener = listener;
    }

    public void setOnDownloadUpdateListener(OnDownloadUpdateListener listener) {
        mUpdateListener = listener;
    }

    public void setOnDownloadErrorListener(OnDownloadErrorListener listener) {
        mErrorListener = listener;
    }

    /**
     * Percent updates are sent only when the value changes. 100 is sent once the file is complete
     * and closed, then the completion with the file path.
     */
    public void download(final String url, final String filePath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    InputStream in = null;
                    OutputStream out = null;
                    try {
                        // getContentLength gives -1 when the server sends no length; then the
                        // total > 0 check skips all progress and only the final 100 is sent.
                        long total = conn.getContentLength();
                        File file = new File(filePath);
                        if (file.getParentFile() != null) {
                            file.getParentFile().mkdirs();
                        }
                        in = conn.getInputStream();
                        out = new FileOutputStream(file);
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        int lastPercent = -1;
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            done += len;
                            if (total > 0) {
                                // done is a long, so done * 100 cannot overflow for large files;
                                // e.g. 150 of 200 bytes gives 75.
                                int percent = (int) (done * 100 / total);
                                // Holding back 100 here keeps a listener from seeing it while the
                                // output stream is still open.
                                if (percent != lastPercent && percent < 100) {
                                    lastPercent = percent;
                                    postUpdate(percent);
                                }
                            }
                        }
                        // Closing here lets a failing close reach the catch as an error; setting
                        // out to null keeps the finally from closing it a second time.
                        out.close();
                        out = null;
                    } finally {
                        RestUtils.closeQuietly(out);
                        RestUtils.closeQuietly(in);
                        conn.disconnect();
                    }
                    // Reached only when the whole inner try finished, so a failed download never
                    // sends 100 or a completion.
                    postUpdate(100);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mCompleteListener != null) {
                                // The result is the file path the caller passed in, handed over as
                                // an Object.
                                mCompleteListener.onDownloadComplete(DownloadManagerAsync.this, filePath);
                            }
                        }
                    });
                } catch (final Exception e) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mErrorListener != null) {
                                mErrorListener.onDownloadError(DownloadManagerAsync.this, e);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    private void postUpdate(final int percent) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mUpdateListener != null) {
                    mUpdateListener.onDownloadUpdate(DownloadManagerAsync.this, percent);
                }
            }
        });
    }

    public interface OnDownloadCompleteListener {
        void onDownloadComplete(DownloadManagerAsync manager, Object result);
    }

    public interface OnDownloadUpdateListener {
        void onDownloadUpdate(DownloadManagerAsync manager, int percent);
    }

    public interface OnDownloadErrorListener {
        void onDownloadError(DownloadManagerAsync manager, Exception e);
    }
}
