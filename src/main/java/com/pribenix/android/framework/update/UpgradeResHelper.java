/*
 * Keeps the app's offline web-resource packages and hot-fix patches current, and maps page URLs
 * between their online and local forms. startDownload, at most once per two-minute throttle
 * window, restores the package list from SharedPreferences or, if none is cached, wipes the
 * storage directories and unzips the packages bundled in assets. It then fetches the server list,
 * downloads any package that is new or whose version or build differs, and unzips or applies it.
 * Each installed package is recorded in the singleton's list, which is saved back to preferences
 * as JSON. The URL methods read that same list and the target directory that the constructor sets
 * up.
 */
package com.pribenix.android.framework.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.pribenix.android.framework.APPEnvironment;
import com.pribenix.android.framework.base.BaseApplication;
import com.pribenix.android.framework.download.DownloadManager;
import com.pribenix.android.framework.download.DownloadUnit;
import com.pribenix.android.framework.hotfix.Hotfix;
import com.pribenix.android.framework.hybrid.HybridUtil;
import com.pribenix.android.framework.model.ResourceUpgradeBO;
import com.pribenix.android.framework.model.UpgradeBO;
import com.pribenix.android.framework.network.Retrofit;
import com.pribenix.android.framework.network.http.Body;
import com.pribenix.android.framework.network.http.POST;
import com.pribenix.android.framework.network.response.CallException;
import com.pribenix.android.framework.network.response.Observer;
import com.pribenix.android.framework.utils.ApiConfig;
import com.pribenix.android.framework.utils.FileUtils;
import com.pribenix.android.framework.utils.GsonUtils;
import com.pribenix.android.framework.utils.LogUtils;
import com.pribenix.android.framework.utils.NetWorkUtils;
import com.pribenix.android.framework.utils.RestUtils;
import com.pribenix.android.framework.utils.TimeUtils;
import com.pribenix.android.framework.utils.ZipUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.functions.Action1;

/**
 * Lazy singleton; all state lives in the instance and is released by clearOfflineInfo.
 */
public class UpgradeResHelper {
  private static final String OFFLINE_INFO = "offlineResInfo";
  private static final String OFFLINE_FLAG = "offlineResFlag";
  private static final String OFFLINE_DIR = "offlineRes";
  private static final String OFFLINE_TEMP = "temp";
  private static final String INDEX_SUFFIX = "index.html";
  private static final String CONFIG_PATH = OFFLINE_DIR + File.separator + "offline.json";
  private static final String TAG = "UpgradeResHelper";

  /**
   * Reset to null by clearOfflineInfo, so the next getInstance builds a fresh helper.
   */
  private static UpgradeResHelper mHelper;
  private SharedPreferences mPreferences;
  /**
   * In-memory list of installed packages, saved as JSON under OFFLINE_INFO in the OFFLINE_FLAG
   * preferences file after every successful add.
   */
  private ResourceUpgradeBO mListEntity;
  private DownloadManager mDownloader;
  /**
   * Fixed to "offline", so prepareDir always resolves the directory name through getDirName to
   * OFFLINE_DIR.
   */
  private String type = "offline";
  /**
   * Absolute package root ending with a separator; package names are appended directly to build
   * paths. Null before prepareDir and after clearOfflineInfo.
   */
  private String mTargetPath;

  private UpgradeResHelper() {
    //获取缓存中的数据，需要判断缓存中的数据的有效性
    mPreferences = BaseApplication.getAppCtx().getSharedPreferences(OFFLINE_FLAG, Context.MODE_PRIVATE);
    // The list starts empty so that startDownload's first pass falls through to the preferences
    // cache.
    mListEntity = new ResourceUpgradeBO();
    mListEntity.setResourceUpdate(new ArrayList<>());
    mDownloader = DownloadManager.getInstance();
    // Must run in the constructor because every path helper concatenates onto mTargetPath.
    prepareDir();
  }

  public static UpgradeResHelper getInstance() {
    // Not synchronized; the instance is created on first use or after clearOfflineInfo has cleared
    // mHelper.
    if (mHelper == null) {
      mHelper = new UpgradeResHelper();
    }
    return mHelper;
  }

