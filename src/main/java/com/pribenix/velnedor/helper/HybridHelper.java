/*
 * Keeps a list of offline web packages and rewrites online page URLs to local unzipped copies.
 * startDownload fills the in-memory list from JSON cached in SharedPreferences. If that fails, it
 * wipes the offline folders and unzips the packages bundled in assets. It then asks the server for
 * the package list and downloads each new or changed package into a temp folder, unzipping it into
 * the offline folder. Every successful unzip goes through addOfflineEntityIn, which replaces
 * same-named entries and saves the whole list. insteadOnlineToLocalUrl reads that list, and
 * clearOfflineInfo drops the shared instance and all its state.
 */
package com.pribenix.velnedor.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.pribenix.android.framework.download.DownloadManager;
import com.pribenix.android.framework.download.DownloadUnit;
import com.pribenix.android.framework.network.Retrofit;
import com.pribenix.android.framework.network.http.GET;
import com.pribenix.android.framework.network.response.CallException;
import com.pribenix.android.framework.network.response.Observer;
import com.pribenix.android.framework.utils.FileUtils;
import com.pribenix.android.framework.utils.GsonUtils;
import com.pribenix.android.framework.utils.LogUtils;
import com.pribenix.android.framework.utils.TimeUtils;
import com.pribenix.velnedor.AppConfig;
import com.pribenix.velnedor.YMCApplication;
import com.pribenix.velnedor.entities.hybrid.OfflineEntity;
import com.pribenix.velnedor.entities.hybrid.OfflineListEntity;
import com.pribenix.velnedor.utils.ZipUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 描述:混合模式离线包下载工具
 */

public class HybridHelper {

    /**
     * OFFLINE_FLAG names the preferences file, and OFFLINE_INFO is the key holding the list as
     * JSON.
     */
    private static final String OFFLINE_FLAG = "offlineFlag";
    private static final String OFFLINE_INFO = "offlineInfo";

    /**
     * Names passed to getDir: one folder holds unzipped packages, the other holds downloaded zips.
     */
    private static final String OFFLINE_DIR = "offline";
    private static final String OFFLINE_TEMP = "temp";

    private static final String TAG = "HybridHelper";

    /**
     * Created on the first getInstance call and set back to null by clearOfflineInfo.
     */
    private static HybridHelper mHelper;

    private SharedPreferences mPreferences;
    /**
     * Starts empty, may be replaced by the cached list, and is changed only through
     * addOfflineEntityIn.
     */
    private OfflineListEntity mListEntity;
    private DownloadManager mDownloader;
    /**
     * Ends with a separator so a package name can be appended directly, e.g. "<offline dir>/" +
     * "shop".
     */
    private String mTargetPath;

    private HybridHelper() {
        mPreferences = YMCApplication.getAppCtx().getSharedPreferences(OFFLINE_FLAG, Context.MODE_PRIVATE);

        mListEntity = new OfflineListEntity();
        mListEntity.setResults(new ArrayList<OfflineEntity>());

        mDownloader = DownloadManager.getInstance();

        File file = YMCApplication.getAppCtx().getDir(OFFLINE_DIR, Context.MODE_PRIVATE);
        mTargetPath = file.getPath() + File.separator;
    }

    public static HybridHelper getInstance(){
        if(mHelper == null) {
            mHelper = new HybridHelper();
        }
        return mHelper;
    }

    public void startDownload() {
        // The whole refresh is gated by TimeUtils.checkTimeDivCall with a two-minute span; when it
        // returns false nothing is loaded or fetched.
        if(TimeUtils.checkTimeDivCall(TimeUnit.MINUTES.toMillis(2))) {
            //共享空间获取离线包信息
            if(isOfflineListEmpty(mListEntity)) {
                // The cached list is used only when it has entries; otherwise the current list is
                // kept.
                OfflineListEntity listEntity = getShareCacheOfflineInfo();
                if (!isOfflineListEmpty(listEntity)) {
                    mListEntity = listEntity;
                }
            }
            //Assets目录获取离线包信息
            if(isOfflineListEmpty(mListEntity)) {
                // With no cached record, both folders are cleared so no files remain without a
                // list entry before the assets are unpacked again.
                clearOfflineSpace();
                OfflineListEntity listEntity = getAssetsCacheOfflineInfo();
                if (!isOfflineListEmpty(listEntity)) {
                    for (int i = 0; i < listEntity.getResults().size(); i++) {
                        OfflineEntity tempEntity = listEntity.getResults().get(i);
                        // Only packages that unzip successfully enter the list, through
                        // addOfflineEntityIn.
                        doUnzipAssetOfflineFile(tempEntity);
                    }
                }
            }
            //远程获取离线包信息
            getOnlineOfflineInfo(0);
        }
    }

