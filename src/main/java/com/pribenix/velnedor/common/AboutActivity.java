/*
 * Shows the about screen: a fixed version label, rows that open config-provided pages in
 * WebViewActivity, a market rating link and an update check. Clicks reach the handlers through the
 * generated AboutActivity_ViewBinding that ButterKnife.bind attaches in onCreate, so the bound
 * fields stay null until then. getConfigEntity loads the app configuration lazily and caches it in
 * configEntity for the rest of the activity's life. Each page row extends its configured URL by
 * appending an appfrom parameter after the fragment marker before opening it.
 */
package com.pribenix.velnedor.common;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribenix.android.framework.network.Retrofit;
import com.pribenix.android.framework.network.response.CallException;
import com.pribenix.android.framework.statistic.PageEvent;
import com.pribenix.android.framework.update.UpdateUtils;
import com.pribenix.android.framework.utils.LogUtils;
import com.pribenix.android.framework.views.clickshow.ClickShowRelativeLayout;
import com.pribenix.velnedor.AppConfig;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.api.VersionApi;
import com.pribenix.velnedor.common.web.WebViewActivity;
import com.pribenix.velnedor.entities.VersionEntity;
import com.pribenix.velnedor.views.PopVersionNoticeView;

import rx.functions.Action1;

/**
 * 关于我们 界面
 */
@PageEvent(pageId = "aboutUs", pageName = "关于我们")
public class AboutActivity extends YMCBaseActivity implements UpdateUtils.IUpgradeAppListener {

    @BindView(R.id.tv_versionCode)
    TextView tvVersionCode;


    @BindView(R.id.tv_aboutUs)
    TextView tvAboutUs;

    @BindView(R.id.rl_aboutUs)
    ClickShowRelativeLayout rlAboutUs;

    @BindView(R.id.tv_serviceProtocol)
    TextView tvServiceProtocol;
    @BindView(R.id.rl_serviceProtocol)
    ClickShowRelativeLayout rlServiceProtocol;

    @BindView(R.id.tv_handOver)
    TextView tvHandOver;
    @BindView(R.id.rl_handOver)
    ClickShowRelativeLayout rlHandOver;

    @BindView(R.id.tv_contactUs)
    TextView tvContactUs;
    @BindView(R.id.rl_contactUs)
    ClickShowRelativeLayout rlContactUs;

    /**
     * The cached configuration is read only through getConfigEntity. If loading yields null, the
     * cache stays null and the load is retried on the next call.
     */
    private AppConfig.ConfigEntity configEntity;

    /**
     * Built in onCreate so that it can be dismissed neither by an outside touch nor by back.
     * Whoever shows it must dismiss it.
     */
    private ProgressDialog mProgressDialog;
    @BindView(R.id.updateText)
    TextView mUpdateText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addReturnAction();
        setContentView(R.layout.about_view);
        // Binding must come after setContentView, because the generated binding looks up every
        // required view in the inflated layout and throws if one is missing.
        ButterKnife.bind(this);

        getActionTitleBar().setTitle("关于我们");
        // The version label is a fixed string and is not read from the installed package.
        tvVersionCode.setText("V3.3.1");

