/*
 * Hosts the home screen: five tab radio buttons drive a RadioFragmentBinder, which puts the
 * matching fragment into the container and resets the title bar. On creation it starts an upgrade
 * check. The upgrade callbacks set agreeUpdate, isUpdating and couldLogin, which forceLogin and
 * onResume read to decide when to open LoginActivity. Download progress is mirrored into a
 * status-bar notification that a runnable redraws every 200 ms. A loan audit status request, sent
 * when the upgrade check ends and again when the home tab returns from background, stores the
 * status and can show a popup. Intents and H5 router targets select tabs or open login,
 * registration or web screens.
 */
package com.pribenix.velnedor.common;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RemoteViews;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pribenix.android.framework.base.BaseActivity;
import com.pribenix.android.framework.network.Retrofit;
import com.pribenix.android.framework.statistic.PageEvent;
import com.pribenix.android.framework.update.UpdateUtils;
import com.pribenix.android.framework.update.UpgradeResHelper;
import com.pribenix.android.framework.utils.ApiUtil;
import com.pribenix.android.framework.utils.LogUtils;
import com.pribenix.velnedor.AppConfig;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.YMCApplication;
import com.pribenix.velnedor.api.UserApi;
import com.pribenix.velnedor.api.VersionApi;
import com.pribenix.velnedor.common.home.BuyCarNativeTabFragment;
import com.pribenix.velnedor.common.home.HomeNativeTabFragment;
import com.pribenix.velnedor.common.home.MyFragment;
import com.pribenix.velnedor.common.home.OrderFragment;
import com.pribenix.velnedor.common.home.PlanNativeTabFragment;
import com.pribenix.velnedor.common.login.LoginActivity;
import com.pribenix.velnedor.common.login.LoginHelper;
import com.pribenix.velnedor.common.login.RegistryActivity;
import com.pribenix.velnedor.common.web.WebViewActivity;
import com.pribenix.velnedor.entities.ForceLoginEntity;
import com.pribenix.velnedor.entities.H5PageEntity;
import com.pribenix.velnedor.entities.user.LoanAuditStatusEntity;
import com.pribenix.velnedor.event.AppHideEvent;
import com.pribenix.velnedor.helper.LocationHelper;
import com.pribenix.velnedor.utils.SharedPreferencesUtil;
import com.pribenix.velnedor.views.PopLoanNoticeView;
import com.pribenix.velnedor.views.PopupNoticeView;
import com.pribenix.velnedor.views.RadioFragmentBinder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
@PageEvent(pageName = "首页", pageId = "home")
public class MainActivity extends YMCBaseActivity {

    private final String TAG = MainActivity.class.getSimpleName();
    private RadioGroup mRadioGroup;
    /**
     * Assigned only when a buy-car tab fragment is created and never cleared in this class, so
     * onKeyDown offers back presses to the most recently created buy-car fragment.
     */
    private OnBackPressFragmentListener onBackPressListener;

    private Notification notification;
    private NotificationManager notificationManager;
    /**
     * The same id is used by createNotification, the progress runnable and the final cancel, so
     * every update replaces one notification.
     */
    private final int NOTIFICATION_ID = 0;
    private RadioFragmentBinder mBinder;
    public static final String REFRESH = "refresh";
    @BindView(R.id.tab_home)
    RadioButton tabHome;

    /**
     * Set when the user accepts the upgrade dialog; onResume and forceLogin read it.
     */
    private boolean agreeUpdate;
    /**
     * Set on the first download progress callback and not reset anywhere in this class.
     */
    private boolean isUpdating;
    /**
     * Set when the user cancels the upgrade, which lets forceLogin open the login screen.
     */
    private boolean couldLogin;
    /**
     * Download percent in the range 0 to 100, written by the progress listener and read by
     * updateNotificationRunnable.
     */
    int updateProgress;
    BaseActivity.WeakHandler updateProgressHandler;