    /**
     * 判断离线包列表是否为空
     */
    private boolean isOfflineListEmpty(OfflineListEntity entity) {
        return entity == null
                || entity.getResults() == null
                || entity.getResults().isEmpty();
    }

    /**
     * 判断是否合法的离线包包信息
     */
    private boolean isOfflineEntityIllegal(OfflineEntity entity) {
        // For example, version 9999 is rejected and 10000 is accepted.
        return entity == null
                || TextUtils.isEmpty(entity.getMd5Check())
                || TextUtils.isEmpty(entity.getPackageName())
                || entity.getVersion() < 10000;
    }

    /**
     * 离线信息添加
     */
    private boolean addOfflineEntityIn(OfflineEntity entity){
        if(isOfflineEntityIllegal(entity)) {
            return false;
        }
        List<OfflineEntity> entityList = mListEntity.getResults();
        // Earlier entries with the same package name are removed so that the new entity replaces
        // them.
        for (int i = 0; i < entityList.size(); i++) {
            if (TextUtils.equals(entity.getPackageName(), entityList.get(i).getPackageName())) {
                mListEntity.getResults().remove(i);
            }
        }
        mListEntity.getResults().add(entity);
        if(mPreferences != null) {
            // The whole list is saved as JSON with apply(), and getShareCacheOfflineInfo reads it
            // back on a later startDownload.
            mPreferences.edit().putString(OFFLINE_INFO, GsonUtils.toJson(mListEntity)).apply();
        }
        return true;
    }

    /**
     * 共享存储获取离线包信息
     */
    private OfflineListEntity getShareCacheOfflineInfo() {
        if (mPreferences != null) {
            String infoStr = mPreferences.getString(OFFLINE_INFO, null);
            if (!TextUtils.isEmpty(infoStr)) {
                // Returns null unless the parsed list has entries, so the caller falls back to the
                // assets.
                OfflineListEntity entity = GsonUtils.fromJson(infoStr, OfflineListEntity.class);
                if (entity != null && entity.getResults() != null && !entity.getResults().isEmpty()) {
                    return entity;
                }
            }
        }
        return null;
    }

    /**
     * Assets目录获取离线包信息
     */
    private OfflineListEntity getAssetsCacheOfflineInfo(){
        OfflineListEntity entity = null;
        try {
            // Reads offline/offline.json from assets; an IOException yields null.
            InputStreamReader inStream = new InputStreamReader(YMCApplication.getAppCtx().getAssets().open(OFFLINE_DIR + "/offline.json"));
            entity = GsonUtils.fromJson(inStream, OfflineListEntity.class);
            inStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.e(TAG, "Assets目录离线包信息获取报错");
            entity = null;
        }
        return entity;
    }

    /**
     * 清理离线包存储空间
     */
    private void clearOfflineSpace(){
        File offlineDir = YMCApplication.getAppCtx().getDir(OFFLINE_DIR, Context.MODE_PRIVATE);
        FileUtils.clearFolder(offlineDir);
        File offlineTemp = YMCApplication.getAppCtx().getDir(OFFLINE_TEMP, Context.MODE_PRIVATE);
        FileUtils.clearFolder(offlineTemp);
   }

    /**
     * Assets目录中的离线包解压缩
     */
    private void doUnzipAssetOfflineFile(OfflineEntity entity) {
        if(!isOfflineEntityIllegal(entity)) {
            String fileName = entity.getPackageName();
            // offline/<name>.zip from assets is unpacked into <offline dir>/<name>.
            File destFile = new File(mTargetPath + fileName);
            try {
                InputStream stream = YMCApplication.getAppCtx().getAssets().open(OFFLINE_DIR + "/" + fileName  + ".zip");
                boolean result = ZipUtil.unzip(stream, destFile);
                if(result) {
                    addOfflineEntityIn(entity);
                }
                stream.close();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e(TAG, "Assets目录中的离线包解压缩报错");
            }
        }
    }

