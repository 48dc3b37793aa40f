/*
 * Abstract application base that wires up process-wide services at startup and keeps a static
 * reference to itself for code without a Context. Hotfix starts first, in attachBaseContext;
 * onCreate then stores the instance and runs the subclass's initAppEnvironment, whose settings
 * decide whether analytics and logging run in debug mode and whether crash reporting starts.
 * Preferences, view helpers and the cache are initialised next, push and event reporting only when
 * AppUtils.checkIfIsAppRunning returns true, and hybrid handlers last.
 */
package com.pribenix.android.framework.base;

import android.content.Context;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.pribenix.android.framework.APPEnvironment;
import com.pribenix.android.framework.cache.CacheManager;
import com.pribenix.android.framework.helper.BitmapManager;
import com.pribenix.android.framework.hotfix.Hotfix;
import com.pribenix.android.framework.hybrid.HybridFactory;
import com.pribenix.android.framework.hybrid.handle.HeadActionHandle;
import com.pribenix.android.framework.statistic.EventRecorder;
import com.pribenix.android.framework.utils.AppUtils;
import com.pribenix.android.framework.utils.LogUtils;
import com.pribenix.android.framework.utils.PreferenceUtils;
import com.pribenix.android.framework.utils.PushAgent;
import com.pribenix.android.framework.utils.ViewUtils;

import java.io.File;

public abstract class BaseApplication extends MultiDexApplication {

    /**
     * Null until onCreate runs.
     */
    private static BaseApplication mApplication;

    private static boolean mHomeExist;
    private static boolean mHomeLive;

    public static BaseApplication getAppCtx() {
        return mApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mApplication = this;
        // Must come before the APPEnvironment reads below, which depend on the values it sets.
        initAppEnvironment();//应用环境初始化

        MobclickAgent.setDebugMode(!APPEnvironment.isReleaseEnv());
        LogUtils.setEnable(!APPEnvironment.isReleaseEnv());

        PreferenceUtils.init(this);
        ViewUtils.init(this);
        CacheManager.init(this);
        if (AppUtils.checkIfIsAppRunning(this)) {
            initPush();
            EventRecorder.initEventReport(this);
        }

        // Crash reporting is skipped entirely when no app id is configured.
        if (!TextUtils.isEmpty(APPEnvironment.getBuglyAppId())) {
            CrashReport.initCrashReport(getApplicationContext(), APPEnvironment.getBuglyAppId(), false);
        }


        initHybrid();

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so Hotfix is set up before any other
        // initialisation.
        Hotfix.init(base);
    }

    protected abstract void initAppEnvironment();

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        BitmapManager.getInstance(this).clearCache();
        // 低内存的时候,要清除图片缓存
    }

    @Override
    public File getExternalFilesDir(String type) {
        // The platform returns null when external storage is unavailable; callers then get the
        // internal cache directory instead.
        File eDir = super.getExternalFilesDir(type);
        if (eDir == null) {
            eDir = getCacheDir();
        }

        return eDir;
    }

    public boolean isHomeExist() {
        return mHomeExist;
    }

    public boolean isHomeLive() {
        return mHomeLive;
    }

    /**
     * These instance setters write static fields, so the flags are shared process-wide.
     */
    public void setHomeExist(boolean exist) {
        mHomeExist = exist;
    }

    public void setHomeLive(boolean live) {
        mHomeLive = live;
    }

    private void initPush() {
        PushAgent.init(this);
    }

    private void initHybrid() {
        // 接口注册
        HybridFactory hybridFactory = HybridFactory.getInstance();
        hybridFactory.registerEntities(HeadActionHandle.class);
    }

}