  public void startDownload() {
    // Calls inside the two-minute window are skipped entirely, so neither restoring, seeding nor
    // the online fetch runs.
    if (TimeUtils.checkTimeDivCall(TimeUnit.MINUTES.toMillis(2))) {
      if (isOfflineListEmpty(mListEntity)) {
        //获取缓存中的列表数据
        ResourceUpgradeBO listEntity = getShareCacheOfflineInfo();
        if (!isOfflineListEmpty(listEntity)) {
          mListEntity = listEntity;
        }
      }
      // Still empty after the preferences lookup means nothing is installed, so both directories
      // are wiped before the bundled assets are unzipped, which keeps stale folders from lingering
      // with no list entry.
      if (isOfflineListEmpty(mListEntity)) {
        //清空两级文件夹的内容
        clearOfflineSpace();
        //缓冲为空,获取assets中的列表数据
        ResourceUpgradeBO listEntity = getAssetsCacheOfflineInfo();
        if (!isOfflineListEmpty(listEntity)) {
          for (int i = 0; i < listEntity.getResourceUpdate().size(); i++) {
            //解压zip并且保存缓存
            doUnzipAssetOfflineFile(listEntity.getResourceUpdate().get(i));
          }
        }
      }
      //获取线上的列表数据并且进行比对
      getOnlineOfflineInfo(0);
    }
  }

  /**
   * 判断离线包信息为空
   */
  private boolean isOfflineListEmpty(ResourceUpgradeBO entity) {
    // Null entity, null list and empty list all count as empty.
    return entity == null ||
            entity.getResourceUpdate() == null ||
            entity.getResourceUpdate().isEmpty();
  }

  /**
   * 检测传入的实体是否合法
   */
  private boolean isOfflineEntityIllegal(UpgradeBO entity) {
    // An entity needs an md5, a package name and a name that resolves inside mTargetPath; anything
    // else is skipped by every caller.
    return entity == null || TextUtils.isEmpty(entity.getMd5()) || TextUtils.isEmpty(entity.getPackageName())
            || !isPackageDirInTarget(entity.getPackageName());
  }

  /**
   * 检测离线包目录是否位于离线资源目录之内
   */
  private boolean isPackageDirInTarget(String packageName) {
    // Without a target directory no package path can be checked, so every entity is rejected.
    if (mTargetPath == null) {
      return false;
    }
    try {
      // The trailing separator prevents a sibling such as "offlineResX" from passing the prefix
      // test against "offlineRes".
      String basePath = new File(mTargetPath).getCanonicalPath() + File.separator;
      // Canonical paths resolve "..", so a name like "../other" ends up outside basePath and
      // returns false.
      return new File(mTargetPath + packageName).getCanonicalPath().startsWith(basePath);
    } catch (IOException e) {
      return false;
    }
  }

  /**
   * 检测传入的实体的正确性并且更新缓存中的列表数据, 返回值说明是否正确添加
   */
  private boolean addOfflineEntityIn(UpgradeBO entity) {
    // Returns false only when the entity is rejected; otherwise it replaces any same-named entry
    // and persists the list.
    boolean isAdd = false;
    if (!isOfflineEntityIllegal(entity)) {
      isAdd = true;
      List<UpgradeBO> entityList = mListEntity.getResourceUpdate();
      for (int i = 0; i < entityList.size(); i++) {
        if (TextUtils.equals(entity.getPackageName(), entityList.get(i).getPackageName())) {
          mListEntity.getResourceUpdate().remove(i);
        }
      }
      // The new entity goes at the end, so the latest install of a package is what gets saved.
      mListEntity.getResourceUpdate().add(entity);
      if (mPreferences != null) {
        // apply() writes asynchronously; the in-memory list is already updated for callers on this
        // thread.
        mPreferences.edit().putString(OFFLINE_INFO, GsonUtils.toJson(mListEntity)).apply();
      }
    }
    return isAdd;
  }

