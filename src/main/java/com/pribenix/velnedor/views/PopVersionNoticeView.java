/*
 * Update prompt that downloads a new APK and starts its installer. Either confirming button calls
 * update(), which shows a full-screen progress popup and downloads the link to one fixed file
 * path. Progress callbacks drive the bar; at 100 percent the file is checked for the same package
 * name and signatures as the running app. It then hands the file to the system installer and ends
 * the process. Any download error, or a signature mismatch, closes the progress popup, shows a
 * failure toast and finishes the notice. The left button finishes without downloading.
 */
package com.pribenix.velnedor.views;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.pribenix.android.framework.utils.LogUtils;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.utils.DownloadManagerAsync;
import com.pribenix.velnedor.views.progressbar.NumberProgressBar;

import java.io.File;
import java.util.Arrays;

public class PopVersionNoticeView extends PopupNoticeView implements PopupNoticeView.OnSingleButtonListener
        , PopupNoticeView.OnTwoButtonListener, DownloadManagerAsync.OnDownloadCompleteListener, DownloadManagerAsync
        .OnDownloadUpdateListener, DownloadManagerAsync.OnDownloadErrorListener {

    /**
     * Must be set through setUpdateLink() before a button is clicked; it goes unchanged to the
     * download manager.
     */
    private String mUpdateLink;
    /**
     * Created anew on each update() call, so calling update() twice leaves the first popup
     * unreferenced.
     */
    private PopupWindow mPopupWindow;
    private NumberProgressBar mProgressBar;
    private Context mContext;
    private final String TAG = "PopVersionNoticeView";

    public PopVersionNoticeView(Context context) {
        super(context);
        this.mContext = context;
        this.setSingleButtonListener(this);
        this.setTwoButtonListener(this);
        this.setFinished(false);
    }

    public String getUpdateLink() {
        return mUpdateLink;
    }

    public PopVersionNoticeView setUpdateLink(final String updateLink) {
        mUpdateLink = updateLink;
        return this;
    }

    @Override
    public void onSingleButtonClick() {
        update(mUpdateLink);
    }

    @Override
    public void onLeftButtonClick() {
        onFinished(true);
    }

    @Override
    public void onRightButtonClick() {
        update(mUpdateLink);
    }

    public void update(String url) {
        View v = View.inflate(mContext, R.layout.download, null);
        mProgressBar = (NumberProgressBar) v.findViewById(R.id.progressbar);
        mPopupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setAnimationStyle(0);
        mPopupWindow.showAsDropDown(v);
        DownloadManagerAsync manager = new DownloadManagerAsync();
        manager.setOnDownloadCompleteListener(this);
        manager.setOnDownloadUpdateListener(this);
        manager.setOnDownloadErrorListener(this);
        // This same path is read again by the signature check and the install intent, so the three
        // must stay in sync.
        manager.download(url, "/sdcard/velnedor.apk");
    }

    @Override
    public void onDownloadComplete(DownloadManagerAsync manager, Object result) {

    }

    @Override
    public void onDownloadError(DownloadManagerAsync manager, Exception e) {
        LogUtils.e(TAG,"onDownloadError " + e.getMessage());
        // Guarded because this method is also reached from the signature check.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        // The toast text means "Download failed!"
        Toast.makeText(mContext, "下载失败！", Toast.LENGTH_SHORT).show();
        onFinished(true);
    }

    @Override
    public void onDownloadUpdate(DownloadManagerAsync manager, int percent) {
        // Relies on update() having set mProgressBar; a progress callback before update() would
        // throw NullPointerException.
        mProgressBar.setProgress(percent);
        // Only an exact 100 triggers install; a sequence that jumps from 99 to completion never
        // reaches it.
        if (percent == 100) {
            if (!isSignedLikeThisApp("/sdcard/velnedor.apk")) {
                // A mismatch is handled as a download error, so the user sees the same failure
                // toast and the installer never starts.
                onDownloadError(manager, new SecurityException("Package signature mismatch"));
                return;
            }
            if (getOnFinishedListener() != null) {
                getOnFinishedListener().onFinished();
            }
            Uri uri = Uri.fromFile(new File("/sdcard/velnedor.apk"));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            mContext.startActivity(intent);
            onFinished(true);
            // onFinished(true) runs before the process is ended, so its effects happen while the
            // app is still alive.
            System.exit(0);
        }
    }

    /**
     * Returns true only if the archive parses and has at least one signature, names the same
     * package as this app, and has a signature array equal element by element, in order, to the
     * installed one. For example, an archive with two signatures against one installed signature
     * returns false.
     */
    private boolean isSignedLikeThisApp(String apkPath) {
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !mContext.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
