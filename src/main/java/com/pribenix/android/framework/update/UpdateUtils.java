/*
 * Checks a remote service for a newer app build and carries out the upgrade it describes. The
 * static init overloads fill in defaults and funnel into the seven-argument init, which builds an
 * instance through Builder and calls request. request queries IUpdateApi, then picks one of four
 * outcomes: report no upgrade, run a silent action, show a prompt (caller listener or
 * UpdateAppDialog), or report missing resources. Prompt buttons and silent upgrades both go
 * through executeAction, which parses an action URI and either opens a browser or installs a
 * cached or freshly downloaded APK. Forced upgrades may end the process with System.exit once the
 * install or browser hand-off has started.
 */
package com.pribenix.android.framework.update;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pribenix.android.framework.APPEnvironment;
import com.pribenix.android.framework.download.DownloadManager;
import com.pribenix.android.framework.download.ProgressListener;
import com.pribenix.android.framework.network.Retrofit;
import com.pribenix.android.framework.network.response.CallException;
import com.pribenix.android.framework.utils.ApiConfig;
import com.pribenix.android.framework.utils.AppUtils;
import com.pribenix.android.framework.utils.FileUtils;
import com.pribenix.android.framework.utils.GsonUtils;
import com.pribenix.android.framework.utils.LogUtils;
import com.pribenix.android.framework.utils.NetWorkUtils;
import com.pribenix.android.framework.utils.PageUtils;
import com.pribenix.android.framework.utils.ViewUtils;

import java.io.File;

import lombok.Data;
import rx.functions.Action1;

/**
 * <p>针对升级组件封装的工具类</p>
 */

@Data
public class UpdateUtils {

    private static final String TAG = UpdateUtils.class.getSimpleName();
    /**
     * Name of the action URI query parameter that holds a direct APK link, as opposed to the "url"
     * parameter.
     */
    private static final String DOWNLOAD_KEY = "downloadUrl";
    private String appKey;
    private String channel;
    /**
     * Defaults to the environment build number, so an instance left unconfigured still sends a
     * non-empty build number.
     */
    private String buildNo = String.format("%d", APPEnvironment.getBuildNo());
    private IUpgradeAppListener upgradeAppListener;
    private IUpgradeActionListener upgradeActionListener;
    /**
     * Consulted only when no action listener is set and the server answers "no upgrade"; it then
     * decides whether the server tip is shown as a toast.
     */
    private boolean showTips;
    private Context context;
    /**
     * Receives download progress for non-silent downloads started by the three-argument
     * executeAction.
     */
    private IUpgradeProgressListener progressListener;
    /**
     * Overrides the installed version code in request when non-empty; the static init paths always
     * set it.
     */
    private String versionName;

    /**
     * Values compared against UpdateInfo.State.getUpdateStatus in request; any status other than
     * NO_UPGRADE or UPGRADE_AVAIABLE falls through to handleNoAvailableVersion.
     */
    private interface StateCode {
        /* 0:无需升级（补充说明：如需按字段提示） */
        int NO_UPGRADE = 0;
        /* 1:可以升级 */
        int UPGRADE_AVAIABLE = 1;
        int OTHER_STATE = -1;
    }

    /* 错误码 */
    public interface ErrorCode {
        /* 0:无需升级（补充说明：如需按字段提示） */
        int NO_UPGRADE = 0;
        /* 1:无可用升级资源 */
        int NO_UPGRADE_RESOURCE = 1;
    }

    /* 升级对外接口 */
    public interface IUpgradeAppListener {
        /**
         * cancelable is the negation of the component's force flag. The implementer must call one
         * of the IActionListener methods so that the ok or cancel action actually runs.
         */
        void onUpgrade(String title, String content, boolean cancelable, IActionListener listener);
    }

    /**
     * Notified only on the UpdateAppDialog path and for no-upgrade or failure results; the
     * IUpgradeAppListener path does not call it.
     */
    public interface IUpgradeActionListener {
        void onOk();

        void onCancel();

        void onDismiss();

        /**
         * code is StateCode.NO_UPGRADE with the server tip, ErrorCode.NO_UPGRADE_RESOURCE with a
         * null message, or a CallException error code with its alert message.
         */
        void onNoUpgrade(int code, String msg);
    }