  /**
   * 获取缓存在共享参数中的数据
   */
  private ResourceUpgradeBO getShareCacheOfflineInfo() {
    // Returns null unless preferences hold non-empty JSON that parses to a non-empty list.
    if (mPreferences != null) {
      String infoStr = mPreferences.getString(OFFLINE_INFO, null);
      if (!TextUtils.isEmpty(infoStr)) {
        ResourceUpgradeBO bo = GsonUtils.fromJson(infoStr, ResourceUpgradeBO.class);
        if (!isOfflineListEmpty(bo)) {
          return bo;
        }
      }
    }
    return null;
  }

  /**
   * 获取在asset目录中的数据
   */
  private ResourceUpgradeBO getAssetsCacheOfflineInfo() {
    // Reads OFFLINE_DIR/offline.json from assets; an IOException leaves the result null, which
    // callers treat as an empty list.
    ResourceUpgradeBO bo = null;
    try {
      InputStreamReader inStream = new InputStreamReader(BaseApplication.getAppCtx().getAssets().open(CONFIG_PATH));
      bo = GsonUtils.fromJson(inStream, ResourceUpgradeBO.class);
      inStream.close();
    } catch (IOException e) {
      e.printStackTrace();
      LogUtils.e(TAG, "Assets目录离线包信息获取报错");
    }
    return bo;
  }

  /**
   * 清空离线文件下载需要使用的两个文件夹
   */
  private void clearOfflineSpace() {
    // Clears both the package root and the temp download directory; used before seeding from
    // assets.
    FileUtils.clearFolder(new File(mTargetPath));
    File offlineTemp = BaseApplication.getAppCtx().getDir(OFFLINE_TEMP, Context.MODE_PRIVATE);
    FileUtils.clearFolder(offlineTemp);
  }

  /**
   * 解压assets目录中的压缩包
   */
  private void doUnzipAssetOfflineFile(UpgradeBO entity) {
    // Entities that fail validation are skipped without a report, unlike downloaded packages.
    if (isOfflineEntityIllegal(entity)) {
      return;
    }
    String fileName = entity.getPackageName();
    // A bundled package named "p" unzips from asset OFFLINE_DIR/p.zip into mTargetPath + "p".
    File destFile = new File(mTargetPath + fileName);
    InputStream stream = null;
    try {
      stream = BaseApplication.getAppCtx()
              .getAssets()
              .open(OFFLINE_DIR + File.separator + fileName + ".zip");
      ZipUtils.unzip(stream, destFile);
      // The entity is recorded only after the unzip finishes without an exception, so a failed
      // unzip leaves no list entry.
      addOfflineEntityIn(entity);
    } catch (Exception ex) {
      ex.printStackTrace();
      LogUtils.e(TAG, "Assets目录中的离线包解压缩报错");
    } finally {
      RestUtils.closeQuietly(stream);
    }
  }

  /**
   * 解压下载的最新压缩包到黑盒中处理
   */
  private void doUnzipNewOfflineFile(UpgradeBO entity, File srcFile) {
    // A missing source file or invalid entity returns before anything is deleted or reported.
    if ((srcFile == null) || (!srcFile.exists())) {
      return;
    }
    if (isOfflineEntityIllegal(entity)) {
      return;
    }
    File destFile = new File(mTargetPath + entity.getPackageName());
    // The old contents are cleared before unzipping so files dropped from the new version do not
    // remain.
    if (destFile.exists()) {
      FileUtils.clearFolder(destFile);
    }
    destFile.mkdir();
    InputStream stream = null;
    try {
      stream = new FileInputStream(srcFile);
      ZipUtils.unzip(stream, destFile);
      addOfflineEntityIn(entity);
      // Success is reported after the list is updated; any exception during unzip reports false
      // instead.
      reportResourceResult(entity, true);
    } catch (Exception ex) {
      ex.printStackTrace();
      LogUtils.e(TAG, "下载的最新离线包解压缩报错");
      reportResourceResult(entity, false);
    } finally {
      RestUtils.closeQuietly(stream);
    }
  }