    /**
     * 下载离线包的解压缩
     */
    private void doUnzipNewOfflineFile(OfflineEntity entity, File srcFile) {
        if(srcFile != null && srcFile.exists() && !isOfflineEntityIllegal(entity)
                && isInsideDir(new File(mTargetPath), entity.getPackageName())) {
            File destFile = new File(mTargetPath + entity.getPackageName());
            // Old contents are cleared before the folder is recreated, so the new zip replaces the
            // previous version instead of merging with it.
            if(destFile.exists()) {
                FileUtils.clearFolder(destFile);
            }
            destFile.mkdir();
            try (InputStream stream = new FileInputStream(srcFile)) {
                boolean result = ZipUtil.unzip(stream, destFile);
                // On a failed unzip the entity is not recorded, so the list keeps its previous
                // entry for this package.
                if(result) {
                    addOfflineEntityIn(entity);
                }
                stream.close();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e(TAG, "下载的最新离线包解压缩报错");
            }
        }
    }

    /**
     * 远程获取离线信息
     */
    private void getOnlineOfflineInfo(int times) {
        // Attempts 0, 1 and 2 are allowed, so there are at most three requests; each failure
        // retries with times + 1.
        if(times <= 2) {
            // The base URL comes from AppConfig.DEBUG_OFFLINE_URL and the path from OfflineApi.
            new Retrofit().setOthBaseUrl(AppConfig.DEBUG_OFFLINE_URL)
                    .create(OfflineApi.class)
                    .getOfflineInfo()
                    .onSuccess(listEntity -> dealWithNewOfflineInfo(listEntity))
                    .onFailure(new Action1<CallException>() {
                        @Override
                        public void call(CallException e) {
                            getOnlineOfflineInfo(times + 1);
                            LogUtils.e(TAG, "离线包信息获取报错， 错误次数：" + times);
                        }
                    })
                    .execute();
        }
    }

    /**
     * 检查并下载新的离线包
     */
    private void dealWithNewOfflineInfo(OfflineListEntity listEntity) {
        if (!isOfflineListEmpty(listEntity)) {
            List<OfflineEntity> oListEntity = mListEntity.getResults();
            List<OfflineEntity> sListEntity = listEntity.getResults();

            for (int i = 0; i < sListEntity.size(); i++) {
                OfflineEntity sEntity = sListEntity.get(i);
                if (!isOfflineEntityIllegal(sEntity)) {
                    // The inner loop breaks on a name match; if it runs to the end, index equals
                    // the size and the package counts as new.
                    int index = 0;
                    for (; index < oListEntity.size(); index++) {
                        OfflineEntity oEntity = oListEntity.get(index);
                        if (TextUtils.equals(sEntity.getPackageName(), oEntity.getPackageName())) {
                            // Any difference triggers a download, including a lower server
                            // version: local 10002 and server 10001 still downloads.
                            if (sEntity.getVersion() != oEntity.getVersion()) {
                                doDownloadOnlinePackage(sEntity, 0);
                            }
                            break;
                        }
                    }
                    if (index >= oListEntity.size()) {
                        doDownloadOnlinePackage(sEntity, 0);
                    }
                }
            }
        }
    }

