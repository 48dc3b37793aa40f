/*
 * Startup screen that asks for location, storage and phone permissions, then hands this activity
 * to BootHelper as the callback for both the gallery and the environment list. Each startup view
 * passes control to the next one when it is skipped or closed. The environment chooser falls
 * through to the guide gallery. The gallery either runs confirmLocationInfo when it closes or, if
 * it is not shown, posts that call on guideImage after one second. confirmLocationInfo reuses a
 * saved city while the server still reports it active; otherwise it locates the device, asks the
 * server for a nearby store and opens the home tab, the store confirmation page or the city
 * chooser. Each of those three destinations is started followed by finish(), so the splash leaves
 * the back stack.
 */
package com.pribenix.velnedor.common;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.umeng.analytics.MobclickAgent;
import com.pribenix.android.framework.APPEnvironment;
import com.pribenix.android.framework.base.userCenter.ClientUtil;
import com.pribenix.android.framework.helper.LocationManager;
import com.pribenix.android.framework.network.Retrofit;
import com.pribenix.android.framework.network.response.CallException;
import com.pribenix.android.framework.statistic.PageEvent;
import com.pribenix.android.framework.utils.GsonUtils;
import com.pribenix.android.framework.utils.LogUtils;
import com.pribenix.velnedor.AppConfig;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.YMCApplication;
import com.pribenix.velnedor.api.LocationApi;
import com.pribenix.velnedor.common.location.LocationCityActivity;
import com.pribenix.velnedor.common.location.StoreConfirmActivity;
import com.pribenix.velnedor.common.web.WebViewFragment;
import com.pribenix.velnedor.entities.Index.UserCity;
import com.pribenix.velnedor.entities.Location.CityStoreEntity;
import com.pribenix.velnedor.helper.BootHelper;
import com.pribenix.velnedor.permission.PermissionListener;
import com.pribenix.velnedor.permission.PermissionsDispatcher;
import com.pribenix.velnedor.storage.ACache;
import com.pribenix.velnedor.utils.ConstantsUtil;
import com.pribenix.velnedor.utils.SharedPreferencesUtil;
import com.pribenix.velnedor.views.DebugEnvView;
import com.pribenix.velnedor.views.GuideGalleryView;

import rx.functions.Action1;

/**
 * 应用启动页：Splash处理
 * 【流程》】
 * 1.申请定位、存储、手机权限，同意定位授权后，再进行高德地图定位
 * 2.依据定位成功的信息，请求城市门店信息，并判断当前城市是否有门店
 * 3.有门店：进入主界面   没有门店：进入门店确认页面
 * </p>
 */
