/*
 * Builds the personal-center tab: a pull-to-zoom scroll view around the content layout, showing
 * login state, avatar and name, a car-summary banner, rows that open native screens or web pages,
 * and a cache-size row. onCreateView binds the views, registers on EventBus and calls updateView.
 * Login, logout and user-info events call updateView again; when logged in, it fetches fresh user
 * info and the vehicle summary. Rows that need an account go through loginFirst, which sends the
 * user to LoginActivity with the target in "continueGoPage". Web rows take their URLs from the
 * lazily loaded app config and tag them with appfrom via addSourceQuery.
 */
package com.pribenix.velnedor.common.home;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.pribenix.android.framework.base.BaseFragment;
import com.pribenix.android.framework.base.userCenter.UserInfoUtil;
import com.pribenix.android.framework.base.userCenter.userBean.UserInfoBean;
import com.pribenix.android.framework.base.userCenter.userInterface.RequestCallbackInterface;
import com.pribenix.android.framework.helper.BitmapManager;
import com.pribenix.android.framework.network.Retrofit;
import com.pribenix.android.framework.network.response.CallException;
import com.pribenix.android.framework.statistic.PageEvent;
import com.pribenix.android.framework.views.clickshow.ClickShowRelativeLayout;
import com.pribenix.velnedor.AppConfig;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.api.CarApi;
import com.pribenix.velnedor.common.AboutActivity;
import com.pribenix.velnedor.common.MainActivity;
import com.pribenix.velnedor.common.buycar.CarSeriesActivity;
import com.pribenix.velnedor.common.login.LoginActivity;
import com.pribenix.velnedor.common.login.LoginHelper;
import com.pribenix.velnedor.common.login.RegistryActivity;
import com.pribenix.velnedor.common.personal.HelpActivity;
import com.pribenix.velnedor.common.personal.PersonalDetailActivity;
import com.pribenix.velnedor.common.wallet.MyWalletActivity;
import com.pribenix.velnedor.common.web.WebViewActivity;
import com.pribenix.velnedor.debug.H5DebugActivity;
import com.pribenix.velnedor.entities.usercenter.IUserInfo;
import com.pribenix.velnedor.entities.usercenter.UserEntity;
import com.pribenix.velnedor.event.LoginEvent;
import com.pribenix.velnedor.event.LogoutEvent;
import com.pribenix.velnedor.event.UserInfoUpdateEvent;
import com.pribenix.velnedor.helper.ActivityHelper;
import com.pribenix.velnedor.utils.DataCleanManagerUtil;
import com.pribenix.velnedor.utils.StringUtils;
import com.pribenix.velnedor.views.PullToZoomScrollView;
import com.pribenix.velnedor.views.bannerview.ViewPagerBannerView;

import de.greenrobot.event.EventBus;

import java.util.List;

import rx.functions.Action1;

@PageEvent(pageId = "user-list", pageName = "个人中心")
public class MyFragment extends BaseFragment {
    @BindView(R.id.loginArea)
    View mLoginArea;
    @BindView(R.id.userPhone)
    TextView mPhoneText;
    /**
     * Not bound by ButterKnife; created in onCreateView and returned as the fragment's root view.
     */
    PullToZoomScrollView mZoomView;
    @BindView(R.id.my_head)
    ImageView mHeadView;
    @BindView(R.id.head_bg)
    ImageView mHeadBg;
    @BindView(R.id.my_car_title)
    View mMyCarTitle;
    @BindView(R.id.my_car_item)
    RelativeLayout myCarItem;
    @BindView(R.id.viewPagerBannerView)
    ViewPagerBannerView viewPager;
    @BindView(R.id.clear_Data_size)
    TextView clearDataSize;
    @BindView(R.id.clear_Data_layout)
    ClickShowRelativeLayout clearDataLayout;

    /**
     * Set in onCreateView; updateView returns early while it is still null.
     */
    BitmapManager bitmapManager;

    /**
     * Time of the last accepted tap on the order row, used by myOrderItemClick to drop repeated
     * taps.
     */
    long lastTouchOrder=0l;
    long lastTouchPlan=0l;

