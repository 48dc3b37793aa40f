package com.pribenix.android.framework.statistic;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.pribenix.android.framework.APPEnvironment;
import com.pribenix.android.framework.network.HttpClient;
import com.pribenix.android.framework.utils.GsonUtils;
import com.pribenix.android.framework.utils.LogUtils;
import com.pribenix.android.framework.utils.ThreadPoolManager;

import de.greenrobot.event.EventBus;

/**
 * Runs while the app is in front. Each start records the app start, or with the "app_font" extra
 * its return to the front; every UBTPageEvent posted on EventBus meanwhile is sent as JSON by POST
 * to APPEnvironment.getUBTApiUrl(), one request per event, on the shared thread pool.
 */
public class UBTService extends Service {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        boolean front = intent != null && intent.getBooleanExtra("app_font", false);
        EventRecorder.flushAppEvent(APPEnvironment.getPackageName(), front ? EventKey.APP_FRONT : EventKey.APP_START);
        return START_NOT_STICKY;
    }

    public void onEvent(UBTPageEvent event) {
        final String json = GsonUtils.toJson(event);
        ThreadPoolManager.getInstance().addTask(() -> send(json));
    }

    private void send(String json) {
        try {
            Request request = new Request.Builder().url(APPEnvironment.getUBTApiUrl())
                    .post(RequestBody.create(JSON, json)).build();
            Response response = HttpClient.getInstance().getOkHttp().newCall(request).execute();
            response.body().close();
            LogUtils.d(EventRecorder.TAG, "ubt sent, code:" + response.code());
        } catch (Exception e) {
            LogUtils.w(EventRecorder.TAG, "ubt send failed: " + e);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