    /**
     * Set in onStop and cleared by checkIfGetLoanStatus once it has re-requested the status.
     */
    private boolean isBackFromBackground = false;
    /**
     * Stays -1 until the first successful audit response, so the checks for status 0 do nothing
     * before then.
     */
    private int mLoanStatus = -1;

    /**
     * Kept so onStop can remove the popup when the app goes to the background.
     */
    private PopupNoticeView mPopLoanNoticeView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 主页存在
        YMCApplication.getAppCtx().setHomeExist(true);
        // Both flags are set false again in onDestroy.
        YMCApplication.getAppCtx().setHomeLive(true);
        setContentView(R.layout.main_activity);
        ButterKnife.bind(this);
        // The guard avoids registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        hideActionbar();
        showActionBarBottomLine(false);
        updateProgressHandler = new BaseActivity.WeakHandler(this);
        setPageId("home_page");
        // Resetting "first" to -1 here lets the progress notification be created once for this
        // activity instance.
        SharedPreferencesUtil.setParam(MainActivity.this, "first", -1);

        //自定义配置
        if(!AppConfig.PRODUCTION) {
            // Runs before the builder is created, so non-production builds check upgrades against
            // the offline URL.
            ApiUtil.setUpdateApi(AppConfig.DEBUG_OFFLINE_URL);
        }
        final UpdateUtils.Builder builder = new UpdateUtils.Builder(this);
        builder.setUpgradeActionListener(new UpdateUtils.IUpgradeActionListener() {
            @Override
            public void onNoUpgrade(final int code,String msg){
                // Only code values 0 or 1 let forceLogin jump to login without a prior update
                // choice.
                forceLogin(code);
                getUserLoanAuditStatus();
            }

            @Override
            public void onOk() {
                agreeUpdate = true;
            }

            @Override
            public void onCancel() {
                couldLogin = true;
            }
            @Override
            public void onDismiss() {
                // Passing 0 allows forceLogin to go straight to login when the server flag is set.
                forceLogin(0);
                getUserLoanAuditStatus();
            }
        });
        builder.setUpgradeProgressListener(new UpdateUtils.IUpgradeProgressListener() {
            @Override
            public void onProgress(long curr, long total, boolean done) {
                isUpdating = true;
                // If the stored value is -1 or 0, the notification is created, the redraw runnable
                // is started and the value becomes 1, so later progress callbacks skip this block.
                int isFirst = (int) SharedPreferencesUtil.getParam(MainActivity.this, "first", -1); //-1 or 0  可以发通知
                if (isFirst == -1 || isFirst == 0) {
                    MainActivity.this.createNotification();
                    updateProgressHandler.post(updateNotificationRunnable);
                    SharedPreferencesUtil.setParam(MainActivity.this, "first", 1);
                }
                // Multiplying before dividing keeps precision: curr 512 and total 2048 give 51200
                // / 2048 = 25, while 512 / 2048 would give 0.
                updateProgress = (int) ((curr * 100) / total);
            }
        });
        // init starts the upgrade check, and its outcome arrives through the listeners above.
        builder.build().init();