  /**
   * @deprecated 从线上核对离线资源信息
   */
  @Deprecated
  private void checkOnlineOfflineInfo(final int times) {
    // Allows at most three requests (times 0, 1 and 2); each failure calls again with times + 1.
    if (times > 2) {
      return;
    }
    Map<String, Object> map = new HashMap<>();
    map.put("appKey", APPEnvironment.getAppName());
    map.put("channel", APPEnvironment.getAppChannel());
    map.put("version", APPEnvironment.getAppVersionCode());
    map.put("buildNumber", APPEnvironment.getBuildNo());
    new Retrofit().setOthBaseUrl(ApiConfig.RESOURCE_API).create(OfflineApi.class)
            .checkOfflineInfo(map)
            .onSuccess(o -> {
              // Only a true response goes on to fetch the full package list, starting its own
              // retry count at zero.
              if (o) {
                //确认更新后开始下载资源信息
                getOnlineOfflineInfo(0);
              }
            })
            .onFailure(new Action1<CallException>() {
              @Override
              public void call(CallException e) {
                checkOnlineOfflineInfo(times + 1);
                LogUtils.e(TAG, "资源更新确认报错， 错误次数：" + times);
              }
            })
            .execute();
  }

  /**
   * 从线上获取单页应用列表信息
   */
  private void getOnlineOfflineInfo(final int times) {
    // Same retry limit as the check: three attempts, then it stops silently without reporting.
    if (times > 2) {
      //超过三次就不会进行处理
      return;
    }
    Map<String, Object> map = new HashMap<>();
    map.put("appKey", APPEnvironment.getAppName());
    map.put("channel", APPEnvironment.getAppChannel());
    map.put("version", APPEnvironment.getAppVersionCode());
    map.put("buildNumber", APPEnvironment.getBuildNo());
    // The request body carries app key, channel, version code and build number; a successful
    // response goes straight to the comparison.
    new Retrofit().setOthBaseUrl(ApiConfig.RESOURCE_API).create(OfflineApi.class)
            .getOfflineInfo(map)
            .onSuccess(o -> dealWithNewOfflineInfo(o))
            .onFailure(new Action1<CallException>() {
              @Override
              public void call(CallException e) {
                getOnlineOfflineInfo(times + 1);
                LogUtils.e(TAG, "离线包信息获取报错， 错误次数：" + times);
              }
            })
            .execute();
  }

  /**
   * 上报下载更新结果
   */
  private void reportResourceResult(@NonNull UpgradeBO bo, final boolean success) {
    // Fire-and-forget: the outcome is only logged, and a failed report is not retried.
    Map<String, Object> map = new HashMap<>();
    map.put("appKey", APPEnvironment.getAppName());
    map.put("channel", APPEnvironment.getAppChannel());
    map.put("version", APPEnvironment.getAppVersionCode());
    map.put("SystemVersion", APPEnvironment.getAppVersionCode());
    // buildNumber and packageId come from the package entity, not the app, so the server can
    // identify which package was installed.
    map.put("buildNumber", bo.getPackageBuild());
    map.put("deviceId", APPEnvironment.getDeviceId());
    map.put("deviceModel", APPEnvironment.getDeviceModel());
    map.put("deviceBrand", APPEnvironment.getDeviceBrand());
    map.put("userId", APPEnvironment.getUserId());
    map.put("packageId", bo.getPackageId());
    map.put("requestId", bo.getRequestId());
    map.put("success", success);
    new Retrofit().setOthBaseUrl(ApiConfig.RESOURCE_API).create(OfflineApi.class)
            .reportResult(map)
            .onSuccess(o -> {
              LogUtils.i(TAG, "reportResourceResult success.");
            }).onFailure(new Action1<CallException>() {
      @Override
      public void call(CallException e) {
        LogUtils.w(TAG, e == null ? "reportResourceResult exception" : e.getAlertMessage());
      }
    }).execute();
  }