    /**
     * 下载最新的离线包
     */
    private void doDownloadOnlinePackage(OfflineEntity entity, int times) {
        // The same three-attempt limit applies, with each failure calling this method again with
        // times + 1.
        if(times <= 2) {
            String destUrl = entity.getDownloadUrl();
            if(TextUtils.isEmpty(destUrl)) {
                return;
            }
            File dirFile = YMCApplication.getAppCtx().getDir(OFFLINE_TEMP, Context.MODE_PRIVATE);
            // The zip's path must stay inside the temp folder.
            if(TextUtils.isEmpty(entity.getPackageName())
                    || !isInsideDir(dirFile, entity.getPackageName() + ".zip")) {
                return;
            }
            File destFile = new File(dirFile.getPath() + File.separator + entity.getPackageName() + ".zip");

            // Any earlier zip with this name is deleted so the download starts from an empty file.
            if(destFile.exists()) {
                FileUtils.delete(destFile);
            }

            DownloadUnit unit = new DownloadUnit();
            unit.setFilePath(destFile.getPath());
            // The target path, URL and md5 value from the entity are handed to DownloadManager in
            // one unit.
            unit.setMd5Check(entity.getMd5Check());
            unit.setReqUrl(entity.getDownloadUrl());

            mDownloader.executeDownload(unit, new DownloadManager.DownloadListener() {
                @Override
                public void onDownloadSuccess(String filaPath) {
                    // The downloaded zip is unpacked, and on success the entity is recorded and
                    // saved.
                    doUnzipNewOfflineFile(entity, new File(filaPath));
                }

                @Override
                public void onDownloadFail(int status) {
                    doDownloadOnlinePackage(entity, times + 1);
                    LogUtils.e(TAG, "离线包下载报错， 错误次数：" + times + " 状态：" + status);
                }
            });
        }
    }

    /**
     * 清理离线信息缓存
     */
    public void clearOfflineInfo() {
        // All fields and the static instance are nulled, so the next getInstance builds a new
        // helper that reads the preferences again.
        if(mListEntity != null && mListEntity.getResults() != null) {
            mListEntity.getResults().clear();
        }
        mListEntity = null;
        mPreferences = null;
        mDownloader = null;
        mTargetPath = null;
        mHelper = null;
    }

    /**
     * 在线地址替换成本地地址
     */
    public String insteadOnlineToLocalUrl(String onlineUrl){
        LogUtils.d(TAG, "Current Instead Url: " + onlineUrl);

        String targetUrl = onlineUrl;
        // Only http and https URLs are considered; anything else is returned unchanged.
        if(!TextUtils.isEmpty(targetUrl)
                && (targetUrl.startsWith("http://") || targetUrl.startsWith("https://"))) {

            if(targetUrl.contains("/index.html")) {
                targetUrl = onlineUrl.replace("index.html", "");
            }
            if(targetUrl.contains("/index.htm")) {
                targetUrl = onlineUrl.replace("index.htm", "");
            }

            Uri sUri = Uri.parse(targetUrl);
            String baseUrl = getUrlBaseUrl(sUri);
            if(!TextUtils.isEmpty(baseUrl)) {
                List<OfflineEntity> listEntity = mListEntity.getResults();
                for (int i = 0; i < listEntity.size(); i++) {
                    OfflineEntity entity = listEntity.get(i);
                    // The first matching pageUrl ends the search, and the URL is rewritten only if
                    // that package's index.html exists.
                    if(!TextUtils.isEmpty(entity.getPageUrl())
                            && baseUrl.equalsIgnoreCase(entity.getPageUrl())) {
                        String localBase = getLocalBaseUrl(entity);
                        File destFile = new File(localBase);
                        if(destFile.exists()) {
                            onlineUrl = "file://" + localBase;
                        }
                        break;
                    }
                }
            }
        }

        return onlineUrl;
    }

    private String getUrlBaseUrl(Uri uri) {
        String scheme = uri.getScheme();
        String host = uri.getHost();
        // Uri.getPort returns -1 when the URL has no port, so no ":port" is added in that case.
        int port = uri.getPort();
        String path = uri.getPath();

        return String.format("%s://%s%s%s", scheme, host, port <= 0 ? "" : ":" + port, path);
    }

    private String getLocalBaseUrl(OfflineEntity entity) {
        // For example, "<offline dir>/shop/index.html" for a package named shop.
        return mTargetPath + entity.getPackageName() + File.separator + "index.html";
    }

    /**
     * Canonical paths resolve ".." and links; the result is true only when the resolved path
     * starts with the folder's path plus a separator, and any IOException gives false.
     */
    private boolean isInsideDir(File dir, String name) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return new File(dir, name).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * A Retrofit-style interface whose GET path is resolved against the base URL set in
     * getOnlineOfflineInfo.
     */
    public interface OfflineApi {
        @GET("/offlineapp/download/pkglist")
        Observer<OfflineListEntity> getOfflineInfo();
    }
}
