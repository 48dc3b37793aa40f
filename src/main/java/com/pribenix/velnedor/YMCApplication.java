/*
 * Starts up the app process. onCreate stores the instance and base context in statics and, outside
 * production, restores a saved debug environment. It then sets up push, login, crash reporting,
 * default images and the API base URL, one after another. getRequestQueue builds the shared Volley
 * queue from the context stored in onCreate, so it works only after onCreate has run.
 * initAppEnvironment gives APPEnvironment the build mode, version strings, channel and icon.
 * onTrimMemory turns the UI-hidden memory signal into an EventBus event.
 */
package com.pribenix.velnedor;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import com.tencent.bugly.crashreport.CrashReport;
import com.pribenix.android.framework.APPEnvironment;
import com.pribenix.android.framework.base.BaseApplication;
import com.pribenix.android.framework.helper.BitmapManager;
import com.pribenix.android.framework.network.Retrofit;
import com.pribenix.android.framework.utils.GsonUtils;
import com.pribenix.android.framework.utils.LogUtils;
import com.pribenix.android.framework.utils.PreferenceUtils;
import com.pribenix.velnedor.common.login.LoginHelper;
import com.pribenix.velnedor.event.AppHideEvent;
import com.pribenix.velnedor.event.DebugEnvEntity;

import de.greenrobot.event.EventBus;

import java.util.HashSet;
import java.util.Set;

public class YMCApplication extends BaseApplication {

    /**
     * Assigned the running application object in onCreate.
     */
    static YMCApplication sInstance;
    /**
     * Base context captured in onCreate; it stays null until then.
     */
    static Context applicationContext;
    static RequestQueue sRequestQueue;

    /** The app's one Volley queue, made on first use. */
    public static RequestQueue getRequestQueue() {
        // The null check creates the queue on first call and reuses it afterwards.
        if (sRequestQueue == null) {
            sRequestQueue = Volley.newRequestQueue(applicationContext);
        }
        return sRequestQueue;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // Kept for getRequestQueue, which hands it to Volley.
        applicationContext = getBaseContext();

        //DEBUG环境设置
        if (!AppConfig.PRODUCTION) {
            // The saved debug environment is JSON under the "debugEnv" key. The null default means
            // nothing was saved, and the isEmpty check treats that the same as an empty string.
            String content = PreferenceUtils.getString("debugEnv", null);
            if (!TextUtils.isEmpty(content)) {
                // Applied to AppConfig before the rest of setup reads AppConfig.
                DebugEnvEntity debugEnvEntity = GsonUtils.fromJson(content, DebugEnvEntity.class);
                AppConfig.setDebugEnv(debugEnvEntity);
            }
        }

        // LogUtils output is turned off in every build, whatever AppConfig.PRODUCTION says.
        LogUtils.setEnable(false);
        //极光推送
        JPushInterface.setDebugMode(!AppConfig.PRODUCTION);
        JPushInterface.init(this);
        JPushInterface.getUdid(this);
        APPEnvironment.setPushInfo("1", JPushInterface.getRegistrationID(this));
        // The device IMEI is the only tag in the set, so a push can address this device by it.
        Set<String> tagSets = new HashSet<>();
        tagSets.add(APPEnvironment.getDeviceImei());
        JPushInterface.setTags(this, tagSets, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                // Only result code 0 is logged; other codes are dropped without a retry.
                if (i == 0) {
                    Log.i("JPush", "Success to add deviceID to JPush Tag!");
                }
            }
        });
        //初始化登录模块
        LoginHelper.init(this);
        //bugly
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        // The channel and version set here go to Bugly. The debug flag passed to initCrashReport
        // is true outside production.
        strategy.setAppChannel("qq");
        strategy.setAppVersion("3.3.1");
        CrashReport.initCrashReport(this, AppConfig.BUGLY_ID, !AppConfig.PRODUCTION, strategy);
        //bitmap管理器
        BitmapManager.getInstance(this).setEmptyDrawable(getResources().getDrawable(R.mipmap.img_load_default));
        BitmapManager.getInstance(this).setFailDrawable(getResources().getDrawable(R.mipmap.img_load_default));
        //api
        Retrofit.setBaseUrl(AppConfig.PRODUCTION ? "http://api.carshop.example/" : AppConfig.DEBUG_API_URL);
        //weex
        initWeex();
    }

    private void initWeex() {
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only TRIM_MEMORY_UI_HIDDEN posts AppHideEvent; every other trim level just goes to the
        // superclass.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            EventBus.getDefault().post(new AppHideEvent());
        }
    }

    @Override
    protected void initAppEnvironment() {
        // The numeric version code is passed as text, together with the version name and channel.
        APPEnvironment.init(this, AppConfig.PRODUCTION, "3.3.1", String.valueOf(30301), "qq");
        // The launcher icon is decoded once here and held by APPEnvironment.
        APPEnvironment.setIconBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon));
    }
}