  /**
   * 比对并获得线上必须更新的离线包列表
   */
  private void dealWithNewOfflineInfo(ResourceUpgradeBO listEntity) {
    // An empty or null server list changes nothing; local packages missing from the server list
    // are kept.
    if (!isOfflineListEmpty(listEntity)) {
      List<UpgradeBO> oListEntity = mListEntity.getResourceUpdate();
      List<UpgradeBO> sListEntity = listEntity.getResourceUpdate();
      UpgradeBO sEntity = null;
      UpgradeBO oEntity = null;
      for (int i = 0; i < sListEntity.size(); i++) {
        sEntity = sListEntity.get(i);
        // Invalid server entries, including names that would resolve outside the package root, are
        // never downloaded.
        if (isOfflineEntityIllegal(sEntity)) {
          continue;
        }
        //比较版本号和构建号
        int index = 0;
        for (; index < oListEntity.size(); index++) {
          oEntity = oListEntity.get(index);
          if (TextUtils.equals(sEntity.getPackageName(), oEntity.getPackageName())) {
            // Any change in version or build triggers a download, so a lower server version also
            // replaces the local one; equal values leave it alone.
            if ((sEntity.getPackageVersion() != oEntity.getPackageVersion())
                    || (sEntity.getPackageBuild() != oEntity.getPackageBuild())) {
              //需要重新下载
              doDownloadOnlinePackage(sEntity, 0);
            }
            break;
          }
        }
        //本地不存在该离线包的情况
        if (index >= oListEntity.size()) {
          // The inner loop ran to the end without a break, meaning no local entry has this name,
          // so the package is downloaded as new.
          doDownloadOnlinePackage(sEntity, 0);
        }
      }
    }
  }

  /**
   * 下载线上的离线包,进行重试的处理
   */
  private void doDownloadOnlinePackage(final UpgradeBO entity, final int times) {
    // Offline packages download only on Wi-Fi; entities with updateType "hotUpdate" download on
    // any connection.
    if (!NetWorkUtils.isWifiConnect() && !TextUtils.equals(entity.getUpdateType(), "hotUpdate")) {
      return;
    }
    LogUtils.d(TAG, "download package:" + entity.getDownloadUrl() + ",times:" + times);
    // Calls with times 0 to 2 try the download; the fourth call reports the failure once and
    // stops.
    if (times > 2) {
      //一个离线包下载出错处理
      reportResourceResult(entity, false);
      return;
    }
    String destUrl = entity.getDownloadUrl();
    if (TextUtils.isEmpty(destUrl)) {
      return;
    }
    // Offline zips go to the temp directory as <packageName>.zip; hot-fix patches use the path
    // Hotfix.getPath returns.
    File dirFile = BaseApplication.getAppCtx().getDir(OFFLINE_TEMP, Context.MODE_PRIVATE);
    String destPath;
    if (TextUtils.equals(entity.getUpdateType(), "hotUpdate")) {
      //热更新的下载地址
      destPath = Hotfix.getPath(BaseApplication.getAppCtx());
    } else {
      //offline的下载地址
      destPath = dirFile.getPath() + File.separator + entity.getPackageName() + ".zip";
    }
    File destFile = new File(destPath);
    // Any earlier file at the destination is deleted before the download writes there.
    if (destFile.exists()) {
      //移除之前的文件
      FileUtils.delete(destFile);
    }
    // The md5 is handed to the downloader together with the URL and file path.
    DownloadUnit unit = new DownloadUnit();
    unit.setFilePath(destFile.getPath());
    unit.setMd5Check(entity.getMd5());
    unit.setReqUrl(entity.getDownloadUrl());
    mDownloader.executeDownload(unit, new DownloadManager.DownloadListener() {
      @Override
      public void onDownloadSuccess(String filePath) {
        // updateType decides what happens next: "offline" unzips (which reports itself),
        // "hotUpdate" applies the patch, reports success and records the entity; any other value
        // leaves the downloaded file unused.
        if (TextUtils.equals(entity.getUpdateType(), "offline")) {
          //解压
          doUnzipNewOfflineFile(entity, new File(filePath));
          LogUtils.d(TAG, "离线包下载成功， path：" + filePath);
        } else if (TextUtils.equals(entity.getUpdateType(), "hotUpdate")) {
          dealHotFixFile(entity, new File(filePath));
          LogUtils.d(TAG, "补丁包加载成功成功， path：" + filePath);
          reportResourceResult(entity, true);
          addOfflineEntityIn(entity);
        }
      }

      @Override
      public void onDownloadFail(int status) {
        // Each failure retries with times + 1; a download that later succeeds is not reported as
        // failed.
        doDownloadOnlinePackage(entity, times + 1);
        LogUtils.e(TAG, "离线包下载报错， 错误次数：" + times + " 状态：" + status);
      }
    });
  }