    public interface IActionListener {
        void onOk();

        void onCancel();
    }

    /* 进度条回调 */
    public interface IUpgradeProgressListener {
        /**
         * The third argument is the download's completion flag passed through from
         * ProgressListener.
         */
        void onProgress(long progress, long total, boolean download);
    }

    /**
     * Private, so instances come only from Builder.build, which sets every field.
     */
    private UpdateUtils() {

    }

    /**
     * 静默升级&提示升级
     */
    public void init() {
        // Reads whatever fields the builder or setters left, so configure the instance before
        // calling this.
        request();
    }

    public static void init(Context context) {
        // A null listener makes request fall back to UpdateAppDialog for non-silent upgrades.
        init(context, null);
    }


    public static void init(Context context, IUpgradeAppListener appListener) {
        init(context, String.format("%d", APPEnvironment.getBuildNo()), appListener);
    }

    public static void init(Context context, boolean showTip) {
        // Without a listener, showTip still controls whether a "no upgrade" tip is toasted,
        // because the static paths never set an action listener.
        init(context, String.format("%d", APPEnvironment.getBuildNo()), showTip, null);
    }
    public static void init(Context context, boolean showTip, IUpgradeAppListener appListener) {
        init(context, String.format("%d", APPEnvironment.getBuildNo()), showTip, appListener);
    }
    /**
     * App init
     *
     * @param context  context
     * @param buildNo  app build num
     * @param showTip  show upgrade state info
     * @param listener 升级回调
     */
    public static void init(Context context, String buildNo, boolean showTip, IUpgradeAppListener listener) {
        // The installed version code, formatted as a decimal string, is sent as the version name,
        // with the environment app name and channel as appKey and channel.
        init(context, APPEnvironment.getAppName(), APPEnvironment.getAppChannel(),
                String.format("%d", AppUtils.getAppInfo(context).getVersionCode()), buildNo, showTip, listener);
    }
    public static void init(Context context, String buildNo, IUpgradeAppListener listener) {
        // The installed version code goes in the versionName slot, and showTip ends up false via
        // the four-argument overload.
        init(context, String.format("%d", AppUtils.getAppInfo(context).getVersionCode()), buildNo, listener);
    }

    /**
     * App init
     *
     * @param context     context
     * @param versionName app version code
     * @param appListener 升级回调
     */
    public static void init(Context context, String versionName, String buildNo, IUpgradeAppListener appListener) {
        init(context, versionName, buildNo, false, appListener);
    }

    /**
     * App init
     *
     * @param context     context
     * @param versionName app version code
     * @param buildNo     app build num
     * @param appListener 升级回调
     */
    public static void init(Context context, String versionName, String buildNo, boolean showTip, IUpgradeAppListener appListener) {
        init(context, APPEnvironment.getAppName(), APPEnvironment.getAppChannel(), versionName, buildNo, showTip, appListener);
    }

    /**
     * App init
     *
     * @param context     context
     * @param appKey      app appKey
     * @param channel     app channel
     * @param versionName app version code
     * @param buildNo     app build num
     * @param appListener 升级回调
     */
    public static void init(Context context, String appKey, String channel, String versionName,
                            String buildNo, IUpgradeAppListener appListener) {
        init(context, appKey, channel, versionName, buildNo, false, appListener);
    }

    /**
     * App init
     *
     * @param context     context
     * @param appKey      app appKey
     * @param channel     app channel
     * @param versionName app version code
     * @param buildNo     app build num
     * @param showTip     show upgrade state info
     * @param appListener 升级回调
     */
    public static void init(Context context, String appKey, String channel, String versionName,
                            String buildNo, boolean showTip, IUpgradeAppListener appListener) {
        // Only the context, key, channel, build number, tips flag and app listener are set here,
        // so the action and progress listeners stay null on every static path.
        UpdateUtils updateUtils = new Builder(context)
                .setAppKey(appKey)
                .setChannel(channel)
                .setBuildNo(buildNo)
                .setShowTips(showTip)
                .setUpgradeAppListener(appListener)
                .build();
        // versionName is not a Builder option, so it is set after build and before init; request
        // reads it.
        updateUtils.setVersionName(versionName);
        updateUtils.init();
    }

