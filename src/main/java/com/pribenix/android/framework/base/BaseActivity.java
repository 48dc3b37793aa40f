/*
 * Base screen that registers each instance with ActivityManager through its lifecycle, forwards
 * resume and pause to MobclickAgent, and prepares per-page helpers when created. Page ids set on
 * the instance let ActivityManager finish pages stacked above a target when this page opens. While
 * automatic click recording is enabled, touches are passed to an EventPresenter created in
 * onStart. WeakHandler lets code post messages that are dropped once the page is gone.
 */
package com.pribenix.android.framework.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import com.trello.rxlifecycle.components.support.RxFragmentActivity;
import com.umeng.analytics.MobclickAgent;
import com.pribenix.android.framework.APPEnvironment;
import com.pribenix.android.framework.base.userCenter.ClientUtil;
import com.pribenix.android.framework.helper.LocationManager;

import java.lang.ref.WeakReference;

public class BaseActivity extends RxFragmentActivity {

    public int width;
    public int height;
    public float density;
    public WeakHandler mWeakHandler;
    /**
     * Stays null when auto recording is off at every onStart; dispatchTouchEvent skips it then.
     */
    protected EventPresenter eventPresenter;//统计点击，页面打开事件

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ActivityManager reads the last and back page ids here, so a subclass must set them
        // before calling super.onCreate.
        ActivityManager.getInstance().onCreate(this);

        // Only the first page created while the id is still empty fills it in.
        if (TextUtils.isEmpty(APPEnvironment.getCookidId())) {
            APPEnvironment.setCookidId(this);
        }

        LocationManager manager = LocationManager.getInstance(this);
        if (manager != null) {
            manager.requestLocationOnce(this);
        }

        mWeakHandler = new WeakHandler(BaseActivity.this);
        // Screen size and density are read once, at creation, from the default display.
        DisplayMetrics metric = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metric);
        width = metric.widthPixels; // 宽度（PX）
        height = metric.heightPixels; // 高度（PX）
        density = metric.density; // 密度（0.75 / 1.0 / 1.5
        ClientUtil.init(this);
    }

    private String mPageId;
    private String mLastPageId;
    private String mBackPageId;

    public String getPageId() {
        return mPageId;
    }

    public void setPageId(String pageId) {
        mPageId = pageId;
    }

    public String getLastPageId() {
        return mLastPageId;
    }

    public void setLastPageId(String lastPageId) {
        mLastPageId = lastPageId;
    }

    public String getBackPageId() {
        return mBackPageId;
    }

    public void setBackPageId(String backPageId) {
        mBackPageId = backPageId;
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityManager.getInstance().onResume(this);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Built at most once per page; if recording is switched on later, the next onStart creates
        // it.
        if (eventPresenter == null && EventPresenter.isAutoRecordEnable()) {
            eventPresenter = new EventPresenter(getWindow().getDecorView());
        }
    }

    /**
     * Checked by WeakHandler so messages are dropped after destruction on every API level, not
     * only where Activity.isDestroyed exists.
     */
    private boolean mIsDestoryed;

    public boolean isDestoryed() {
        return mIsDestoryed;
    }

    @Override
    public void onPause() {
        super.onPause();
        ActivityManager.getInstance().onPause(this);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIsDestoryed = true;
        ActivityManager.getInstance().onDestory(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //可以能有相应事件的类需要覆盖基类实现方法来使用eventPresenter.onTouchEvent

        if (EventPresenter.isAutoRecordEnable() && eventPresenter != null) {
            eventPresenter.onTouchEvent(ev);
        }

        // The presenter's result is ignored, so recording never consumes a touch.
        return super.dispatchTouchEvent(ev);
    }

    private String pageEventParams;

    /**
     * 页面需要相应自动统计，需要设定统计的页面打开事件参数
     *
     * @param eventData 事件描述，可以是简单简单字符串直接统计，也可以是json
     */
    protected void setPageEventParams(String eventData) {
        this.pageEventParams = eventData;
    }

    public String getPageEventParams() {
        return this.pageEventParams;
    }

    /**
     * 只持有 Context 的弱引用，页面销毁后不再分发消息。
     */
    public static class WeakHandler extends Handler {

        /**
         * Only a weak reference is kept, so queued messages do not keep a finished page in memory.
         */
        private final WeakReference<Context> mContext;

        public WeakHandler(Context context) {
            mContext = new WeakReference<>(context);
        }

        @TargetApi(17)
        @Override
        public void dispatchMessage(Message msg) {

            Context context = this.mContext.get();

            // If the page has been collected, the message is silently discarded.
            if (context != null) {
                if (context instanceof BaseActivity && ((BaseActivity) context).isDestoryed()) {
                    return;
                }

                // Activity.isDestroyed exists only from API 17, hence the version check and
                // TargetApi.
                if (Build.VERSION.SDK_INT >= 17 && context instanceof Activity) {
                    if (((Activity) context).isDestroyed()) {
                        return;
                    }
                }

                super.dispatchMessage(msg);

            }
        }
    }
}