  /***************************************免疫网络层逻辑**********************************************/

  public interface OfflineApi {

    /**
     * All three endpoints POST the map as the body and return a chain that runs only when
     * execute() is called.
     */
    @POST("cgi/support/app/resource/check")
    Observer<Boolean> checkOfflineInfo(@Body Map<String, Object> map);

    @POST("cgi/support/app/resource/get")
    Observer<ResourceUpgradeBO> getOfflineInfo(@Body Map<String, Object> map);

    @POST("cgi/support/app/info/report")
    Observer<Boolean> reportResult(@Body Map<String, Object> map);
  }

  /***************************************离线包访问处理逻辑**********************************************/

  /**
   * 获得指定离线包信息的实体
   */
  private UpgradeBO getBoByPackageName(String packageName) {
    // Lookup by exact package name; returns the first match, or null when the list is empty or
    // missing.
    if (mListEntity == null || mListEntity.getResourceUpdate() == null || mListEntity.getResourceUpdate().isEmpty()) {
      return null;
    }
    for (UpgradeBO bo : mListEntity.getResourceUpdate()) {
      if (TextUtils.equals(packageName, bo.getPackageName())) {
        return bo;
      }
    }
    return null;
  }

  /**
   * 清空离线包信息
   */
  public void clearOfflineInfo() {
    // The list is emptied before the reference is dropped, so anyone else holding it also sees it
    // empty.
    if (mListEntity != null && mListEntity.getResourceUpdate() != null) {
      mListEntity.getResourceUpdate().clear();
    }
    mListEntity = null;
    mPreferences = null;
    mDownloader = null;
    mTargetPath = null;
    // Clearing the static reference makes the next getInstance rebuild the directories and reload
    // from preferences.
    mHelper = null;
  }

  /**
   * 替换在线地址为离线包地址
   */
  public String insteadOnlineToLocalUrl(String onlineUrl) {
    LogUtils.d(TAG, "Current Instead Url: " + onlineUrl);
    //参数判定
    if (TextUtils.isEmpty(onlineUrl) || !HybridUtil.isHttpUrl(onlineUrl)) {
      return onlineUrl;
    }
    // Only http URLs reach this point; anything else is returned unchanged.
    Uri onlineUri = Uri.parse(onlineUrl);
    if (TextUtils.isEmpty(onlineUrl)) {
      return onlineUrl;
    }
    List<UpgradeBO> listEntity = mListEntity.getResourceUpdate();
    //需要判断资源是否存在
    for (int i = 0; i < listEntity.size(); i++) {
      UpgradeBO entity = listEntity.get(i);
      String temp = entity.getSpm();
      if (TextUtils.isEmpty(temp)) {
        continue;
      }
      // A trailing slash is added so that an spm of "/app" is compared as "/app/" and also matches
      // "/app/index.html".
      if (!temp.endsWith("/")) {
        temp = temp.concat("/");
      }
      Uri spmUri = Uri.parse(temp);
      // The first package whose spm matches and whose index.html exists on disk wins; a match
      // whose file is missing falls through to the next entry.
      if (matchOfflineUrl(onlineUri, spmUri)) {
        //需要判断资源的存在性
        if (FileUtils.isFileExist(getLocalBaseUrl(entity))) {
          //组装路径
          onlineUrl = new Uri.Builder().scheme("file")
                  .path("//" + getLocalBaseUrl(entity))
                  .encodedQuery(onlineUri.getEncodedQuery())
                  .encodedFragment(onlineUri.getEncodedFragment())
                  .build().toString();
          // The result is a file URI of <mTargetPath><pkg>/index.html that keeps the online URL's
          // encoded query and fragment.
          break;
        }
      }
    }
    return onlineUrl;
  }