        //初始化版本更新等待弹出框
        mProgressDialog = new ProgressDialog(this);
        // Sets the wait dialog's message from the check_version_update_process string resource.
        mProgressDialog.setMessage(super.getResources().getString(R.string.check_version_update_process));
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
    }

    /**
     * Leaves the whole check to UpdateUtils. Only onNoUpgrade reacts, and only error code 1 shows
     * the toast, so other no-upgrade codes pass silently.
     */
    public void checkUpdate2(){
        new UpdateUtils
                .Builder(this)
                .setUpgradeActionListener(new UpdateUtils.IUpgradeActionListener() {
                    @Override
                    public void onNoUpgrade(int errorCode,String msg) {
                        if(errorCode == 1){
                            Toast.makeText(AboutActivity.this, "暂无可用更新", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onOk() {
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onDismiss() {

                    }
                }).build().init();
    }

    /**
     * Asks the server through VersionApi, passing the build's channel. An isUpdate of "1" opens
     * the notice popup, with a single button when isMustUpdate is also "1". Any other isUpdate
     * shows a toast, and a null entity does nothing.
     */
    public void checkUpdate() {
        Retrofit retrofit = new Retrofit();
        retrofit.create(VersionApi.class)
                .getCheck(AppConfig.getAppMetaData(this,"UMENG_CHANNEL"))
                .onSuccess((VersionEntity versionEntity) -> {
                    if (versionEntity != null) {
                        final String isUpdate = versionEntity.getIsUpdate();
                        String isMustUpdate = versionEntity.getIsMustUpdate();
                        if ("1".equals(isUpdate)) {
                            boolean isSingleButton = "1".equals(isMustUpdate);
                            String versionName = versionEntity.getVersionName();
                            String versionInfo = versionEntity.getVersionInfo();
                            String linkUrl = versionEntity.getLinkUrl();
                            String version = versionEntity.getVersionCode();
                            // The <br/> tags in the version text become newlines for the popup. A
                            // null text stays null, which makes showPopVersionNoticeView return
                            // without showing anything.
                            showPopVersionNoticeView(isSingleButton, version, versionName,
                                    versionInfo == null ? null : versionInfo.replace("<br/>", "\n"), linkUrl);
                        } else {
                            Toast.makeText(this, "暂无可用更新", Toast.LENGTH_LONG).show();
                        }

                    }
                }).onFailure(new Action1<CallException>() {
            @Override
            public void call(CallException e) {
                // Failures are only logged, with the message and error code joined by " / ".
                LogUtils.d("checkVersionUpdate onFailure", e.getErrorMessage() + " / " + e.getErrorCode());
            }
        }).execute();
    }

    /**
     * 跳转到市场页面给应用评分
     */
    @OnClick(R.id.marketPraise)
    public void onMarketPraiseClick() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With no app store installed, startActivity throws ActivityNotFoundException, which is
        // caught here and turned into a toast instead of a crash.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, "您的手机没有安装应用市场，无法评分！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows nothing unless the text, the name and the link are all non-empty. A forced update gets
     * one button and blocks the back key. The title uses the version code after
     * AppConfig.SubStringVersion has processed it.
     */
    private void showPopVersionNoticeView(boolean isSingle, final String version, String versionName, String versionInfo, String linkUrl) {
        if (TextUtils.isEmpty(versionInfo) || TextUtils.isEmpty(versionName) ||
                TextUtils.isEmpty(linkUrl)) {
            return;
        }
        new PopVersionNoticeView(this).setUpdateLink(linkUrl)
                .isSingleButton(isSingle)
                .setCanKeyBack(!isSingle)
                .setTitleText("新版本: " + AppConfig.SubStringVersion(version))
                .setContentText(versionInfo)
                .setOnFinishedListener(() -> {
                }).show();
    }

    /**
     * 版本更新
     */
    @OnClick(R.id.umengUpdate)
    public void onUmengUpdateClick() {
        checkUpdate2();
    }

    @Override
    public void onUpgrade(String targetVersionName, String packageUrl, boolean force, UpdateUtils.IActionListener doAction) {

    }

    @OnClick(R.id.rl_aboutUs)
    public void aboutUsClick() {
        // The row opens a page only when the config and both its title group and URL group are
        // present. Otherwise the click does nothing, and the other three rows use the same guard.
        if (getConfigEntity() != null && getConfigEntity().getShowTitles() != null
                && getConfigEntity().getHrefUrls() != null) {
            setWebview(getConfigEntity().getShowTitles().getAboutUs(), getConfigEntity().getHrefUrls().getAboutUsUrl());
        }
    }

    @OnClick(R.id.rl_contactUs)
    public void contactUsClick() {
        if (getConfigEntity() != null && getConfigEntity().getShowTitles() != null
                && getConfigEntity().getHrefUrls() != null) {
            setWebview(getConfigEntity().getShowTitles().getContactUs(), getConfigEntity().getHrefUrls().getContactUsUrl());
        }
    }

    @OnClick(R.id.rl_handOver)
    public void handOverClick() {
        if (getConfigEntity() != null && getConfigEntity().getShowTitles() != null
                && getConfigEntity().getHrefUrls() != null) {
            setWebview(getConfigEntity().getShowTitles().getHandOver(), getConfigEntity().getHrefUrls().getHandOverUrl());
        }
    }

    @OnClick(R.id.rl_serviceProtocol)
    public void serviceProtocolClick() {
        if (getConfigEntity() != null && getConfigEntity().getShowTitles() != null
                && getConfigEntity().getHrefUrls() != null) {
            setWebview(getConfigEntity().getShowTitles().getServiceProtocol(), getConfigEntity().getHrefUrls().getServiceProtocolUrl());
        }
    }


    /**
     * Replaces the row labels with the config titles. setTextView skips empty titles, so those
     * rows keep their layout text.
     */
    private void initView(AppConfig.ConfigEntity configEntity) {
        if (configEntity != null && configEntity.getShowTitles() != null) {
            setTextView(tvAboutUs, configEntity.getShowTitles().getAboutUs());
            setTextView(tvContactUs, configEntity.getShowTitles().getContactUs());
            setTextView(tvHandOver, configEntity.getShowTitles().getHandOver());
            setTextView(tvServiceProtocol, configEntity.getShowTitles().getServiceProtocol());
        }
    }

    private void setTextView(TextView tv, String value) {
        if (!TextUtils.isEmpty(value))
            tv.setText(value);
    }

    /**
     * Passes the title and the URL to WebViewActivity as the extras titleStr and linkUrl. Before
     * that, addSourceQuery appends the home router value to the URL.
     */
    private void setWebview(String titleStr, String url) {
        Intent intent = new Intent(AboutActivity.this, WebViewActivity.class);
        intent.putExtra("titleStr", titleStr);
        intent.putExtra("linkUrl", addSourceQuery(url, getConfigEntity().getRouters().getHome()));
        startActivity(intent);
    }

    /**
     * Changes only URLs that contain '#' and whose part from the last '#' does not yet contain
     * appfrom. For example, with value home, a#/about becomes a#/about?appfrom=home, and a#/x?k=1
     * becomes a#/x?k=1&appfrom=home. A string without '#', or an empty or null one, is returned as
     * is.
     */
    private String addSourceQuery(String curUrl, String queryValue) {
        if (!TextUtils.isEmpty(curUrl)) {
            int index = curUrl.lastIndexOf("#");
            if (-1 != index) {
                String endStr = curUrl.substring(index, curUrl.length());
                if (!TextUtils.isEmpty(endStr)) {
                    if (!endStr.contains("appfrom")) {
                        curUrl += (endStr.indexOf('?') != -1 ? "&" : "?");
                        curUrl += "appfrom=" + queryValue;
                    }
                }
            }
        }
        return curUrl;
    }

    /**
     * Calls AppConfig.getAppConfig only while the cache is still null.
     */
    private AppConfig.ConfigEntity getConfigEntity() {
        if (configEntity == null) {
            configEntity = AppConfig.getAppConfig(this);
        }
        return configEntity;
    }
}