    /**
     * Filled on first use by getConfigEntity and reused after that.
     */
    private AppConfig.ConfigEntity mConfigEntity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The content layout is inflated into the zoom view rather than returned directly, so
        // every bound view lives under mZoomView.
        mZoomView = new PullToZoomScrollView(getActivity());
        mZoomView.setContentView(View.inflate(getActivity(), R.layout.my_fragment_content_view,null));

        // Binding must happen before updateView, which reads mHeadView and returns early when it
        // is null.
        ButterKnife.bind(this, mZoomView);

        // The isRegistered check keeps the same instance from being registered twice when the view
        // is recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        bitmapManager = BitmapManager.getInstance(getContext());

        // Runs only after the views are bound and bitmapManager is set, so the login-dependent UI
        // is drawn on first display.
        updateView();
        return mZoomView;
    }

    @Override
    public void onResume() {
        // Recomputes the cache size on every resume, so cache changes made elsewhere show up when
        // returning to this tab.
        showData();
        super.onResume();
    }

    @OnClick(R.id.loginBtn)
    public void loginClick() {
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    @OnClick(R.id.registryBtn)
    public void registryClick() {
        startActivity(new Intent(getActivity(), RegistryActivity.class));
    }

    @OnClick(R.id.my_car_title)
    public void onTitleArrowClick() {
        myInfoClick();
    }

    /**
     * Debug entry that opens only in non-PRODUCTION builds. Returning false leaves the long press
     * unconsumed, so the framework also delivers the normal click on release.
     */
    @OnLongClick(R.id.my_car_title)
    public boolean onTitleArrowLongClick(){
        if(!AppConfig.PRODUCTION){
            Intent intent = new Intent(getActivity(), CarSeriesActivity.class);
            startActivity(intent);
        }
        return false;
    }

    @OnLongClick(R.id.my_head)
    public boolean myHeadLongClick(){
        if(!AppConfig.PRODUCTION){
            Intent intent = new Intent(getActivity(),H5DebugActivity.class);
            startActivity(intent);
        }
        return false;
    }

    @OnClick(R.id.my_head)
    public void myInfoClick(){
        // The string is not a URL here but a page key handed to LoginActivity as the page to
        // continue to.
        if(loginFirst("myUserInfo")){
            Intent intent = new Intent(getActivity(), PersonalDetailActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.my_order_item)
    public void myOrderItemClick(){
        // Drops taps within 500 ms of the last accepted one. For example, with an accepted tap at
        // t=1000, a tap at 1300 is ignored and a tap at 1600 goes through. Only accepted taps move
        // lastTouchOrder.
        if(System.currentTimeMillis() - lastTouchOrder < 500){
            return;
        }
        lastTouchOrder = System.currentTimeMillis();
        // The order URL comes from config and is tagged with the home router value as its appfrom
        // source.
        String url = getConfigEntity().getHrefUrls().getMyOrder();
        url = addSourceQuery(url, getConfigEntity().getRouters().getHome());

        if(loginFirst(url)){
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("linkUrl", url);
            startActivity(intent);
        }
    }

    @OnClick(R.id.my_plan_item)
    public void myPlanItemClick(){
        // Passes the plan tab id under RadioGroup's class name so MainActivity can pick the tab;
        // no login is required.
        Intent intent = new Intent(getActivity(),MainActivity.class);
        intent.putExtra(RadioGroup.class.getName(),R.id.tab_plan);
        startActivity(intent);
    }

    @OnClick(R.id.my_rush_car_item)
    public void myRushCarItemClick(){
        String url = getConfigEntity().getHrefUrls().getMyRushCarUrl();
        url = addSourceQuery(url,getConfigEntity().getRouters().getHome());
        if(loginFirst(url)){
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("linkUrl", url);
            startActivity(intent);
        }
    }

    @OnClick(R.id.my_tuan_item)
    public void myTuanItemClick(){
        String url = getConfigEntity().getHrefUrls().getGroupPurchaseUrl();
        url = addSourceQuery(url,getConfigEntity().getRouters().getHome());
        if(loginFirst(url)){
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("linkUrl", url);
            startActivity(intent);
        }
    }

    @OnClick(R.id.my_wallet_item)
    public void myWalletItemClick(){
        if(loginFirst("myWallet")){
            Intent intent = new Intent(getActivity(), MyWalletActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.my_oidcard_item)
    public void myOidCarItemClick(){
        if(loginFirst("myOilcard")){
            ActivityHelper.goOtherPage(getActivity(), "myOilcard");
        }
    }

    @OnClick(R.id.my_coupon_item)
    public void myCouponItemClick(){
        if(loginFirst("myCoupon")){
            ActivityHelper.goOtherPage(getActivity(), "myCoupon");
        }
    }

    @OnClick(R.id.help_center_item)
    public void helpCenterItemClick(){
        Intent intent = new Intent(getActivity(),HelpActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.about_us_item)
    public void aboutUSItemClick(){
        Intent intent = new Intent(getActivity(),AboutActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.client_call_item)
    public void clientCallItemClickI(){
        // An empty hotline falls back to the built-in number, and a bare number gets the tel:
        // prefix, so "400..." becomes "tel:400...". ACTION_DIAL only opens the dialer with the
        // number filled in.
        String result = getConfigEntity().getShowTitles().getHotline();
        if (TextUtils.isEmpty(result)) {
            result = "tel:400-123-4567";
        } else if (!result.startsWith("tel:")) {
            result = "tel:" + result;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(result));
        getActivity().startActivity(intent);
    }

    @OnClick(R.id.my_intention_item)
    public void myIntentionItemClick(){
        String url = getConfigEntity().getHrefUrls().getMyIntentionUrl();
        url = addSourceQuery(url,getConfigEntity().getRouters().getHome());
        if(loginFirst(url)){
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("linkUrl", url);
            startActivity(intent);
        }
    }

    /**
     * Loads the config only once per fragment instance; later config changes are not picked up
     * until the fragment is recreated.
     */
    private AppConfig.ConfigEntity getConfigEntity(){
        if(mConfigEntity == null){
            mConfigEntity = AppConfig.getAppConfig(getActivity());
        }
        return mConfigEntity;
    }

    /**
     * Appends appfrom only to URLs with a '#' fragment, placing the query after the fragment. For
     * example, "h/x#/order" with from "home" becomes "h/x#/order?appfrom=home", and "h/x#/o?a=1"
     * becomes "h/x#/o?a=1&appfrom=home". URLs with no '#', an empty or null url, or a fragment
     * that already contains appfrom are returned unchanged.
     */
    private String addSourceQuery(String url,String from){
        if(!TextUtils.isEmpty(url)){
            int last = url.lastIndexOf("#");
            if(last != -1){   // 获取#后面的结尾
                String tail = url.substring(last, url.length());
                if(!TextUtils.isEmpty(tail)){
                    if(!tail.contains("appfrom")){
                        url += tail.indexOf('?') != -1 ? "&" : "?";
                        url += "appfrom=" + from;
                    }
                }
            }
        }
        return url;
    }

    /**
     * Returns true when logged in. Otherwise it opens LoginActivity with the target (a URL or page
     * key) as "continueGoPage" and returns false, so the caller starts nothing itself.
     */
    private boolean loginFirst(String url){
        // 跳转前判断是否要先登录
        if(!LoginHelper.isLogin()){
            Intent intent = new Intent(getActivity(),LoginActivity.class);
            intent.putExtra("continueGoPage",url);
            startActivity(intent);
            return false;
        }
        return true;
    }

    /**
     * 登录成功后更新界面
     */
    public void onEvent(LoginEvent event) {
        updateView();
    }

    /**
     * 退出登录后更新界面
     */
    public void onEvent(LogoutEvent event) {
        updateView();
    }

    /**
     * A user-info change redraws the same way as a login, including a new network refresh.
     */
    public void onEvent(UserInfoUpdateEvent event){
        updateView();
    }

    /**
     * The early return covers events that arrive before onCreateView has bound the views. The car
     * section is hidden first and shown again only if the vehicle summary returns entries. A
     * logged-in user sees cached info at once, then network refreshes of both the profile and the
     * vehicles.
     */
    private void updateView(){
        if(mHeadView == null || bitmapManager == null){
            return;
        }
        hideMyCarItem();
        if(LoginHelper.isLogin()){
            updateMyInfoView(LoginHelper.getUserInfo());
            updateUserInfo(LoginHelper.getUserId());
            updateAllVehicleSummary();
        }else{
            mHeadView.setImageResource(R.mipmap.default_head);
            mLoginArea.setVisibility(View.VISIBLE);
            mPhoneText.setVisibility(View.GONE);
        }
    }

    /**
     * A null userInfo changes nothing. An empty portrait keeps whatever image is already shown; a
     * portrait without "http" is treated as a path and expanded by StringUtils.getImageUrl. The
     * label shows the nickname, or the phone number when the nickname is empty.
     */
    private void updateMyInfoView(IUserInfo userInfo){
        if(userInfo == null){
            return;
        }
        Drawable defaultImg = getResources().getDrawable(R.mipmap.default_head);
        if (!TextUtils.isEmpty(userInfo.getHeadPortrait())) {
            String headImage = userInfo.getHeadPortrait();
            if (!headImage.contains("http")) {
                headImage = StringUtils.getImageUrl(headImage);
            }
            bitmapManager.bindView(mHeadView,defaultImg, defaultImg, headImage);
        }
        mLoginArea.setVisibility(View.GONE);
        mPhoneText.setVisibility(View.VISIBLE);

        String name = userInfo.getNickName();
        mPhoneText.setText(TextUtils.isEmpty(name) ? userInfo.getPhoneNumber() : name);
    }

    @Override
    public void onDestroyView() {
        // Paired with the registration in onCreateView, so events stop once the view is gone.
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void updateUserInfo(String userId){
        UserInfoUtil.getUserInfo(getContext(),new RequestCallbackInterface<UserInfoBean>(){

            @Override
            public void onSuccess(UserInfoBean userInfo) {
                // The response is saved through LoginHelper before redrawing, so later reads of
                // the cached user match the screen.
                UserEntity entity = new UserEntity(userInfo);
                LoginHelper.updateUserInfo(entity);
                updateMyInfoView(entity);
            }

            @Override
            public void onFailure(@NonNull CallException e) {
                // A 401 shows a toast and logs out, which in turn raises the logout path. Other
                // failures are ignored and leave the cached info on screen.
                if(e.getErrorCode() == 401){ // 登录已过期
                    Toast.makeText(getActivity(), "登录状态已过期，请重新登录", Toast.LENGTH_SHORT).show();
                    LoginHelper.logout(true);
                }
            }
        });
    }

    /**
     * A null or empty list, or any failure, hides the car section; otherwise the section is shown
     * and the list is handed to the banner as it is.
     */
    public void updateAllVehicleSummary(){
        new Retrofit()
                .create(CarApi.class)
                .getAllVehicleSummary(LoginHelper.getUserId())
                .onSuccess(new Action1<List>() {
                    @Override
                    public void call(List myCarInfoEntities) {
                        if(myCarInfoEntities == null || myCarInfoEntities.size() == 0){
                            hideMyCarItem();
                        }else{
                            showMyCarItem();
                            viewPager.setData(myCarInfoEntities);
                        }
                    }
                })
                .onFailure(new Action1<CallException>() {
                    @Override
                    public void call(CallException e) {
                        hideMyCarItem();
                    }
                })
                .execute();
    }

    /**
     * Null checks let this run before binding, as updateView and the network callbacks may.
     */
    private void hideMyCarItem(){
        if(myCarItem != null){
            myCarItem.setVisibility(View.GONE);
        }
        if(mMyCarTitle != null){
            mMyCarTitle.setVisibility(View.GONE);
        }
    }

    private void showMyCarItem(){
        if(myCarItem != null){
            myCarItem.setVisibility(View.VISIBLE);
        }
        if(mMyCarTitle != null){
            mMyCarTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both the cache row and its size label clear all cache, then call showData to refresh the
     * shown size.
     */
    @OnClick({R.id.clear_Data_layout, R.id.clear_Data_size})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_Data_size:
            case R.id.clear_Data_layout:
                Toast.makeText(getActivity(), R.string.clear_database, Toast.LENGTH_LONG).show();
                DataCleanManagerUtil.clearAllCache(getActivity());
                showData();
                break;
        }
    }

    /**
     * Hides the label only when the size string is exactly "0K". Any exception is printed and
     * swallowed, leaving the label as it was.
     */
    public void showData() {
        try {
            clearDataSize.setText(DataCleanManagerUtil.getTotalCacheSize(getActivity()));
            if (DataCleanManagerUtil.getTotalCacheSize(getActivity()).equals("0K")) {
                clearDataSize.setVisibility(View.GONE);
            } else {
                clearDataSize.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