  /**
   * 判断线上地址和离线包地址是否匹配
   */
  private boolean matchOfflineUrl(Uri online, Uri spm) {
    //需要判断是否都是/#/, 或者同时不含有这个标识
    if ((HybridUtil.isSinglePageUrl(online.toString()) && HybridUtil.isSinglePageUrl(spm.toString()))
            || (!HybridUtil.isSinglePageUrl(online.toString()) && !HybridUtil.isSinglePageUrl(spm.toString()))) {
      //进行最后的比对
      String pathWithIndex = spm.getPath() + INDEX_SUFFIX;
      // Hosts must be equal and the online path must equal the spm path, or that path plus
      // "index.html"; with spm path "/app/", both "/app/" and "/app/index.html" match.
      return TextUtils.equals(online.getHost(), spm.getHost())
              && (TextUtils.equals(online.getPath(), spm.getPath()) || TextUtils.equals(online.getPath(), pathWithIndex));
    }
    return false;
  }

  /**
   * 获得离线包本地入口文件路径
   */
  private String getLocalBaseUrl(UpgradeBO entity) {
    // Each package's entry point is index.html directly under its unzipped folder.
    return mTargetPath + entity.getPackageName() + File.separator + INDEX_SUFFIX;
  }

  /**
   * 获取文件夹名称目录
   */
  private String getDirName(String type) {
    // Unknown types fall back to OFFLINE_DIR, the same as "offline".
    return TextUtils.equals(type, "offline")
            ? OFFLINE_DIR
            : TextUtils.equals(type, "hotUpdate")
            ? "hotfix"
            : TextUtils.equals(type, "dynamic")
            ? "dynamic"
            : OFFLINE_DIR;
  }

  /**
   * 配置所有需要的模块目录，仅初始化处理
   */
  private void prepareDir() {
    // Context.getDir creates the private directory when needed and names it with an "app_" prefix.
    File file = BaseApplication.getAppCtx().getDir(getDirName(type), Context.MODE_PRIVATE);
    if (!file.exists()) {
      file.mkdirs();
    }
    LogUtils.d(TAG, "offline folder path:" + file.getAbsolutePath());
    // The separator is appended here once, so callers can simply write mTargetPath + packageName.
    mTargetPath = file.getPath() + File.separator;
  }


  /**************************************热更新处理逻辑***********************************************/

  /**
   * 应用下载的热更新补丁包
   */
  private void dealHotFixFile(UpgradeBO upgradeBO, File file) {
    // The entity is not used; the patch is applied straight from the downloaded file's absolute
    // path.
    Hotfix.applyPath(BaseApplication.getAppCtx(), file.getAbsolutePath());
  }


  /**************************************安卓访问处理逻辑***********************************************/

  /**
   * 将自定义协议的网址转化为在线网址
   */
  public String insteadFileUrl2OnlineUrl(String fileUrl) {
    //协议判定
    if (!HybridUtil.isFileUrl(fileUrl)) {
      return fileUrl;
    }
    //正则判定
    String regex = String.format("%s/.*/%s", OFFLINE_DIR, INDEX_SUFFIX);
    // find() locates the segment anywhere in the URL, so the "app_" prefix that getDir adds does
    // not block a match.
    Pattern pattern = Pattern.compile(regex);
    Matcher matcher = pattern.matcher(fileUrl);
    if (matcher.find()) {
      // For ".../app_offlineRes/pkg/index.html" the match is "offlineRes/pkg/index.html", and
      // stripping both ends leaves "pkg".
      String name = matcher.group().replace(OFFLINE_DIR + "/", "").replace("/" + INDEX_SUFFIX, "");
      // A package name with no list entry yields null rather than the original URL.
      UpgradeBO bo = getBoByPackageName(name);
      if (bo != null) {
        //替换，然后反馈指定的数据
        Uri fileUri = Uri.parse(fileUrl);
        Uri spmUri = Uri.parse(bo.getSpm());
        fileUrl = spmUri.buildUpon()
                .encodedFragment(fileUri.getEncodedFragment())
                .encodedQuery(fileUri.getEncodedQuery())
                .build().toString();
      } else {
        // Unlike the non-file case, a file URL that is not a known package returns null.
        fileUrl = null;
      }
    } else {
      fileUrl = null;
    }
    return fileUrl;
  }

}
