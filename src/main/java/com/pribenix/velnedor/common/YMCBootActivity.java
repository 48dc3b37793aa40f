/*
 * Runs the boot screen that sits between app launch and the rest of the app. onCreate binds the
 * views and registers this activity as the hide listener of the guide gallery and the debug
 * environment chooser. It also hands the activity to BootHelper as the receiver of its gallery and
 * environment-list callbacks. The flow then moves along one path: the environment chooser when no
 * home screen exists, then the guide gallery, then bootLeave. bootLeave dispatches the launch
 * intent's data URI to the hybrid framework and closes the activity.
 */
package com.pribenix.velnedor.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.pribenix.android.framework.base.BaseActivity;
import com.pribenix.android.framework.hybrid.HybridEvent;
import com.pribenix.android.framework.hybrid.HybridFactory;
import com.pribenix.android.framework.hybrid.HybridModel;
import com.pribenix.android.framework.utils.Base64Utils;
import com.pribenix.android.framework.utils.GsonUtils;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.YMCApplication;
import com.pribenix.velnedor.helper.BootHelper;
import com.pribenix.velnedor.views.AnimationTextView;
import com.pribenix.velnedor.views.DebugEnvView;
import com.pribenix.velnedor.views.GuideGalleryView;

/**
 * 应用控制引导页面
 */
public class YMCBootActivity extends BaseActivity implements BootHelper.OnShowGuideGallery,
        BootHelper.OnShowEnvChooseList,
        GuideGalleryView.OnGuideHideListener, DebugEnvView.OnHideEnvChooseListener {

    @BindView(R.id.guideImage)
    ImageView guideImage;
    @BindView(R.id.guideGallery)
    GuideGalleryView mGuideGallery;
    @BindView(R.id.debugEnvChoose)
    DebugEnvView mDebugEnvChoose;
    @BindView(R.id.AnimationTextView)
    AnimationTextView AnimationTextView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        mGuideGallery.setGuideHideListener(this);
        mDebugEnvChoose.setEnvHideListener(this);
        // The same instance is registered for both callbacks, so BootHelper's choice decides
        // whether the flow starts at showGuideGallery or at showEnvChooseList.
        new BootHelper()
                .setShowGallery(this)
                .setShowEnvList(this)
                .needStartFirst(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // JPush resume and pause are reported only while the application says no home screen
        // exists.
        if (!YMCApplication.getAppCtx().isHomeExist()) {
            JPushInterface.onResume(YMCBootActivity.this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!YMCApplication.getAppCtx().isHomeExist()) {
            JPushInterface.onPause(YMCBootActivity.this);
        }
    }

    @Override
    public void showEnvChooseList() {
        if (!YMCApplication.getAppCtx().isHomeExist()) {
            // A false return means the chooser did not appear, so the flow moves straight on to
            // the gallery; a true return leaves hideEnvChooseView to continue it later.
            if (!mDebugEnvChoose.showEnvChooseView(guideImage)) {
                showGuideGallery();
            }
        } else {
            showGuideGallery();
        }
    }

    @Override
    public void showGuideGallery() {
        //进入引导页面
        if (!mGuideGallery.showGuideGallery()) {
            // When the gallery is not shown, leaving is posted 500 ms later on guideImage's
            // handler; when it is shown, guideHide calls bootLeave once it closes.
            guideImage.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bootLeave();
                }
            }, 500);
        }
    }

    @Override
    public void guideHide() {
        bootLeave();
    }

    @Override
    public void hideEnvChooseView() {
        showGuideGallery();
    }

    //进入点事件
    public void bootLeave() {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (uri != null) {
            String scheme = uri.getScheme();
            String host = uri.getAuthority();
            String path = uri.getPath();
            // A URI with neither a scheme nor an authority is not dispatched, but the activity
            // still finishes below.
            if (!TextUtils.isEmpty(scheme) || !TextUtils.isEmpty(host)) {
                String param = uri.getQueryParameter("param");
                String uriPathKey = String.format("%s://%s%s", scheme, host, path);
                HybridEvent hybridEvent = new HybridEvent();
                hybridEvent.setEventContext(this);
                hybridEvent.setEventExtras(new Object[]{uri.toString()});
                if (!TextUtils.isEmpty(param)) {
                    // getQueryParameter decodes '+' as a space, so spaces are turned back into '+'
                    // to restore the Base64 text before it is decoded.
                    param = param.replace(" ", "+");
                    String deParams = Base64Utils.decode(param);
                    // The model is attached only when a param value is present; otherwise the
                    // event carries just the context and the full URI string.
                    HybridModel hybridModel = GsonUtils.fromJson(deParams, HybridModel.class);
                    hybridEvent.setHybridModel(hybridModel);
                }
                HybridFactory.getInstance().execute(uriPathKey, hybridEvent);
            }
        }
        // Runs on every path, so the boot screen closes whether or not a hybrid event was
        // dispatched.
        finish();
    }
}