@PageEvent(pageId = "splash", pageName = "启动页")
public class SplashActivity extends YMCBaseActivity implements BootHelper.OnShowGuideGallery, BootHelper.OnShowEnvChooseList
        , GuideGalleryView.OnGuideHideListener, DebugEnvView.OnHideEnvChooseListener, PermissionListener {

    /**
     * Filled by ButterKnife.bind in onCreate, so these views are null until that call.
     */
    @BindView(R.id.guideGallery)
    GuideGalleryView mGuideGallery;
    @BindView(R.id.debugEnvChoose)
    DebugEnvView mDebugEnvChoose;
    @BindView(R.id.guideImage)
    ImageView guideImage;

    /**
     * Held in a field so that onDestroy can remove this same instance, which keeps
     * confirmLocationInfo from running after the activity is gone.
     */
    private final Runnable mDelayedConfirm = new Runnable() {
        @Override
        public void run() {
            confirmLocationInfo();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only non-production builds set the client pause flag, and they set it before the base
        // onCreate runs.
        if (AppConfig.PRODUCTION == false) {
            ClientUtil.setPause(true);
        }
        super.onCreate(savedInstanceState);

        // Analytics setup: debug logging on, automatic per-activity duration tracking off, normal
        // scenario type.
        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);

        // Clears the application's home-exists and home-live flags when the application context is
        // available.
        if (YMCApplication.getAppCtx() != null) {
            YMCApplication.getAppCtx().setHomeExist(false);
            YMCApplication.getAppCtx().setHomeLive(false);
        }

        hideActionbar();
        setContentView(R.layout.activity_splash);
        // Must follow setContentView, because binding looks up the gallery, environment and image
        // views in the inflated layout.
        ButterKnife.bind(this);
        // The bottom line view is found inside YMCBaseActivity.setContentView, so this call only
        // works after the line above has run.
        showActionBarBottomLine(false);

        // These listeners receive hideEnvChooseView and guideHide, which continue the startup
        // chain.
        mGuideGallery.setGuideHideListener(this);
        mDebugEnvChoose.setEnvHideListener(this);
        new BootHelper().setShowGallery(this).
                setShowEnvList(this).
                needStartFirst(this);
        // 需要授权定位、存储、手机通信使用权限
        String[] requestPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
        // Request code 1 is used here, so the READ_PHONE_STATE grant below never calls
        // requestDeviceImei; that branch only runs for REQUEST_CODE_READ_PHONE_STATE (3).
        checkPermissions(1, requestPermissions);

        APPEnvironment.setBuildNo(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The push SDK's resume and pause calls follow this activity's lifecycle.
        JPushInterface.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    @Override
    public void onDestroy() {
        // Removing the pending runnable stops a delayed confirm from starting activities after
        // destruction.
        if (guideImage != null) {
            guideImage.removeCallbacks(mDelayedConfirm);
        }
        super.onDestroy();
    }

    private void checkPermissions(int requestCode, String[] permissions) {
        PermissionsDispatcher.checkPermissions(this, requestCode, this, permissions);
    }

    @Override
    public void onRequestPermissionsResult(int reqCode, @NonNull String[] permissions, @NonNull int[] results) {
        super.onRequestPermissionsResult(reqCode, permissions, results);
        // Passes the raw result to PermissionsDispatcher, with this activity as the
        // PermissionListener that receives the outcome.
        PermissionsDispatcher.onRequestPermissionsResult(this, reqCode, permissions, results, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull int[] grantResults, String... permissions) {
        if (permissions != null && permissions.length > 0) {
            // Checks each granted permission: fine location starts a one-shot location request,
            // and phone state fetches the device IMEI only for the dedicated request code.
            for (int i = 0; i < permissions.length; i++) {
                if (Manifest.permission.ACCESS_FINE_LOCATION.equalsIgnoreCase(permissions[i])) {
                    LocationManager.getInstance(this).requestLocationOnce(this);
                }

                if (Manifest.permission.READ_PHONE_STATE.equalsIgnoreCase(permissions[i]) && requestCode == ConstantsUtil.REQUEST_CODE_READ_PHONE_STATE) {
                    APPEnvironment.requestDeviceImei();
                }
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull int[] grantResults, String... permissions) {
        if (permissions != null && permissions.length > 0) {
            for (int i = 0; i < permissions.length; i++) {
                // Location and phone-state denials each show their own toast; a storage denial
                // shows none.
                if (Manifest.permission.ACCESS_FINE_LOCATION.equalsIgnoreCase(permissions[i])) {
                    //申请定位权限被拒绝。
                    Toast.makeText(this, "请打开要买车的定位权限", Toast.LENGTH_SHORT).show();
                }
                if (Manifest.permission.READ_PHONE_STATE.equalsIgnoreCase(permissions[i])) {
                    Toast.makeText(this, "请打开要买车的访问手机权限", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onPermissionsError(int reqCode, @NonNull int[] results, String errorMsg, String... permissions) {

    }

    @Override
    public void onShowRequestPermissionRationale(int reqCode, boolean isShow, String... permissions) {
        if (permissions != null && permissions.length > 0) {
            // Requests the same permissions again at once with the same code, whatever isShow
            // says.
            PermissionsDispatcher.requestPermissions(this, reqCode, permissions);
        }
    }

    @Override
    public void showEnvChooseList() {
        // showEnvChooseView returns false when no chooser is displayed, and in that case the chain
        // moves straight on to the gallery.
        if (!mDebugEnvChoose.showEnvChooseView(guideImage)) {
            showGuideGallery();
        }
    }

    @Override
    public void showGuideGallery() {
        // If no gallery is shown, confirmation waits 1000 ms on guideImage instead of running at
        // once; a shown gallery reaches confirmLocationInfo through guideHide instead.
        if (!mGuideGallery.showGuideGallery()) {
            guideImage.postDelayed(mDelayedConfirm, 1000);
        }
    }

    // 引导隐藏回调
    @Override
    public void guideHide() {
        confirmLocationInfo();
    }

    // 选择环境回调
    @Override
    public void hideEnvChooseView() {
        showGuideGallery();
    }

    ///////////////////////////////////////////////////////////////////////////////
    // 定位相关信息
    ///////////////////////////////////////////////////////////////////////////////

    /**
     * 启动入口判断
     **/
    final void confirmLocationInfo() {
        // Flags the web view fragment to refresh before any destination page opens.
        WebViewFragment.isRefresh = true;

        // The saved city is a JSON string under "ucity". An empty value and one that fails to
        // parse both fall back to a fresh location lookup.
        final String cityStr = (String) SharedPreferencesUtil.getParam(this, "ucity", "");

        UserCity userCity = GsonUtils.fromJson(cityStr, UserCity.class);

        if (TextUtils.isEmpty(cityStr) || null == userCity) {
            requestLocationInfo();
            return;
        }

        // Asks the server whether the saved store's city is still active. True copies the same
        // JSON into WebViewFragment.userCity and opens home. False clears the saved city, so the
        // next start also skips this check, and then relocates. A failed call opens home without
        // setting WebViewFragment.userCity.
        new Retrofit().create(LocationApi.class)
                .checkCityActive(userCity.getStoreSysid())
                .onSuccess(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            WebViewFragment.userCity = GsonUtils.fromJson(cityStr, UserCity.class);
                            startHome();
                        } else {
                            SharedPreferencesUtil.setParam(SplashActivity.this, "ucity", "");
                            requestLocationInfo();
                        }
                    }
                }).onFailure(new Action1<CallException>() {
            @Override
            public void call(CallException callExeception) {
                startHome();
            }
        }).execute();
    }


    /**
     * 请求定位信息
     **/
    private void requestLocationInfo() {
        // The cached city name and coordinate string from LocationManager are reused only when
        // both are non-empty.
        String preLocationCityName = LocationManager.getInstance(this).getLocationCityName();
        String preLocationXY = LocationManager.getInstance(this).getLocationXY();
        if (!TextUtils.isEmpty(preLocationCityName) && !TextUtils.isEmpty(preLocationXY)) {
            LogUtils.e("SplashActivity", "权限允许后定位信息：CityName " + preLocationCityName + "\n 坐标 " + preLocationXY);
            // The coordinates are one comma-separated string. For example, "31.2,121.4" splits so
            // that 31.2 is passed as lat and 121.4 as lon.
            String[] locationXY = preLocationXY.split(",");
            // The located city name is recorded before the store request, so it is saved even if
            // that request fails.
            SharedPreferencesUtil.setParam(SplashActivity.this, ConstantsUtil.LOCATION_SUCCESS_CITY, preLocationCityName);
            confirmStoreInfo(Double.valueOf(locationXY[0]), Double.valueOf(locationXY[1]), preLocationCityName);
        } else {
            // Without a cached fix, a live request runs. A result with no city name and any
            // failure both send the user to the city chooser.
            LocationManager.getInstance(this).requestLocation(this, new LocationManager.LocationListener() {
                @Override
                public void onFindLocation(AMapLocation aMapLocation) {
                    if (aMapLocation != null && !TextUtils.isEmpty(aMapLocation.getCity())) {
                        SharedPreferencesUtil.setParam(SplashActivity.this, ConstantsUtil.LOCATION_SUCCESS_CITY, aMapLocation.getCity());
                        confirmStoreInfo(aMapLocation.getLatitude(), aMapLocation.getLongitude(), aMapLocation.getCity());
                    } else {
                        jump2LocationCityActivity();
                    }
                }

                @Override
                public void onFindLocationFail(int errorCode) {
                    jump2LocationCityActivity();
                }
            });
        }
    }

    /**
     * 跳转到定位切换城市页
     */
    private void jump2LocationCityActivity() {
        Intent intent = new Intent(this, LocationCityActivity.class);
        // The chooser opens with back disabled and the store-or-home city type, and the splash
        // then finishes so it is not returned to.
        intent.putExtra(ConstantsUtil.LOCATION_CAN_BACK, false);
        intent.putExtra("cityType", ConstantsUtil.LOCATION_TYPE_STORE_OR_HOME);
        startActivity(intent);
        finish();
    }

    /**
     * 重新定位、确认城市、门店信息
     */
    public void confirmStoreInfo(double lat, double lon, String city) {
        // getCityStore receives lon before lat, the reverse of this method's own parameter order.
        new Retrofit().create(LocationApi.class).getCityStore(lon, lat, city).onSuccess(new Action1<CityStoreEntity>() {
            @Override
            public void call(CityStoreEntity cityStoreEntity) {
                // A successful result is cached so that a later failed call can reuse it.
                ACache.get(SplashActivity.this).put(ConstantsUtil.LOCATION_CITY_STORE, cityStoreEntity);
                jump2HomeOrStoreConfirmActivity(cityStoreEntity);
            }
        }).onFailure(new Action1<CallException>() {
            @Override
            public void call(CallException e) {

                // On failure the last cached store result is used; with nothing cached, the city
                // chooser opens.
                CityStoreEntity cityStoreEntity = (CityStoreEntity) ACache.get(SplashActivity.this).getAsObject(ConstantsUtil.LOCATION_CITY_STORE);
                if (cityStoreEntity != null) {
                    jump2HomeOrStoreConfirmActivity(cityStoreEntity);
                } else {
                    jump2LocationCityActivity();
                }
            }
        }).execute();
    }


    /**
     * 跳转到门店确认页/首页
     */
    private void jump2HomeOrStoreConfirmActivity(CityStoreEntity cityStoreEntity) {
        // A null entity does nothing and leaves the splash open. Store info is saved in both
        // branches. With a store, the home tab opens; without one, the store confirmation page
        // gets the entity and no back action.
        if (cityStoreEntity != null) {
            if (cityStoreEntity.isHasStore()) {
                ConstantsUtil.saveStoreInfo(this, cityStoreEntity);
                startHome();
            } else {
                Intent intent = new Intent(this, StoreConfirmActivity.class);
                ConstantsUtil.saveStoreInfo(this, cityStoreEntity);
                intent.putExtra("CityStoreEntity", cityStoreEntity);
                intent.putExtra(ConstantsUtil.LOCATION_CAN_BACK, false);
                startActivity(intent);
                finish();
            }
        }
    }

    private void startHome() {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        // The home tab id travels as an extra under the RadioGroup class name as its key.
        intent.putExtra(RadioGroup.class.getName(), R.id.tab_home);
        startActivity(intent);
        // The fade applies to this transition, and finishing removes the splash from the back
        // stack.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }
}