        FragmentManager fm = getSupportFragmentManager();
        mRadioGroup = (RadioGroup) findViewById(R.id.radio_group);
        mBinder = new RadioFragmentBinder(fm, R.id.contain) {
            @Override
            public Fragment bindFragment(int checkedId) {
                Fragment fragment = null;
                switch (checkedId) {
                    case R.id.tab_buycar:
                        BuyCarNativeTabFragment buyCarTabFragment = new BuyCarNativeTabFragment();
                        fragment = buyCarTabFragment;
                        onBackPressListener = buyCarTabFragment;
                        LocationHelper.getInstance().addObserver(buyCarTabFragment);
                        break;
                    case R.id.tab_plan:
                        fragment = new PlanNativeTabFragment();
                        break;
                    case R.id.tab_order:
                        fragment = new OrderFragment();
                        break;
                    case R.id.tab_my:
                        fragment = new MyFragment();
                        break;
                    case R.id.tab_home:
                    default:
                        fragment = new HomeNativeTabFragment();
                        break;
                }
                return fragment;
            }

            @Override
            public void onFragmentChecked(int checkedId, Fragment fragment) {
                // Left and right actions are cleared and the bar is hidden on every switch. Only
                // the order tab shows the bar again, with a title and bottom line.
                getActionTitleBar().removeAllLeftAction();
                getActionTitleBar().removeAllRightAction();
                hideActionbar();
                switch (checkedId) {
                    case R.id.tab_buycar:
                        break;
                    case R.id.tab_plan:
                        break;
                    case R.id.tab_order:
                        getActionTitleBar().setTitle("订单跟踪");
                        getActionTitleBar().show();
                        showActionBarBottomLine(true);
                        break;
                    case R.id.tab_my:
                        showActionBarBottomLine(false);
                        break;
                    case R.id.tab_home:
                    default:
                        showActionBarBottomLine(false);
                        checkIfGetLoanStatus();
                        break;
                }
            }
        };
        // The listener is set before home is checked, so that first check goes through the binder.
        // parseIntent runs afterwards, so a tab requested by the intent replaces home.
        mRadioGroup.setOnCheckedChangeListener(mBinder);
        ((CompoundButton) mRadioGroup.findViewById(R.id.tab_home)).setChecked(true);
        parseIntent(getIntent());
    }

    public void createNotification() {
        // Builds a custom RemoteViews notification that starts at "0%" with a progress bar whose
        // maximum is 100.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notification = new Notification();
        notification.icon = R.mipmap.icon;
        notification.tickerText = "开始下载";
        notification.contentView = new RemoteViews(getPackageName(), R.layout.notification_item);
        notification.contentView.setTextViewText(R.id.notificationPercent, "0%");
        notification.contentView.setProgressBar(R.id.notificationProgress, 100, 0, false);
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        parseIntent(intent);
    }

    private void parseIntent(Intent intent) {
        // The extra, keyed by the RadioGroup class name, holds a tab view id. The default -1 and
        // any non-positive value leave the current tab selected.
        int checked = intent.getIntExtra(RadioGroup.class.getName(), -1);
        if (checked > 0) {
            CompoundButton cb = (CompoundButton) mRadioGroup.findViewById(checked);
            if (cb != null) {
                cb.setChecked(true);
            }
        }
        boolean refresh = intent.getBooleanExtra(REFRESH, false);
        if (refresh) {
            // The refresh looks up the fragment for the id from the same intent and calls onResume
            // on it only when that fragment is visible.
            Fragment fragment = mBinder.getFragment(checked);
            if (fragment != null && fragment.isVisible()) {
                fragment.onResume();
            }
        }
    }

    /**
     * Only the five tab ids select anything. Any other value leaves the current selection
     * unchanged.
     */
    public void checkTabGroup(int tab) {
        CompoundButton cb = null;
        switch (tab) {
            case R.id.tab_home:
                cb = (CompoundButton) mRadioGroup.findViewById(R.id.tab_home);
                break;
            case R.id.tab_buycar:
                cb = (CompoundButton) mRadioGroup.findViewById(R.id.tab_buycar);
                break;
            case R.id.tab_plan:
                cb = (CompoundButton) mRadioGroup.findViewById(R.id.tab_plan);
                break;
            case R.id.tab_order:
                cb = (CompoundButton) mRadioGroup.findViewById(R.id.tab_order);
                break;
            case R.id.tab_my:
                cb = (CompoundButton) mRadioGroup.findViewById(R.id.tab_my);
                break;
        }
        if (cb != null) {
            cb.setChecked(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.e(TAG, "On pause");
    }

    /**
     * Every URL opens WebViewActivity with the home router added as its source. Returning true
     * reports the load as handled.
     */
    public boolean onWebPageUrlLoading(WebView webView, String url) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("linkUrl", addSourceQuery(url, AppConfig.getAppConfig(MainActivity.this).getRouters().getHome()));
        this.startActivity(intent);
        return true;
    }

    public void shouldOverrideUrl(H5PageEntity h5PageEntity) {
        shouldOverrideUrl(h5PageEntity, null);
    }

    /**
     * Compares the target router against each configured router in order. Home, my-buy-car, order
     * and brand-list switch tabs, and login and registration open their screens. Store and
     * local-error open the web page for result with request code 10. Any other target opens it
     * with the "from" extra, which is null when the one-argument overload is used.
     */
    public void shouldOverrideUrl(H5PageEntity h5PageEntity, String from) {
        AppConfig.ConfigEntity configEntity = AppConfig.getAppConfig(MainActivity.this);
        if (h5PageEntity.getData().getToRouter().equals(configEntity.getRouters().getHome()))
            checkTabGroup(R.id.tab_home);
        else if (h5PageEntity.getData().getToRouter().equals(configEntity.getRouters().getMyBuyCar()))
            checkTabGroup(R.id.tab_plan);
        else if (h5PageEntity.getData().getToRouter().equals(configEntity.getRouters().getMyOrder()))
            checkTabGroup(R.id.tab_order);
        else if (h5PageEntity.getData().getToRouter().equals(configEntity.getRouters().getBrandList()))
            checkTabGroup(R.id.tab_buycar);
        else if (h5PageEntity.getData().getToRouter().equals(configEntity.getRouters().getLogin()))
            startActivity(new Intent(this, LoginActivity.class));
        else if (h5PageEntity.getData().getToRouter().equals(configEntity.getRouters().getRegist()))
            startActivity(new Intent(this, RegistryActivity.class));
        else if (h5PageEntity.getData().getToRouter().equals(configEntity.getRouters().getStore())
                || h5PageEntity.getData().getToRouter().equals(configEntity.getRouters().getLocalError())) {
            String targetUrl = addSourceQuery(h5PageEntity.getData().getToUrl(), configEntity.getRouters().getHome());
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("linkUrl", targetUrl);
            startActivityForResult(intent, 10);
        } else {
            String targetUrl = addSourceQuery(h5PageEntity.getData().getToUrl(), configEntity.getRouters().getHome());
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("linkUrl", targetUrl);
            intent.putExtra("from", from);
            startActivity(intent);
        }
    }

    //H5添加来源
    private String addSourceQuery(String url, String router) {
        String resultUrl = url;
        if (!TextUtils.isEmpty(resultUrl)) {
            int flag = resultUrl.lastIndexOf("#");
            if (flag != -1) {
                String urlHead = resultUrl.substring(flag, resultUrl.length());
                if (!TextUtils.isEmpty(urlHead) && !urlHead.contains("appfrom")) {
                    resultUrl = resultUrl + (urlHead.indexOf('?') != -1 ? "&" : "?");
                    resultUrl = resultUrl + "appfrom" + "=" + router;
                }
            }
        }
        return resultUrl;
    }

    /**
     * Receives AppHideEvent posts through EventBus, and the handler body does nothing.
     */
    public void onEvent(AppHideEvent event) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume asks UpgradeResHelper to start its download and checks token expiry.
        UpgradeResHelper.getInstance().startDownload();
        LoginHelper.checkTokenExpire(this);
        boolean isForceLogin = (boolean) SharedPreferencesUtil.getParam(this, "loginflag", false);
        LogUtils.e("flag", "isForceLogin =====" + isForceLogin);
        // Login is forced here only if the stored flag is true, the user accepted the upgrade and
        // no progress callback has arrived yet.
        if (isForceLogin && agreeUpdate && !isUpdating) {
            goToLogin();
        }

        if (mRadioGroup != null && mRadioGroup.getCheckedRadioButtonId() == R.id.tab_home) {
            checkIfGetLoanStatus();
        }
    }

    private void checkIfGetLoanStatus() {
        // Re-requests the status only after a return from background with a last status of 0.
        // Clearing the flag limits this to one request per return.
        if (isBackFromBackground && mLoanStatus == 0) { //如果审批不通过的话，切换到后台在来时，再次请求接口查看状态
            LogUtils.d(TAG, "从后台恢复，请求贷款预审状态");
            getUserLoanAuditStatus();
            isBackFromBackground = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Opening another activity of this app keeps the process in the foreground, so the value
        // is false. Leaving the app makes it true and removes the popup.
        isBackFromBackground = isRunningBackground();
        if (isBackFromBackground && mPopLoanNoticeView != null) { //后台之后，移除贷款预审状态弹出框
            mPopLoanNoticeView.removePopViewFromWindow();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        YMCApplication.getAppCtx().setHomeExist(false);
        YMCApplication.getAppCtx().setHomeLive(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is offered first to the buy-car listener, then to the fragment back stack, and only
        // then is the exit dialog shown. The key is always consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean backPressed = false;
            if (onBackPressListener != null) {
                backPressed = onBackPressListener.onBackPressed();
            }
            if (!backPressed && !getSupportFragmentManager().popBackStackImmediate()) {
                try {
                    (new AlertDialog.Builder(this))
                            .setIcon(R.mipmap.icon)
                            .setMessage("确定退出要买车吗？")
                            .setNegativeButton(android.R.string.cancel, null)
                            .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                                // Pending redraws are removed before System.exit ends the process,
                                // so the notification stops updating.
                                finish();
                                if (updateProgressHandler != null) {
                                    updateProgressHandler.removeCallbacks(updateNotificationRunnable);
                                }
                                System.exit(0);
                            }).show();
                } catch (RuntimeException ex) {
                    // Exceptions thrown while building or showing the dialog are printed, and the
                    // back key is still consumed.
                    ex.printStackTrace();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns false only if some running process has foreground importance and the same name as
     * this app's process. A null process list counts as background.
     */
    public boolean isRunningBackground() {
        ActivityManager activityManager = (ActivityManager)
                getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos =
                activityManager.getRunningAppProcesses();
        if (appProcessInfos != null) {
            for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfos) {
                if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && appProcessInfo.processName.equals(getApplicationInfo().processName)) {
                    LogUtils.d(TAG, "CurrentActivity isRunningForeground ");
                    return false;
                }
            }
            LogUtils.d(TAG, "CurrentActivity isRunningBackground ");
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks the result code, not the request code. When the home tab is selected and the last
        // status was 0, the audit status is fetched again.
        if (resultCode == 10) {
            int checkId = mRadioGroup.getCheckedRadioButtonId();
            if (checkId == R.id.tab_home) {
                Fragment fragment = mBinder.getFragment(R.id.tab_home);
                if (fragment != null && mLoanStatus == 0) {
                    getUserLoanAuditStatus();
                }
            }
        }
    }

    public interface OnBackPressFragmentListener {
        boolean onBackPressed();
    }

    /**
     * Duplicates are allowed, and unregister removes one occurrence per call.
     */
    private ArrayList<MyOnTouchListener> onTouchListeners = new ArrayList<MyOnTouchListener>(10);

    public void registerMyOnTouchListener(MyOnTouchListener myOnTouchListener) {
        onTouchListeners.add(myOnTouchListener);
    }

    public void unregisterMyOnTouchListener(MyOnTouchListener myOnTouchListener) {
        onTouchListeners.remove(myOnTouchListener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every registered listener sees each event before normal dispatch. Their return values
        // are ignored, so they cannot consume the event.
        for (MyOnTouchListener listener : onTouchListeners) {
            listener.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface MyOnTouchListener {
        public boolean onTouch(MotionEvent ev);
    }

    //加载强制登录
    public void forceLogin(final int code) {
        // Does nothing when already logged in. A successful non-null response is always saved.
        // When its flag is true, login opens if the update was accepted and started, if the
        // upgrade was cancelled, or if code is 0 or 1. Failures are ignored.
        boolean loginStatus = LoginHelper.isLogin();
        if (!loginStatus) {
            new Retrofit().create(VersionApi.class)
                    .forceLogin()
                    .onSuccess(forceLoginEntity -> {
                            if (forceLoginEntity != null) {
                                //两个强制登录的flag ture 强制登录 false无关紧要
                                if (forceLoginEntity.isFlag()) {
                                    saveStatus(forceLoginEntity);
                                    //不用强制登录的时候，点击了立即更新，不点击忽略
                                    //点击了立即更新，强制登录的时候直接跳到登录页面
                                    if (agreeUpdate && isUpdating) {
                                        goToLogin();
                                    } else if (couldLogin) {
                                        //不点击立即更新,点击忽略的时候直接跳到登录页面
                                        goToLogin();
                                    } else if (code == 1 || code == 0) {
                                        goToLogin();
                                    }
                                } else {
                                    saveStatus(forceLoginEntity);
                                }
                            }
                    }).onFailure(e -> {

                    }).execute();
        }
    }

    private void goToLogin() {
        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
        // Request code 10 matches the one used for store and error web pages.
        startActivityForResult(intent, 10);
    }

    private void saveStatus(final ForceLoginEntity forceLoginEntity) {
        // onResume reads loginflag to decide on forced login. isjump is only stored here.
        SharedPreferencesUtil.setParam(this, "loginflag", forceLoginEntity.isFlag());
        SharedPreferencesUtil.setParam(this, "isjump", forceLoginEntity.isJump());
    }

    /**
     * Redraws from updateProgress and reposts itself every 200 ms until the value reaches 100,
     * then resets it to 0 and cancels the notification. It is first posted only after
     * createNotification, so notification is set.
     */
    Runnable updateNotificationRunnable = new Runnable() {
        @Override
        public void run() {
            notification.contentView.setTextViewText(R.id.notificationPercent, updateProgress + "%");
            notification.contentView.setProgressBar(R.id.notificationProgress, 100, updateProgress, false);
            notificationManager.notify(NOTIFICATION_ID, notification);

            if (updateProgress < 100) {
                updateProgressHandler.postDelayed(this, 200);
            } else {
                updateProgress = 0;
                notificationManager.cancel(NOTIFICATION_ID);
            }
        }
    };

    private void getUserLoanAuditStatus() {
        new Retrofit().create(UserApi.class).getLoanAuditStatus(LoginHelper.getUserId())
                .onSuccess((LoanAuditStatusEntity loanAuditStatusEntity) -> {
                    LogUtils.e(TAG, loanAuditStatusEntity.toString());
                    // Every status is stored for later checks, but only 0, 4 and 5 show the popup.
                    // Failures are only logged.
                    mLoanStatus = loanAuditStatusEntity.getStatus();

                    if (mLoanStatus == 0 || mLoanStatus == 4 || mLoanStatus == 5) {

                        String content = loanAuditStatusEntity.getContent();
                        String button = loanAuditStatusEntity.getButton();
                        String secondButton = loanAuditStatusEntity.getSecondButton();
                        String url = loanAuditStatusEntity.getUrl();

                        showPopLoanAuditStatusView(mLoanStatus, content, button, secondButton, url);
                    }
                }).onFailure(throwable -> {
            LogUtils.e("getUserLoanAuditStatus onFailure", throwable.getErrorMessage() + " / " + throwable.getErrorCode());
        }).execute();
    }

    /**
     * The button text fills both the single and the right button, and secondButton fills the left
     * one. The view is kept so onStop can remove it.
     */
    private void showPopLoanAuditStatusView(int status, String content, String button, String secondButton, String url) {
        //提交申请显示过渡页
        mPopLoanNoticeView = new PopLoanNoticeView(this)
                .setUrl(url)
                .setStatus(status)
                .setContentText(content)
                .setSingleButtonText(button)
                .setLeftButtonText(secondButton)
                .setRightButtonText(button);
        mPopLoanNoticeView.show();
    }
}