    /**
     * 设置进度条回调
     *
     * @param progressListener 进度条回调
     */
    public void setProgressListener(IUpgradeProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * 请求升级信息并处理结果
     */
    private void request() {
        // An empty versionName falls back to the installed version code; for example, versionCode
        // 42 becomes "42".
        String versionCode = TextUtils.isEmpty(versionName)
                ? String.format("%d", AppUtils.getAppInfo(context).getVersionCode()) : versionName;
        LogUtils.i(TAG, String.format("check update, appKey:%s, channel:%s, versionCode:%s, buildNo:%s",
                appKey, channel, versionCode, buildNo));
        // Restores the environment default if a caller passed an empty build number, after it has
        // already been logged.
        if (TextUtils.isEmpty(buildNo)) {
            buildNo = String.format("%d", APPEnvironment.getBuildNo());
        }
        // The shared Retrofit base URL is switched to the resource API only for this call and
        // reset afterwards, so other requests keep their endpoint.
        String originalUrl = Retrofit.getBaseUrl();
        Retrofit.setBaseUrl(ApiConfig.RESOURCE_API);
        // The new Retrofit instance is created after setBaseUrl so that it picks up the resource
        // API URL.
        new Retrofit().create(IUpdateApi.class)
                .getUpdate(appKey, channel, versionCode, buildNo)
                .onSuccess(new Action1<UpdateInfo>() {
                    @Override
                    public void call(final UpdateInfo updateInfo) {
                        // A response without a state is dropped without notifying any listener.
                        if (updateInfo == null || updateInfo.getState() == null) {
                            return;
                        }
                        // For no upgrade, the action listener takes precedence over the toast;
                        // with neither set, nothing is shown.
                        if (updateInfo.getState().getUpdateStatus() == StateCode.NO_UPGRADE) {
                            if (upgradeActionListener != null) {
                                upgradeActionListener.onNoUpgrade(StateCode.NO_UPGRADE,
                                        updateInfo.getState().getUpdateTip());
                            } else if (showTips) {
                                ViewUtils.showToast(context, updateInfo.getState().getUpdateTip());
                            }
                        } else if (StateCode.UPGRADE_AVAIABLE == updateInfo.getState().getUpdateStatus()) {
                            final UpdateInfo.ComponentBean bean = updateInfo.getComponent();
                            // An upgrade status without a component is only logged; listeners are
                            // not told.
                            if (bean == null) {
                                LogUtils.e(TAG, "update component bean is null");
                                return;
                            }

                            // Silent upgrades skip any prompt and run the ok action straight away;
                            // executeAction then downloads only on Wi-Fi.
                            if (bean.isSilent()) {
                                executeAction(getContext(), bean, bean.getOkAction());
                            } else {
                                if (upgradeAppListener != null) {
                                    upgradeAppListener.onUpgrade(bean.getShowTitle(), bean.getShowContent(),
                                            !bean.isForce(), new IActionListener() {
                                                @Override
                                                public void onOk() {
                                                    executeAction(context, bean, bean.getOkAction());
                                                    // A forced upgrade whose ok action is not a direct
                                                    // download exits at once. Direct downloads are left
                                                    // running, and their callbacks exit after install or
                                                    // failure.
                                                    if (bean.isForce() && !isDownloadAction(bean.getOkAction())) {
                                                        System.exit(0);
                                                    }
                                                }

                                                @Override
                                                public void onCancel() {
                                                    executeAction(context, bean, bean.getCancelAction());
                                                }
                                            });

                                } else {
                                    // Fallback prompt used when no app listener was given; it is
                                    // cancelable only for non-forced upgrades.
                                    UpdateAppDialog dialog = new UpdateAppDialog(context,
                                            bean.getShowTitle(), bean.getShowContent(), !bean.isForce());
                                    dialog.setDialogListener(new UpdateAppDialog.UpdateDialogListener() {
                                        @Override
                                        public void onPositiveClicked() {
                                            executeAction(getContext(), bean, bean.getOkAction());
                                            if (upgradeActionListener != null) {
                                                upgradeActionListener.onOk();
                                            }
                                            // Same exit rule as the listener path, applied after
                                            // the action listener has been told about the click.
                                            if (bean.isForce() && !isDownloadAction(bean.getOkAction())) {
                                                System.exit(0);
                                            }
                                        }

                                        @Override
                                        public void onNegativeClicked() {
                                            executeAction(getContext(), bean, bean.getCancelAction());
                                            if (upgradeActionListener != null) {
                                                upgradeActionListener.onCancel();
                                            }
                                        }

                                        @Override
                                        public void onDismiss() {
                                            // The close action is a separate server-supplied
                                            // action, run whenever the dialog is dismissed.
                                            executeAction(getContext(), bean, bean.getCloseAction());
                                            if (upgradeActionListener != null) {
                                                upgradeActionListener.onDismiss();
                                            }
                                        }
                                    });
                                    dialog.show();
                                }

                            }
                        } else {
                            // Covers any status other than 0 or 1; it is reported with a null
                            // message.
                            handleNoAvailableVersion(ErrorCode.NO_UPGRADE_RESOURCE, null);
                        }
                    }
                })
                .onFailure(new Action1<CallException>() {
                    @Override
                    public void call(CallException e) {
                        // A null exception is ignored, so no failure callback is made in that
                        // case.
                        if (e != null) {
                            LogUtils.e(TAG, "get update app error:" + e.getErrorMessage());
                            handleNoAvailableVersion(e.getErrorCode(), e.getAlertMessage());
                        }
                    }
                }).execute();
        // Runs right after execute returns.
        Retrofit.setBaseUrl(originalUrl);
    }

    private static boolean isDownloadAction(String action) {
        if (TextUtils.isEmpty(action)) {
            return false;
        }
        Uri uri = Uri.parse(action);
        return uri != null && TextUtils.equals(uri.getHost(), "upgrade")
                && TextUtils.isEmpty(uri.getQueryParameter("url"))
                && !TextUtils.isEmpty(uri.getQueryParameter(DOWNLOAD_KEY));
    }

    /**
     * Without an action listener, the error or no-resource result is silently dropped.
     */
    private void handleNoAvailableVersion(int errCode, String msg) {
        if (upgradeActionListener != null) {
            upgradeActionListener.onNoUpgrade(errCode, msg);
        }
    }

    /**
     * execute upgrade action
     *
     * @param context 执行上下文场景
     * @param bean    update component
     * @param action  action info
     */
    public void executeAction(final Context context, final UpdateInfo.ComponentBean bean, String action) {
        // Uses the instance progress listener; call the four-argument form to route progress
        // elsewhere.
        executeAction(context, bean, action, progressListener);
    }

    /**
     * execute upgrade action
     *
     * @param context 执行上下文场景
     * @param bean    update component
     * @param action  action info
     */
    public void executeAction(final Context context, final UpdateInfo.ComponentBean bean, String action,
                              final IUpgradeProgressListener listener) {
        if (TextUtils.isEmpty(action) || bean == null) {
            return;
        }
        Uri uri = Uri.parse(action);
        // Only URIs whose host is "upgrade" are acted on; anything else, including an unparsable
        // host, does nothing.
        if (uri == null || !TextUtils.equals(uri.getHost(), "upgrade")) {
            return;
        }
        final String param_url = uri.getQueryParameter("url");
        final String download_url = uri.getQueryParameter(DOWNLOAD_KEY);
        // An action must carry url or downloadUrl, otherwise nothing happens.
        if (TextUtils.isEmpty(param_url) && TextUtils.isEmpty(download_url)) {
            return;
        }
        /* non-silent upgrade for open url */
        if (!bean.isSilent() && !TextUtils.isEmpty(param_url)) {
            /* open in web browser */
            PageUtils.intoWebBrowser(context, param_url);
        } else {
            // url wins over downloadUrl. A silent action that has only url therefore reaches this
            // branch and treats that page link as the APK to fetch.
            String apkUrl = TextUtils.isEmpty(param_url) ? download_url : param_url;
            // check cache data first
            String apkPath = context.getExternalCacheDir() + File.separator + DownloadManager.getFileNameFromUrl(apkUrl);
            // Installing from cache happens without a network check, and a forced upgrade exits
            // immediately afterwards.
            if (FileUtils.isFileExist(apkPath)) {
                PageUtils.installApp(context, apkPath);
                if (bean.isForce()) {
                    System.exit(0);
                }
                return;
            }
            /* download when on wifi or when the upgrade is not silent */
            if (NetWorkUtils.isWifiConnect() || !bean.isSilent()) {
                // A silent upgrade when not on Wi-Fi skips the download entirely and reports
                // nothing.
                DownloadManager.download(apkUrl, new ProgressListener() {
                    @Override
                    public void onDownloadSuccess(String filePath) {
                        LogUtils.i(TAG, "download success, path:" + filePath);
                        PageUtils.installApp(context, new File(filePath));
                        if (bean.isForce()) {
                            System.exit(0);
                        }
                    }

                    @Override
                    public void onDownloadFail(int status) {
                        LogUtils.i(TAG, "download fail, errorCode:" + status);
                        // A forced, prompted upgrade exits even on failure; silent failures only
                        // log.
                        if (bean.isForce() && !bean.isSilent()) {
                            System.exit(0);
                        }
                    }

                    @Override
                    public void onProgress(long progress, long total, boolean done) {
                        // Silent downloads never report progress, even when a listener is present.
                        if (listener != null && !bean.isSilent()) {
                            listener.onProgress(progress, total, done);
                        }
                    }
                });
            }
        }

    }

    /**
     * Builder
     */
    public static class Builder {
        private String appKey;
        private String channel;
        private String buildNo;
        private IUpgradeAppListener upgradeAppListener;
        private IUpgradeActionListener upgradeActionListener;
        private boolean showTips;
        private Context context;
        private IUpgradeProgressListener progressListener;

        /**
         * Defaults key, channel and build number from APPEnvironment; tips are off and all
         * listeners are null until set.
         */
        public Builder(Context context) {
            this.context = context;
            this.appKey = APPEnvironment.getAppName();
            this.channel = APPEnvironment.getAppChannel();
            this.buildNo = String.format("%d", APPEnvironment.getBuildNo());
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setBuildNo(String buildNo) {
            this.buildNo = buildNo;
            return this;
        }

        public Builder setUpgradeAppListener(IUpgradeAppListener upgradeListener) {
            this.upgradeAppListener = upgradeListener;
            return this;
        }

        public Builder setShowTips(boolean showTips) {
            this.showTips = showTips;
            return this;
        }

        public Builder setUpgradeActionListener(IUpgradeActionListener upgradeActionListener) {
            this.upgradeActionListener = upgradeActionListener;
            return this;
        }

        public Builder setUpgradeProgressListener(IUpgradeProgressListener progressListener) {
            this.progressListener = progressListener;
            return this;
        }

        /**
         * Copies every builder field into a fresh instance. versionName is not among them, so it
         * remains null unless set on the result.
         */
        public UpdateUtils build() {
            UpdateUtils updateUtils = new UpdateUtils();
            updateUtils.setAppKey(appKey);
            updateUtils.setChannel(channel);
            updateUtils.setContext(context);
            updateUtils.setBuildNo(buildNo);
            updateUtils.setShowTips(showTips);
            updateUtils.setUpgradeAppListener(upgradeAppListener);
            updateUtils.setUpgradeActionListener(upgradeActionListener);
            updateUtils.setProgressListener(progressListener);
            return updateUtils;
        }

    }


    /**
     * Parses a three-element JSON array and prints timestamps before and after
     * GsonUtils.getJsonObjectFromArray merges it into one object.
     */
    public static void main(String[] args) {
        String test = "[{\"name\":\"kie\"},{\"code\":\"1\"},{\"name\":\"erik\"}]";
        JsonParser parser = new JsonParser();
        JsonArray array = parser.parse(test).getAsJsonArray();
        System.out.println("cu" + System.currentTimeMillis());
        JsonObject object = GsonUtils.getJsonObjectFromArray(array);
        System.out.println("after" + System.currentTimeMillis());
        // The string is built, but its value is discarded.
        object.toString();
    }
}
