/*
 * Builds the home screen from several server responses and keeps its countdown timers running.
 * onActivityCreated picks a store, either from a saved city or from a location lookup, and then
 * requests the index data, the scrolling radio messages and the buy-car notes. Each response calls
 * a bind method that inflates or fills one section of the scroll view. Flash-sale and group-buy
 * rows put their day, hour, minute and second TextViews into four static lists at the same index.
 * One background thread ticks those lists every second through updateViewHandler and starts a full
 * reload when a row reaches zero. cityId is shared state, set from the saved city, the store
 * lookup or an EventBus city change, and the index and note request bodies carry its value at call
 * time.
 */
package com.pribenix.velnedor.common.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velterio.FlowLayout;
import com.sina.weibo.sdk.utils.LogUtil;
import com.sina.weibo.sdk.utils.UIUtils;
import com.umeng.analytics.MobclickAgent;
import com.pribenix.android.framework.base.BaseFragment;
import com.pribenix.android.framework.helper.BitmapManager;
import com.pribenix.android.framework.helper.LocationManager;
import com.pribenix.android.framework.statistic.EventRecorder;
import com.pribenix.android.framework.statistic.PageEvent;
import com.pribenix.android.framework.utils.LogUtils;
import com.pribenix.android.framework.utils.NetWorkUtils;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.api.IndexDataOperater;
import com.pribenix.velnedor.api.RetrofitAPIManager;
import com.pribenix.velnedor.common.MainActivity;
import com.pribenix.velnedor.common.web.WebViewActivity;
import com.pribenix.velnedor.common.web.WebViewFragment;
import com.pribenix.velnedor.entities.Index.GetStoreEntity;
import com.pribenix.velnedor.entities.Index.GetStoreRequestEntity;
import com.pribenix.velnedor.entities.Index.IndexBuyCarNoteEntity;
import com.pribenix.velnedor.entities.Index.IndexBuyCarNoteRequestEntity;
import com.pribenix.velnedor.entities.Index.IndexDataEntity;
import com.pribenix.velnedor.entities.Index.IndexRadiosEntity;
import com.pribenix.velnedor.entities.Index.UserCity;
import com.pribenix.velnedor.utils.ConstantsUtil;
import com.pribenix.velnedor.utils.DateUtil;
import com.pribenix.android.framework.utils.GsonUtils;
import com.pribenix.velnedor.utils.PriceFormatUtils;
import com.pribenix.velnedor.utils.ProgressDialogUtils;
import com.pribenix.velnedor.utils.SharedPreferencesUtil;
import com.pribenix.velnedor.utils.UmengEventUtils;
import com.pribenix.velnedor.views.VerticalSwipeRefreshLayout;
import com.pribenix.velnedor.views.bannerview.ViewPagerIndexBannerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * Tagged for page statistics. As the swipe layout's refresh listener, this fragment receives
 * onRefresh when the user pulls down.
 */
@PageEvent(pageId = "pHomeNativeFragment", pageName = "首页native")
public class HomeNativeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Shared-preferences key under which onEventMainThread stores the chosen UserCity as JSON and
     * selectCity reads it back.
     */
    private static final String UCITY_KEY = "ucity";

    /**
     * Log tag, taken from the runtime simple class name.
     */
    String TAG = getClass().getSimpleName();

    /**
     * Pull-to-refresh container. The swipe gesture calls onRefresh, and stopRefresh hides its
     * spinner when the index request ends.
     */
    @Bind(R.id.swp_refresh)
    VerticalSwipeRefreshLayout swpRefresh;
    /**
     * Wrapper of the top carousel. initBanner shows it only when the response has at least one
     * home advertisement.
     */
    @Bind(R.id.rl_galleryTop)
    RelativeLayout mTopBanner;
    @Bind(R.id.img_address)
    ImageView imgAddress;
    /**
     * Holds the scrolling message strip. bindRadio shows or hides it, and the close icon hides it
     * for the rest of the process.
     */
    @Bind(R.id.layout_radio)
    RelativeLayout layoutRadio;
    @Bind(R.id.view_flipper)
    ViewFlipper viewFlipper;
    @Bind(R.id.img_car1)
    ImageView imgCar1;
    @Bind(R.id.tvw_title1)
    TextView tvwTitle1;
    @Bind(R.id.tvw_guide_price1)
    TextView tvwGuidePrice1;
    @Bind(R.id.tvw_sale_price1)
    TextView tvwSalePrice1;
    @Bind(R.id.tvw_cuts_price1)
    TextView tvwCutsPrice1;
    /**
     * Left hot-car card. Its title view carries the brand name and goods id as tags, which the
     * click handler reads to build the detail page URL.
     */
    @Bind(R.id.layout_special_item)
    LinearLayout layoutSpecialItem;
    @Bind(R.id.img_car2)
    ImageView imgCar2;
    @Bind(R.id.tvw_title2)
    TextView tvwTitle2;
    @Bind(R.id.tvw_guide_price2)
    TextView tvwGuidePrice2;
    @Bind(R.id.tvw_sale_price2)
    TextView tvwSalePrice2;
    @Bind(R.id.tvw_cuts_price2)
    TextView tvwCutsPrice2;
    /**
     * Right hot-car card, filled only when the response has a second hot car. Its title tags are
     * read on click in the same way as the left card's.
     */
    @Bind(R.id.layout_special_item1)
    LinearLayout layoutSpecialItem1;
    /**
     * Whole hot-car section, hidden by bindSpecialSalesPart when the hot-car list is null or
     * empty.
     */
    @Bind(R.id.layout_special)
    LinearLayout layoutSpecial;
    /**
     * Four ad slots, matched in bindBanner to the position codes syp4, syp3, syp2 and syp1 of the
     * advertise list.
     */
    @Bind(R.id.img_banner4)
    ImageView imgBanner4;
    @Bind(R.id.layout_banner4)
    LinearLayout layoutBanner4;
    @Bind(R.id.img_banner3)
    ImageView imgBanner3;
    @Bind(R.id.layout_banner3)
    LinearLayout layoutBanner3;
    @Bind(R.id.img_banner2)
    ImageView imgBanner2;
    @Bind(R.id.layout_banner2)
    LinearLayout layoutBanner2;
    @Bind(R.id.img_banner1)
    ImageView imgBanner1;
    @Bind(R.id.layout_banner1)
    LinearLayout layoutBanner1;
    @Bind(R.id.layout_gcbj1)
    LinearLayout layoutGcbj1;
    @Bind(R.id.layout_gcbj2)
    LinearLayout layoutGcbj2;
    /**
     * Buy-car notes section with two columns: layoutGcbj1 takes even-indexed notes and layoutGcbj2
     * takes odd-indexed ones.
     */
    @Bind(R.id.layout_gcbj)
    LinearLayout layoutGcbj;
    @Bind(R.id.img_promise1)
    ImageView imgPromise1;
    @Bind(R.id.tvw_promise_title1)
    TextView tvwPromiseTitle1;
    @Bind(R.id.tvw_promise_info1)
    TextView tvwPromiseInfo1;
    @Bind(R.id.img_promise2)
    ImageView imgPromise2;
    @Bind(R.id.tvw_promise_title2)
    TextView tvwPromiseTitle2;
    @Bind(R.id.tvw_promise_info2)
    TextView tvwPromiseInfo2;
    @Bind(R.id.img_promise3)
    ImageView imgPromise3;
    @Bind(R.id.tvw_promise_title3)
    TextView tvwPromiseTitle3;
    @Bind(R.id.tvw_promise_info3)
    TextView tvwPromiseInfo3;

    /**
     * layoutContent and layoutException are toggled as a pair. Content shows after a bound
     * response, and the exception view with its reload button shows after a failed request.
     */
    @Bind(R.id.layout_content)
    LinearLayout layoutContent;
    @Bind(R.id.layout_exception)
    RelativeLayout layoutException;
    @Bind(R.id.btn_reload)
    Button btnReload;

    /**
     * The group-buy and flash-sale containers are both cleared and rebuilt from scratch on every
     * index response.
     */
    @Bind(R.id.layout_groupon)
    LinearLayout layoutGroupon;
    @Bind(R.id.layout_sgzc)
    LinearLayout layoutSgzc;


    /**
     * Store labels, filled from the saved city, from the store lookup or from a city change event.
     */
    @Bind(R.id.tvw_storeAddress)
    TextView tvwStoreAddress;
    @Bind(R.id.tvw_storeName)
    TextView tvwStoreName;

    /**
     * Sends the radio request. It is created in onActivityCreated, so getIndexRadio needs that
     * method to have run first.
     */
    IndexDataOperater indexDataOperater;
    /**
     * Inflater for the dynamic rows, fetched in onActivityCreated before any bind method runs.
     */
    LayoutInflater inflater;

    @Bind(R.id.scrollview)
    ScrollView scrollView;
    @Bind(R.id.img_radio_close)
    ImageView imgRadioClose;
    @Bind(R.id.layout_contact)
    LinearLayout layoutContact;
    @Bind(R.id.img_special_right_arrow)
    ImageView imgSpecialRightArrow;
    @Bind(R.id.layout_special_title)
    LinearLayout layoutSpecialTitle;

    /**
     * Holds one dot per carousel page. initIndicator rebuilds it, and onPageSelected enables the
     * dot of the current page.
     */
    @Bind(R.id.indicator)
    LinearLayout llIndicator;

    @Bind(R.id.bannerView)
    ViewPagerIndexBannerView mBannerView;

    /**
     * Last index response. The bind methods that take no argument read their section from it, so
     * getIndex sets it before calling them.
     */
    IndexDataEntity indexDataEntity = null;//首页

    /**
     * Static flags, set true in onActivityCreated and false in onStop and onDestroyView.
     * onActivityCreated checks refreshIndexData before it shows the dialog and loads.
     */
    public static boolean refreshIndexData = true; //首页数据更新开关
    public static boolean refreshRadioData = true; //弹幕数据更新开关
    /**
     * Static, so once the user closes the strip it stays hidden for every later bindRadio in the
     * process, including in new instances of this fragment.
     */
    static boolean isUserCloseRadio = false;//是否用户手动关闭弹幕
    /**
     * Initial city and store ids, kept until selectCity, bindStoreInfo or a city change event
     * replaces them. cityId goes into each index and note request body.
     */
    String cityId = "7d04e3a1-ee87-431c-9aa7-ac245014c51a";//门店城市id
    String storeId = "3e2e75b0-0f39-43a4-913d-4864acf6871d";//门店id

    /**
     * Countdown TextViews of every flash-sale and group-buy row. The four lists grow together, one
     * entry per row, so index i in each list points to the same row. They are static and are read
     * by both the countdown pass and updateViewHandler.
     */
    public static List<TextView> list_day, list_hour, list_minute, list_second;

    /**
     * Countdown thread, started once per instance from onActivityCreated. DJSFlag keeps its loop
     * running until onDestroy clears it.
     */
    Thread DJSthread = null;
    boolean DJSFlag = true;
    Map<String, String> map_ekv = new HashMap<String, String>();

    /**
     * Index of the enabled indicator dot, kept so onPageSelected can disable it when another page
     * is selected.
     */
    private int lastPosition;
    /**
     * Picks the starting dot in initIndicator. When true, dot 0 is enabled; when false, the dot at
     * the banner's current position is enabled.
     */
    private boolean notRefresh = true;
    /**
     * Banner that already has the page listener. initBanner runs on every response, so this check
     * adds the listener once per banner view and keeps listeners from stacking.
     */
    private ViewPagerIndexBannerView pageListenedBanner;

    /**
     * Passed to MainActivity in onCreateView to receive its touch events.
     */
    MainActivity.MyOnTouchListener myOnTouchListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views must be bound before the refresh layout is configured below and before any
        // bind method touches a field.
        View view = inflater.inflate(R.layout.fragment_home_fragment__native, container, false);
        ButterKnife.bind(this, view);
        swpRefresh.setEnabled(true);
        swpRefresh.setOnRefreshListener(this);
        swpRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        ((MainActivity) getActivity()).registerMyOnTouchListener(myOnTouchListener);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // selectCity, the location request, the animations and startWebViewActivity all use con,
        // so it is set before any of them run.
        con = getActivity();
        refreshIndexData = true;
        refreshRadioData = true;
        indexDataOperater = new IndexDataOperater();

        // The lists must exist before refreshDJSView starts the thread, because its first pass on
        // the main thread reads their sizes.
        list_day = new ArrayList<TextView>();
        list_hour = new ArrayList<TextView>();
        list_minute = new ArrayList<TextView>();
        list_second = new ArrayList<TextView>();

        // Registering the same subscriber twice makes the greenrobot bus throw, hence the guard.
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        // Created here because bindFlashSalesPart and bindGrouponPart call addAll on them.
        activityList1 = new ArrayList<>();
        ActivityListEntity = new ArrayList<>();

        inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Runs before getIndex so the request body already carries a saved city's cityId. Without
        // a saved city, the location lookup later loads the index again with the found store's
        // city.
        selectCity();
        // The null check keeps one countdown thread per fragment instance.
        if (DJSthread == null)
            refreshDJSView();
        // Gives the carousel wrapper full width and a wrap-content height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mTopBanner.setLayoutParams(layoutParams);

        // The radio request does not depend on the flag, so it is sent on every onActivityCreated.
        getIndexRadio();
        // The flag is set at the top of this method, so this branch runs here. Only onStop and
        // onDestroyView clear it.
        if (refreshIndexData) {
            ProgressDialogUtils.showDialog(getActivity(), "正在加载数据，请稍后...");
            getIndex();
            getIndexBuyCarNote();
        }
    }

    /**
     * 默认加载当前城市、当前城市门店， 用户打开app时判断有选择过城市则加载用户选择的城市和城市门店
     */
    private void selectCity() {
        // The default empty string means nothing has been saved yet. That case and a JSON that
        // parses to null both fall back to the location lookup.
        String cityStr = (String) SharedPreferencesUtil.getParam(getContext(), UCITY_KEY, "");
        if (!TextUtils.isEmpty(cityStr)) {
            // The parsed city is kept in the static WebViewFragment.userCity, which bindStoreInfo
            // checks later.
            WebViewFragment.userCity = com.pribenix.android.framework.utils.GsonUtils.fromJson(cityStr, UserCity.class);
            if (WebViewFragment.userCity != null) {
                tvwStoreName.setText(WebViewFragment.userCity.getStoreName());
                tvwStoreAddress.setText(WebViewFragment.userCity.getStoreAddress());
                cityId = WebViewFragment.userCity.getCityId();
                // storeId is taken from getStoreSysid, not from a plain store id.
                storeId = WebViewFragment.userCity.getStoreSysid();
            } else {
                // The location callback later calls getStoreInfoByLatLng, which binds a store and
                // then reloads the index and the notes.
                LocationManager.getInstance(con).requestLocation(con, locationListener);
            }
        } else {
            LocationManager.getInstance(con).requestLocation(con, locationListener);
        }
    }


    /**
     * Each id in the annotation is routed to this method. The switch below dispatches by view id
     * and logs each handled click to both EventRecorder and MobclickAgent, except reload.
     */
    @OnClick({2131493131, 2131493135, 2131493185, 2131493188, 2131493194, 2131493173, 2131493177, 2131493149,
            2131493151})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.img_address://地址
                startWebViewActivity(false, "", ConstantsUtil.h5UrlDomain + "store");
                EventRecorder.onClickEvent(this, UmengEventUtils.LOCATIONID);
                MobclickAgent.onEvent(getActivity(), UmengEventUtils.LOCATIONID);
                break;
            case R.id.img_radio_close://关闭弹幕
                // The static flag is set first so that a later bindRadio does not show the strip
                // again.
                isUserCloseRadio = true;
                layoutRadio.setVisibility(View.GONE);
                EventRecorder.onClickEvent(this, UmengEventUtils.CLOSECAST);
                MobclickAgent.onEvent(getActivity(), UmengEventUtils.CLOSECAST);
                break;
            case R.id.layout_contact://跳转去打电话
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed.
                Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                EventRecorder.onClickEvent(this, UmengEventUtils.TALKPHONE);
                MobclickAgent.onEvent(getActivity(), UmengEventUtils.TALKPHONE);
                startActivity(it);
                break;
            case R.id.btn_reload://重新加载
                // The spinner is turned on by hand because onRefresh is called directly here, not
                // by the swipe gesture. stopRefresh turns it off when the index request ends.
                swpRefresh.setRefreshing(true);
                onRefresh();
                break;
            case R.id.layout_promise1://详见退款说明页面
                startWebViewActivity(false, "", ConstantsUtil.h5UrlDomain + "refund-notice");
                EventRecorder.onClickEvent(this, UmengEventUtils.REFUND_NOTTICE);
                MobclickAgent.onEvent(getActivity(), UmengEventUtils.REFUND_NOTTICE);
                break;
            case R.id.layout_promise2://详见爱车无忧服务
            // Promise slots 2 and 3 open the same page and log the same event.
            case R.id.layout_promise3:
                startWebViewActivity(false, "", ConstantsUtil.h5UrlDomain + "warranty-services");
                EventRecorder.onClickEvent(this, UmengEventUtils.WARRANTY_SERVICES);
                MobclickAgent.onEvent(getActivity(), UmengEventUtils.WARRANTY_SERVICES);
                break;
            case R.id.layout_special_title://跳转到 特价现车筛选页面
                startWebViewActivity(false, "特价现车", ConstantsUtil.h5UrlDomain + "hotcar");
                EventRecorder.onClickEvent(this, UmengEventUtils.SPECILA_SALES_TITLE);
                MobclickAgent.onEvent(getActivity(), UmengEventUtils.SPECILA_SALES_TITLE);
                break;
            case R.id.layout_special_item://跳转到 车辆详情页面
                // Reads the tags set in bindSpecialSalesPart: the page title is the brand name and
                // the URL carries the goods id. For example, goods id g1 gives h5UrlDomain plus
                // "product?id=g1".
                startWebViewActivity(false, tvwTitle1.getTag(R.id.special_brandName1).toString(), ConstantsUtil.h5UrlDomain + "product?id=" + tvwTitle1.getTag(R.id.special_carGoodsId1).toString());
                EventRecorder.onClickEvent(this, UmengEventUtils.SPECILA_SALES_LEFT);
                MobclickAgent.onEvent(getActivity(), UmengEventUtils.SPECILA_SALES_LEFT);
                break;
            case R.id.layout_special_item1://跳转到 车辆详情页面
                startWebViewActivity(false, tvwTitle2.getTag(R.id.special_brandName2).toString(), ConstantsUtil.h5UrlDomain + "product?id=" + tvwTitle2.getTag(R.id.special_carGoodsId2).toString());
                EventRecorder.onClickEvent(this, UmengEventUtils.SPECILA_SALES_RIGHT);
                MobclickAgent.onEvent(getActivity(), UmengEventUtils.SPECILA_SALES_RIGHT);
                break;
        }

    }

//--------------------------------------------------------HomeBanner：轮播图----------------------------------------------------------------

    /**
     * 轮播tbody
     */
    public void bindTopBanner(List<IndexDataEntity.ResultEntity.HomeAdvertiseEntity> list) {
        // A null or empty list leaves the carousel as it was.
        if (list != null && list.size() > 0) {
            initBanner(list);
        }

    }


    /**
     * 初始化轮播数据
     */
    private void initBanner(final List<IndexDataEntity.ResultEntity.HomeAdvertiseEntity> list) {
        if (mTopBanner != null) {
            mTopBanner.setVisibility(View.VISIBLE);
            // setData replaces the pages on every response.
            mBannerView.setData(list);

            if (pageListenedBanner != mBannerView) {
            pageListenedBanner = mBannerView;
            mBannerView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Maps the pager position onto the dot count; with 3 dots, position 7 becomes
                    // 1. The check on lastPosition guards against a dot row rebuilt with fewer
                    // dots since the last selection, for example lastPosition 4 after the list
                    // shrank to 3 ads.
                    position = position % llIndicator.getChildCount();
                    llIndicator.getChildAt(position).setEnabled(true);
                    if (position != lastPosition && lastPosition < llIndicator.getChildCount()) {
                        llIndicator.getChildAt(lastPosition).setEnabled(false);
                    }
                    lastPosition = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            }
            // size is the ad count, and initIndicator draws one dot per ad.
            int size = 0;
            if (list != null && !list.isEmpty()) {
                size = list.size();
            }
            initIndicator(size, list);
        }

    }

    /**
     * 初始化轮播底部指示点
     */
    private void initIndicator(int size, List<IndexDataEntity.ResultEntity.HomeAdvertiseEntity> adBeanList) {
        if (adBeanList == null || adBeanList.size() == 0) {
            return;
        }
        if (llIndicator != null) {
            // Old dots are removed so that a refresh does not add a second row of dots.
            llIndicator.removeAllViews();
        }
        for (int i = 0; i < size; i++) {
            ImageView indicator = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The 20 gap is a raw pixel value, because LayoutParams margins are in pixels.
            params.rightMargin = 20;
            indicator.setLayoutParams(params);
            indicator.setBackgroundResource(R.drawable.indicator_bg);
            if (notRefresh) {
                if (i == 0) {
                    indicator.setEnabled(true);
                } else {
                    indicator.setEnabled(false);
                }
            } else {
                if (i == mBannerView.getCurrentPosition()) {
                    indicator.setEnabled(true);
                } else {
                    indicator.setEnabled(false);
                }
            }
            llIndicator.addView(indicator);
        }
    }

//--------------------------------------------------------HomeRadio：弹幕----------------------------------------------------------------

    public void bindRadio(IndexRadiosEntity entity) {
        // The strip shows only if the user has not closed it and the response is a success with at
        // least one message. Otherwise it is hidden.
        if (!isUserCloseRadio && entity != null && entity.isSuccess() != false && entity.getResult() != null && entity.getResult().size() > 0) {
            layoutRadio.setVisibility(View.VISIBLE);
            // The animations are loaded through con, so onActivityCreated must have set it.
            Animation inAnim = AnimationUtils.loadAnimation(con, R.anim.push_up_in);
            Animation outAnim = AnimationUtils.loadAnimation(con, R.anim.push_up_out);
            viewFlipper.setInAnimation(inAnim);
            viewFlipper.setOutAnimation(outAnim);
            // Old messages are removed, so each response replaces the strip's content instead of
            // appending to it.
            viewFlipper.removeAllViews();
            for (int i = 0; i < entity.getResult().size(); i++) {
                View v = inflater.inflate(R.layout.item_index_radio, null);
                TextView tvwRadio = (TextView) v.findViewById(R.id.tvw_radio);
                tvwRadio.setText(entity.getResult().get(i).getSummary());
                viewFlipper.addView(v);
            }
            // The flipper cycles through one row per message, using the push-up in and out
            // animations.
            viewFlipper.startFlipping();
        } else {
            layoutRadio.setVisibility(View.GONE);
        }
    }

    Response.Listener getIndexRadioOKListener = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            // An empty body leaves the strip as it was.
            if (response != null && !response.equals("")) {
                IndexRadiosEntity resultEntity = (IndexRadiosEntity) GsonUtils.jsonToBean(response, IndexRadiosEntity.class);
                bindRadio(resultEntity);
            }
        }
    };
    /**
     * Errors are ignored, and the strip keeps its current state.
     */
    Response.ErrorListener getIndexRadioErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
        }
    };

//--------------------------------------------------------SpecialSalesPart：特价现车----------------------------------------------------------------

    public void bindSpecialSalesPart() {
        // Reads the first two hot cars: item 0 fills the left card and item 1 the right one. The
        // right card starts INVISIBLE, keeping its layout space, and becomes visible only when
        // there is a second item.
        if (indexDataEntity.getResult().getHotCarGoodsList() != null && indexDataEntity.getResult().getHotCarGoodsList().size() > 0) {
            String img1 = indexDataEntity.getResult().getHotCarGoodsList().get(0).getPicURL();
            String title1 = indexDataEntity.getResult().getHotCarGoodsList().get(0).getTitle();
            String brandName1 = indexDataEntity.getResult().getHotCarGoodsList().get(0).getBrandName();
            String carGoodsId1 = indexDataEntity.getResult().getHotCarGoodsList().get(0).getCarGoodsId();
            // Prices go through PriceFormatUtils and are shown with the 万元 unit. The cut is the
            // price gap exactly as the server sends it.
            String guide_price1 = PriceFormatUtils.getDecimalFormatString(indexDataEntity.getResult().getHotCarGoodsList().get(0).getOfficialPrice());
            String price1 = PriceFormatUtils.getDecimalFormatString(indexDataEntity.getResult().getHotCarGoodsList().get(0).getYmcPrice());
            String cut1 = PriceFormatUtils.getDecimalFormatString(indexDataEntity.getResult().getHotCarGoodsList().get(0).getPriceGap());
            if (!TextUtils.isEmpty(img1))
                BitmapManager.getInstance(getContext()).bindView(imgCar1, ConstantsUtil.imgUrlDomain + img1);
            tvwTitle1.setText(title1);
            // The tags keep the brand name and goods id for the click handler in OnClick.
            tvwTitle1.setTag(R.id.special_brandName1, brandName1);
            tvwTitle1.setTag(R.id.special_carGoodsId1, carGoodsId1);
            tvwGuidePrice1.setText("市场指导价：" + guide_price1 + "万元");
            // setFlags replaces the paint's flag set with strike-through, which crosses out the
            // guide price.
            tvwGuidePrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tvwSalePrice1.setText(price1);
            tvwCutsPrice1.setText("直降" + cut1 + "万元");

            layoutSpecialItem.setVisibility(View.VISIBLE);
            layoutSpecialItem1.setVisibility(View.INVISIBLE);
            layoutSpecial.setVisibility(View.VISIBLE);

            if (indexDataEntity.getResult().getHotCarGoodsList() != null && indexDataEntity.getResult().getHotCarGoodsList().size() > 1) {
                String img2 = indexDataEntity.getResult().getHotCarGoodsList().get(1).getPicURL();
                String title2 = indexDataEntity.getResult().getHotCarGoodsList().get(1).getTitle();
                String brandName2 = indexDataEntity.getResult().getHotCarGoodsList().get(1).getBrandName();
                String carGoodsId2 = indexDataEntity.getResult().getHotCarGoodsList().get(1).getCarGoodsId();
                String guide_price2 = PriceFormatUtils.getDecimalFormatString(indexDataEntity.getResult().getHotCarGoodsList().get(1).getOfficialPrice());
                String price2 = PriceFormatUtils.getDecimalFormatString(indexDataEntity.getResult().getHotCarGoodsList().get(1).getYmcPrice());
                String cut2 = PriceFormatUtils.getDecimalFormatString(indexDataEntity.getResult().getHotCarGoodsList().get(1).getPriceGap());
                if (!TextUtils.isEmpty(img2))
                    BitmapManager.getInstance(getContext()).bindView(imgCar2, ConstantsUtil.imgUrlDomain + img2);
                tvwTitle2.setText(title2);
                tvwTitle2.setTag(R.id.special_brandName2, brandName2);
                tvwTitle2.setTag(R.id.special_carGoodsId2, carGoodsId2);
                tvwGuidePrice2.setText("市场指导价：" + guide_price2 + "万元");
                tvwGuidePrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                tvwSalePrice2.setText(price2);
                tvwCutsPrice2.setText("直降" + cut2 + "万元");

                layoutSpecialItem.setVisibility(View.VISIBLE);
                layoutSpecialItem1.setVisibility(View.VISIBLE);

            }

        } else {
            // An empty or null hot-car list hides the whole section.
            layoutSpecial.setVisibility(View.GONE);
        }
    }

//--------------------------------------------------------BannerPart：banner广告----------------------------------------------------------------

    public void bindBanner() {
        // The method expects a non-null advertise list in the stored response.
        List<IndexDataEntity.ResultEntity.AdvertiseListEntity> list = indexDataEntity.getResult().getAdvertiseList();
        // All four slots start hidden so a slot missing from this response does not keep an old
        // ad. Each entry then shows the slot whose position code it names.
        layoutBanner1.setVisibility(View.GONE);
        layoutBanner2.setVisibility(View.GONE);
        layoutBanner3.setVisibility(View.GONE);
        layoutBanner4.setVisibility(View.GONE);
        for (int i = 0; i < list.size(); i++) {
            // The link and id are copied into finals for the click lambdas. If two entries share a
            // code, the later entry takes the slot.
            final String link = list.get(i).getLinkUrl();
            final String id = list.get(i).getId();
            if (list.get(i).getPositionCode().equals("syp1")) {
                if (!TextUtils.isEmpty(list.get(i).getPicUrl()))
                    BitmapManager.getInstance(getContext()).bindView(imgBanner1, ConstantsUtil.imgUrlDomain + list.get(i).getPicUrl());
                // The listener opens the ad link in the web view and logs the slot label with the
                // ad id.
                imgBanner1.setOnClickListener((View v) ->
                        { startWebViewActivity(false, "", link);
                            Click(id, "广告1");  });
                layoutBanner1.setVisibility(View.VISIBLE);
            }
            if (list.get(i).getPositionCode().equals("syp2")) {
                if (!TextUtils.isEmpty(list.get(i).getPicUrl()))
                    BitmapManager.getInstance(getContext()).bindView(imgBanner2, ConstantsUtil.imgUrlDomain + list.get(i).getPicUrl());
                imgBanner2.setOnClickListener((View v) ->
                {  startWebViewActivity(false, "", link);
                    Click(id, "广告2"); });
                layoutBanner2.setVisibility(View.VISIBLE);
            }
            if (list.get(i).getPositionCode().equals("syp3")) {
                if (!TextUtils.isEmpty(list.get(i).getPicUrl()))
                    BitmapManager.getInstance(getContext()).bindView(imgBanner3, ConstantsUtil.imgUrlDomain + list.get(i).getPicUrl());
                imgBanner3.setOnClickListener((View v) ->
                { startWebViewActivity(false, "", link);
                    Click(id, "广告3"); });
                layoutBanner3.setVisibility(View.VISIBLE);
            }
            if (list.get(i).getPositionCode().equals("syp4")) {
                if (!TextUtils.isEmpty(list.get(i).getPicUrl()))
                    BitmapManager.getInstance(getContext()).bindView(imgBanner4, ConstantsUtil.imgUrlDomain + list.get(i).getPicUrl());
                imgBanner4.setOnClickListener((View v) ->
                { startWebViewActivity(false, "", link);
                    Click(id, "广告4"); });
                layoutBanner4.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Logs the slot label as the event name, with the ad id as its value, to both recorders.
     */
    private void Click(String id, String ad) {
        EventRecorder.onEvent(this, ad, id);
        MobclickAgent.onEvent(getActivity(), ad, id);
    }

//--------------------------------------------------------StoreInfo：门店信息----------------------------------------------------------------

    public void bindStoreInfo(GetStoreEntity entity) {
        // Only the first store in the result is used, and an empty or null result changes nothing.
        if (entity.getResult() != null && entity.getResult().size() > 0) {
            // storeId and cityId come from the store, so the index and note requests started after
            // this method use the store's area.
            storeId = entity.getResult().get(0).getId();
            cityId = entity.getResult().get(0).getAreaId();
            tvwStoreName.setText(entity.getResult().get(0).getName());
            tvwStoreAddress.setText(entity.getResult().get(0).getAddress());
            // With no saved city, a UserCity is built from the store and kept in
            // WebViewFragment.userCity, with the select and save flags set false. With a saved
            // city, its store name and address replace the labels set just above.
            if (WebViewFragment.userCity == null) {
                WebViewFragment.userCity = new UserCity();
                WebViewFragment.userCity.setCityIp(entity.getResult().get(0).getAreaName());
                WebViewFragment.userCity.setCardCityId(entity.getResult().get(0).getId());
                WebViewFragment.userCity.setCardCity(entity.getResult().get(0).getAreaName());
                WebViewFragment.userCity.setSelectStore(false);
                WebViewFragment.userCity.setSelectCity(false);
                WebViewFragment.userCity.setLat(entity.getResult().get(0).getLatitude());
                WebViewFragment.userCity.setLng(entity.getResult().get(0).getLongitude());
                WebViewFragment.userCity.setProvince(entity.getResult().get(0).getProvinceName());
                WebViewFragment.userCity.setStoreSysid(entity.getResult().get(0).getSysId());
                WebViewFragment.userCity.setStoreName(entity.getResult().get(0).getFullName());
                WebViewFragment.userCity.setCityId(entity.getResult().get(0).getAreaId());
                WebViewFragment.userCity.setStoreAddress(entity.getResult().get(0).getAddress());
                WebViewFragment.userCity.setStoreCity(entity.getResult().get(0).getAreaName());
                WebViewFragment.userCity.setLocalCity(entity.getResult().get(0).getAreaName());
                WebViewFragment.userCity.setSaveStore(false);
            } else {
                tvwStoreName.setText(WebViewFragment.userCity.getStoreName());
                tvwStoreAddress.setText(WebViewFragment.userCity.getStoreAddress());
            }
        }
    }

    //--------------------------------------------------------FlashSalesPart：闪购专场----------------------------------------------------------------

    public void bindFlashSalesPart() {
        // The section header is inflated on every call and added first to layoutSgzc.
        View home_flash_buy_part = inflater.inflate(R.layout.home_flash_buy_part, null);
        TextView home_flash_buy_part_name = (TextView) home_flash_buy_part.findViewById(R.id.tvw_activity_type);
        home_flash_buy_part_name.setText("闪购专场");
        if (indexDataEntity.getResult() != null && indexDataEntity.getResult().getPanicBuyingCategoryList() != null && indexDataEntity.getResult().getPanicBuyingCategoryList().size() > 0) {
            List<IndexDataEntity.ResultEntity.PanicBuyingCategoryListEntity> list = indexDataEntity.getResult().getPanicBuyingCategoryList();
            //判断是否所有闪购活动均已结束 需要借助之前的数组 ActivityListEntity
            for (int i = 0; i < list.size(); i++) {
                // ActivityListEntity gathers the activities of every category before filtering. It
                // only decides whether the header is visible, and bindGrouponPart clears it right
                // afterwards.
                if (list.get(i).getActivityList() != null)
                    ActivityListEntity.addAll(list.get(i).getActivityList());
            }
            if (ActivityListEntity != null && ActivityListEntity.size() > 0) {
                home_flash_buy_part.setVisibility(View.VISIBLE);
            } else {
                home_flash_buy_part.setVisibility(View.GONE);
            }

            //for循环判断是否需要移除活动数据，区分活动的三个阶段：报名前、报名中、抢购中
            //报名前和活动结束后是不显示的
            for (int i = 0; i < list.size(); i++) {
                // A category is removed from the list the entity returned if it has no activities
                // or its first activity is at node type 0 or 4. The i-- keeps the index on the
                // element that shifted down. For [A type 0, B type 3], A is removed at i=0, i goes
                // to -1 and back to 0, and B is checked next.
                if (list.get(i).getActivityList() != null && list.get(i).getActivityList().size() > 0) {
                    if (list.get(i).getActivityList().get(0).getCurrentActivityNode().getActivityNodeCodeType() == 0 || list.get(i).getActivityList().get(0).getCurrentActivityNode().getActivityNodeCodeType() == 4) {
                        list.remove(i);
                        i--;
                    }
                } else {
                    list.remove(i);
                    i--;
                }
            }

            // removeAllViews clears the rows of the previous response before the header and the
            // new rows are added.
            layoutSgzc.setVisibility(View.VISIBLE);
            layoutSgzc.removeAllViews();
            layoutSgzc.addView(home_flash_buy_part);
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getActivityList() != null && list.get(i).getActivityList().size() > 0) {
                    View v = inflater.inflate(R.layout.item_flash_sales, null);
                    // Rows after the first get a 40 px top gap.
                    if (i >= 1) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0, 40, 0, 0);
                        v.setLayoutParams(params);
                    }
                    TextView tvwSgActivityTitle = (TextView) v.findViewById(R.id.tvw_sg_activity_title);
                    TextView tvw_btime = (TextView) v.findViewById(R.id.tvw_btime);
                    ImageView imgSgActivity = (ImageView) v.findViewById(R.id.img_sg_activity);
                    TextView tvProcessName = (TextView) v.findViewById(R.id.tv_process_name);
                    Button btnJoin = (Button) v.findViewById(R.id.btn_join);

                    TextView tvwDay = (TextView) v.findViewById(R.id.tvw_day);
                    TextView tvDayTitle = (TextView) v.findViewById(R.id.tv_day_title);
                    TextView tvwHour = (TextView) v.findViewById(R.id.tvw_hour);
                    TextView tvwMinute = (TextView) v.findViewById(R.id.tvw_minute);
                    TextView tvwSecond = (TextView) v.findViewById(R.id.tvw_second);
                    tvwSgActivityTitle.setText(list.get(i).getName());
                    if (!TextUtils.isEmpty(list.get(i).getBackgroudImageUrl()))
                        BitmapManager.getInstance(getContext()).bindView(imgSgActivity, ConstantsUtil.imgUrlDomain + list.get(i).getBackgroudImageUrl());
                    // Finds the first node with item type 2 or named 闪购阶段. Setting j to the size
                    // ends the loop right after that node.
                    for (int j = 0; j < list.get(i).getActivityList().get(0).getPanicBuyingActivityNodeList().size(); j++) {
                        if (list.get(i).getActivityList().get(0).getPanicBuyingActivityNodeList().get(j).getItemType() == 2 || list.get(i).getActivityList().get(0).getPanicBuyingActivityNodeList().get(j).getItemName().equals("闪购阶段")) {

                            Date sgsd = DateUtil.strToDate(list.get(i).getActivityList().get(0).getPanicBuyingActivityNodeList().get(j).getBeginDate());
                            // getMonth is zero-based, and the + runs left to right on numbers
                            // first. Month index 2 and date 15 therefore give 3月15日.
                            String btime = sgsd.getMonth() + 1 + "月" + sgsd.getDate() + "日";
                            tvw_btime.setText(btime);
                            j = list.get(i).getActivityList().get(0).getPanicBuyingActivityNodeList().size();
                        }
                    }

                    // The remaining time arrives in seconds and is turned into milliseconds before
                    // it is split.
                    long remainingTime = (long) list.get(i).getActivityList().get(0).getCurrentActivityNode().getRemainingTime();
                    remainingTime = remainingTime * 1000;
                    // Types 0 and 4 hide the row. Types 1, 2 and 3 set the button text and
                    // countdown label. The countdown below is filled the same way for every type.
                    switch (list.get(i).getActivityList().get(0).getCurrentActivityNode().getActivityNodeCodeType()) {
                        case 0://活动状态未开始
                            v.setVisibility(View.GONE);
                            break;
                        case 1://报名中
                            btnJoin.setText("立刻报名");
                            tvProcessName.setText("距报名结束");
                            break;
                        case 2://抢购未开始
                            btnJoin.setText("即将抢购");
                            tvProcessName.setText("距闪购开始");
                            break;
                        case 3://抢购中
                            btnJoin.setText("立刻闪购");
                            tvProcessName.setText("距闪购结束");
                            break;
                        case 4://活动结束
                            v.setVisibility(View.GONE);
                            break;
                    }


                    // Splits milliseconds into units. For example, 93784 seconds give day 1, hour
                    // 26-24=2, minute 1563-1440-120=3 and second 93784-86400-7200-180=4.
                    final long day = remainingTime / (24 * 3600 * 1000);
                    long hour = (remainingTime / (3600 * 1000)) - 24 * day;
                    long minute = remainingTime / (60 * 1000) - 24 * day * 60 - 60 * hour;
                    long second = (remainingTime / 1000) - 24 * day * 60 * 60 - 60 * hour * 60 - 60 * minute;
                    LogUtils.e(TAG, list.get(i).getName() + "--活动剩余时间:  " + "day:" + day + "  hour:" + hour + "  minute:" + minute + "  second:" + second);


                    // With no whole day left, the day text is not set, and the day view and its
                    // title are hidden.
                    if (day > 0) {
                        tvwDay.setText(day < 10 ? "0" + day : day + "");
                    } else {
                        tvwDay.setVisibility(View.GONE);
                        tvDayTitle.setVisibility(View.GONE);
                    }
                    // The day view is added even when hidden, so the four lists stay the same
                    // length and stay aligned by row.
                    list_day.add(tvwDay);

                    // Values below 10 get a leading zero, which the countdown pass strips before
                    // parsing.
                    tvwHour.setText(hour < 10 ? "0" + hour : hour + "");
                    tvwMinute.setText(minute < 10 ? "0" + minute : minute + "");
                    tvwSecond.setText(second < 10 ? "0" + second : second + "");
                    list_hour.add(tvwHour);
                    list_minute.add(tvwMinute);
                    list_second.add(tvwSecond);

                    // The category id is captured for both click targets. They open the same rush
                    // page and differ only in their analytics label.
                    final String cateId = list.get(i).getId();
                    btnJoin.setOnClickListener((View bv) -> onFlashSalesButtonClick(cateId, bv));
                    v.setOnClickListener((View pv) -> onFlashSalesItemClick(cateId, pv));
                    layoutSgzc.addView(v);
                }
            }
        } else {  //暂无活动
            layoutSgzc.setVisibility(View.GONE);
            home_flash_buy_part.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the rush page for the category and logs the click under the button label.
     */
    final void onFlashSalesButtonClick(final String cateId, View view) {
        startWebViewActivity(false, "", ConstantsUtil.h5UrlDomain + "rush?cateId=" + cateId);
        EventRecorder.onEvent(this, "闪购按钮", cateId);
        MobclickAgent.onEvent(getActivity(), "闪购按钮", cateId);
    }

    final void onFlashSalesItemClick(final String cateId, View vw) {
        startWebViewActivity(false, "", ConstantsUtil.h5UrlDomain + "rush?cateId=" + cateId);
        EventRecorder.onEvent(this, "闪购页面", cateId);
        MobclickAgent.onEvent(getActivity(), "闪购页面", cateId);
    }

    //--------------------------------------------------------GrouponPart：团购专场----------------------------------------------------------------

    int grouponIndex;
    /**
     * Flattened activities of all group-buy notes in the current response. It is cleared at the
     * start of each bind, in getIndex and in onRefresh.
     */
    List<IndexDataEntity.ResultEntity.GroupPurchaseNoteListEntity.ActivityListEntity> activityList1;

    public void bindGrouponPart(IndexDataEntity entity) {
        //先移除之前的数据
        if (activityList1 != null && activityList1.size() > 0)
            activityList1.clear();
        if (ActivityListEntity != null && ActivityListEntity.size() > 0)
            ActivityListEntity.clear();

        // With no notes, the section is hidden and no group-buy rows are added to the countdown
        // lists.
        if (entity.getResult().getGroupPurchaseNoteList() == null || entity.getResult().getGroupPurchaseNoteList().size() == 0) {
            layoutGroupon.setVisibility(View.GONE);
            return;
        }
        layoutGroupon.setVisibility(View.VISIBLE);
        // Old rows and the old header are removed before the new header is added.
        layoutGroupon.removeAllViews();
        //活动名称标题
        View grouponView = LayoutInflater.from(getActivity()).inflate(R.layout.item_groupon_view, null);
        TextView tvGrouponName = (TextView) grouponView.findViewById(R.id.tvw_groupon_name);
        tvGrouponName.setText("精选团购");
        layoutGroupon.addView(grouponView);

        //活动列表
        for (int i = 0; i < entity.getResult().getGroupPurchaseNoteList().size(); i++) {
            // After this loop, grouponIndex holds the last note's index. With two or more notes,
            // the margin test below therefore gives every row, the first one included, a 40 px top
            // gap.
            grouponIndex = i;
            activityList1.addAll(entity.getResult().getGroupPurchaseNoteList().get(i).getActivityList());
        }
        LogUtils.e(TAG, activityList1.size() + "");

        for (int j = 0; j < activityList1.size(); j++) {
            View grouponActivityView = LayoutInflater.from(getActivity()).inflate(R.layout.item_groupon_sales, null);

            TextView tvGrouponTitle = (TextView) grouponActivityView.findViewById(R.id.tv_groupon_title);
            View joiningSubtitleView = grouponActivityView.findViewById(R.id.ll_subtitle_joining);
            View joiedSubtitleView = grouponActivityView.findViewById(R.id.ll_subtitle_joined);
            TextView tvJoinedNum = (TextView) grouponActivityView.findViewById(R.id.tv_joined_number);
            TextView tvNeedNum = (TextView) grouponActivityView.findViewById(R.id.tv_need_number);

            TextView tvProcessName = (TextView) grouponActivityView.findViewById(R.id.tv_process_name);
            ImageView imgBg = (ImageView) grouponActivityView.findViewById(R.id.img_tg_activity);
            Button btnJoin = (Button) grouponActivityView.findViewById(R.id.btn_join);
            View countDownView = grouponActivityView.findViewById(R.id.layout_count_down);
            TextView tvDay = (TextView) grouponActivityView.findViewById(R.id.tv_day);
            TextView tvDayTitle = (TextView) grouponActivityView.findViewById(R.id.tv_day_title);
            TextView tvHour = (TextView) grouponActivityView.findViewById(R.id.tv_hour);
            TextView tvMinute = (TextView) grouponActivityView.findViewById(R.id.tv_minute);
            TextView tvSecond = (TextView) grouponActivityView.findViewById(R.id.tv_second);

            if (j >= 1 || grouponIndex >= 1) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 40, 0, 0);
                grouponActivityView.setLayoutParams(params);
            }

            tvGrouponTitle.setText(activityList1.get(j).getName());//活动的名称
            if (!TextUtils.isEmpty(activityList1.get(j).getPicUrl()))
                BitmapManager.getInstance(getContext()).bindView(imgBg, ConstantsUtil.imgUrlDomain + activityList1.get(j).getPicUrl());
            tvJoinedNum.setText(String.valueOf(activityList1.get(j).getRegistrationNumber()));//成团数量
            // A next-registration count of 0 shows the joined subtitle. Otherwise the joining
            // subtitle shows how many people are still needed.
            if (activityList1.get(j).getNextRegistrationNumber() == 0) {
                //已经成团
                joiedSubtitleView.setVisibility(View.VISIBLE);
                joiningSubtitleView.setVisibility(View.GONE);
            } else {
                //还差 多少人 成团
                joiedSubtitleView.setVisibility(View.GONE);
                joiningSubtitleView.setVisibility(View.VISIBLE);
                tvNeedNum.setText(String.valueOf(activityList1.get(j).getNextRegistrationNumber()));
            }
            switch (activityList1.get(j).getActivityType()) {
                // An expired activity (type 0) is skipped; the activities after it are still
                // added.
                case 0:
                    //已过期
                    continue;
                // Type 1 and unknown types leave the button enabled and set their own label. Type
                // 2 greys out the button and disables it.
                case 1:
                    //活动未结束
                    tvProcessName.setText("距报名结束");
                    break;
                case 2:
                    tvProcessName.setText("距开团");
                    btnJoin.setBackgroundColor(Color.parseColor("#b2b2b2"));
                    btnJoin.setEnabled(false);
                    break;
                default:
                    tvProcessName.setText("距团购结束");
                    break;
            }
            // The button label comes from the server and is set after the switch for every row
            // that was not skipped.
            btnJoin.setText(activityList1.get(j).getButtonText());

            final String cateId = activityList1.get(j).getId();
            btnJoin.setOnClickListener((View bv) -> onGrouponButtonClick(cateId, bv));
            countDownView.setVisibility(View.VISIBLE);
            // Same seconds-to-units split as the flash rows. For example, 3725 seconds give day 0,
            // hour 1, minute 62-60=2 and second 3725-3600-120=5.
            long remainingTime = (long) activityList1.get(j).getCurrentActivityNodeEndRemainTime();
            LogUtil.e("remainingTime int:", remainingTime + "");
            remainingTime = remainingTime * 1000;
            LogUtil.e("remainingTime long:", remainingTime + "");
            final long day = remainingTime / (24 * 3600 * 1000);
            long hour = (remainingTime / (3600 * 1000)) - 24 * day;
            long minute = remainingTime / (60 * 1000) - 24 * day * 60 - 60 * hour;
            long second = (remainingTime / 1000) - 24 * day * 60 * 60 - 60 * hour * 60 - 60 * minute;
            LogUtil.e("活动剩余时间:", "hour:" + hour + " minute:" + minute + "second:" + second);
            if (day > 0) {
                tvDay.setText(day < 10 ? "0" + day : day + "");
            } else {
                // Day 0 writes "0", which the countdown pass treats as zero days, and then the day
                // view is hidden.
                tvDay.setText("0");
                tvDay.setVisibility(View.GONE);
                tvDayTitle.setVisibility(View.GONE);
            }
            // These views are appended after the flash-sale rows, so group-buy rows take the next
            // indexes in the shared lists.
            list_day.add(tvDay);

            tvHour.setText(hour < 10 ? "0" + hour : hour + "");
            tvMinute.setText(minute < 10 ? "0" + minute : minute + "");
            tvSecond.setText(second < 10 ? "0" + second : second + "");
            list_hour.add(tvHour);
            list_minute.add(tvMinute);
            list_second.add(tvSecond);
            // id and cateId hold the same activity id, and the item click receives both.
            final String id = activityList1.get(j).getId();
            grouponActivityView.setOnClickListener((View gv) ->
                    onGrouponItemClick(id, cateId, gv));
            layoutGroupon.addView(grouponActivityView);

        }
    }

    /**
     * Button and item clicks open the same group-purchase list page for the activity and differ
     * only in their analytics label.
     */
    final void onGrouponButtonClick(final String cateId, View view) {
        startWebViewActivity(false, "", ConstantsUtil.h5UrlDomain + "group-purchase-list?activityId=" + cateId);
        EventRecorder.onEvent(this, "团购按钮", cateId);
        MobclickAgent.onEvent(getActivity(), "团购按钮", cateId);
    }

    final void onGrouponItemClick(String id, String cateId, View vw) {
        startWebViewActivity(false, "", ConstantsUtil.h5UrlDomain + "group-purchase-list?activityId=" + id);
        EventRecorder.onEvent(this, "团购页面", cateId);
        MobclickAgent.onEvent(getActivity(), "团购页面", cateId);
    }

    //--------------------------------------------------------gcbjPart：购车笔记----------------------------------------------------------------

    public void bindBuyCarNotePart(List<IndexBuyCarNoteEntity.ResultEntity> list) {
        // A null or empty list hides the whole notes section.
        if (list != null && list.size() > 0) {
            layoutGcbj.setVisibility(View.VISIBLE);
            // With a single note, the right column is INVISIBLE, so it keeps its layout space.
            if (list.size() <= 1) {
                layoutGcbj2.setVisibility(View.INVISIBLE);
            } else {
                layoutGcbj2.setVisibility(View.VISIBLE);
            }
            // Both columns are cleared so that a refresh replaces the notes instead of adding to
            // them.
            layoutGcbj1.removeAllViews();
            layoutGcbj2.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                View v = inflater.inflate(R.layout.item_buy_car_note, null);
                TextView tvw_note_price = (TextView) v.findViewById(R.id.tvw_note_price);
                TextView tvw_note_title = (TextView) v.findViewById(R.id.tvw_note_title);
                TextView tvw_date = (TextView) v.findViewById(R.id.tvw_date);
                ImageView img_note_big = (ImageView) v.findViewById(R.id.img_note_big);
                ImageView img_note_small = (ImageView) v.findViewById(R.id.img_note_small);
                FlowLayout layout_note_tags = (FlowLayout) v.findViewById(R.id.layout_note_tags);

                // Cover and avatar URLs are used as given, without the imgUrlDomain prefix that
                // the other sections add.
                if (!TextUtils.isEmpty(list.get(i).getCoverImgUrl()))
                    BitmapManager.getInstance(getContext()).bindView(img_note_big, list.get(i).getCoverImgUrl());

                if (!TextUtils.isEmpty(list.get(i).getHeadImgUrl()))
                    BitmapManager.getInstance(getContext()).bindView(img_note_small, list.get(i).getHeadImgUrl());

                tvw_note_price.setText(PriceFormatUtils.getDecimalFormatString(list.get(i).getCarPrice()));
                tvw_note_title.setText(list.get(i).getTitle());

                // Drive-experience labels come first, then purchase-experience labels, all in one
                // flow layout per note.
                layout_note_tags.removeAllViews();
                for (int j = 0; j < list.get(i).getDriveExperienceLabels().size(); j++) {
                    View vTags = View.inflate(con, R.layout.item_buy_car_tags, null);

                    TextView tvwName = (TextView) vTags.findViewById(R.id.tvw_name);
                    tvwName.setText(list.get(i).getDriveExperienceLabels().get(j));

                    layout_note_tags.addView(vTags);

                }

                for (int m = 0; m < list.get(i).getPurchaseExperienceLabels().size(); m++) {

                    View vTags = View.inflate(con, R.layout.item_buy_car_tags, null);
                    TextView tvwName = (TextView) vTags.findViewById(R.id.tvw_name);
                    tvwName.setText(list.get(i).getPurchaseExperienceLabels().get(m));

                    layout_note_tags.addView(vTags);
                }

                // The order date string is parsed and reformatted by DateUtil, then suffixed with
                // 购车.
                Date sd = DateUtil.strToDate(list.get(i).getOrderDate());
                tvw_date.setText(DateUtil.dateToStr(sd) + " 购车");
                final String id = list.get(i).getId();
                v.setOnClickListener((View ov) -> {
                    onBuyCarNoteClick(id, ov);
                });
                // Even indexes go left and odd ones right: notes 0, 2 and 4 land in layoutGcbj1,
                // and notes 1 and 3 in layoutGcbj2.
                if (i % 2 == 0) {
                    layoutGcbj1.addView(v);
                } else {
                    layoutGcbj2.addView(v);
                }
            }
        } else {
            layoutGcbj.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the note page for the id and logs the click with the same id.
     */
    final void onBuyCarNoteClick(String id, View view) {
        startWebViewActivity(false, "", ConstantsUtil.h5UrlDomain + "purchaseNote?id=" + id);
        EventRecorder.onEvent(this, "购车笔记", id);
        MobclickAgent.onEvent(getActivity(), "购车笔记", id);
    }

    //--------------------------------------------------------PromisePart：承诺----------------------------------------------------------------

    public void bindPromisePart() {
        // Fills the three fixed promise slots from entries 0, 1 and 2 by index. A null or empty
        // list leaves the slots as laid out.
        List<IndexDataEntity.ResultEntity.CommitmentListEntity> list = indexDataEntity.getResult().getCommitmentList();
        if (list != null && list.size() > 0) {
            // These picture URLs are used as given, without the image domain prefix.
            if (!TextUtils.isEmpty(list.get(0).getPicUrl()))
                BitmapManager.getInstance(getContext()).bindView(imgPromise1, list.get(0).getPicUrl());
            if (!TextUtils.isEmpty(list.get(1).getPicUrl()))
                BitmapManager.getInstance(getContext()).bindView(imgPromise2, list.get(1).getPicUrl());
            if (!TextUtils.isEmpty(list.get(2).getPicUrl()))
                BitmapManager.getInstance(getContext()).bindView(imgPromise3, list.get(2).getPicUrl());
            tvwPromiseTitle1.setText(list.get(0).getTitle());
            tvwPromiseTitle2.setText(list.get(1).getTitle());
            tvwPromiseTitle3.setText(list.get(2).getTitle());
            tvwPromiseInfo1.setText(list.get(0).getContent());
            tvwPromiseInfo2.setText(list.get(1).getContent());
            tvwPromiseInfo3.setText(list.get(2).getContent());
        }
    }

    private void getIndex() {
        getRequestBody();
        // Sends the current cityId. On a 2xx response the old state is reset and every index
        // section is rebound.
        Call<IndexDataEntity> call = RetrofitAPIManager.provideClientApi().getIndex(getRequestBody());
        call.enqueue(new retrofit2.Callback<IndexDataEntity>() {
            @Override
            public void onResponse(Call<IndexDataEntity> call, retrofit2.Response<IndexDataEntity> response) {
                if (response.isSuccessful()) {
                    // The countdown lists are cleared here because they would otherwise keep views
                    // that are no longer on screen. New rows would also get indexes shifted past
                    // the stale entries.
                    indexDataEntity = null;
                    layoutGroupon.removeAllViews();
                    if (list_day != null && list_day.size() > 0)
                        list_day.clear();
                    if (list_hour != null && list_hour.size() > 0)
                        list_hour.clear();
                    if (list_minute != null && list_minute.size() > 0)
                        list_minute.clear();
                    if (list_second != null && list_second.size() > 0)
                        list_second.clear();
                    if (activityList1 != null && activityList1.size() > 0)
                        activityList1.clear();
                    if (ActivityListEntity != null && ActivityListEntity.size() > 0)
                        ActivityListEntity.clear();
                    //请求完数据后的UI操作
                    ProgressDialogUtils.closeDialog();
                    // The dialog and the refresh spinner close before any binding starts.
                    stopRefresh();
                    if (response != null && !response.equals("")) {
                        layoutException.setVisibility(View.GONE);
                        layoutContent.setVisibility(View.VISIBLE);
                        indexDataEntity = response.body();
                        // indexDataEntity is set first because the bind methods without arguments
                        // read it. The order matters: flash-sale rows take the first countdown
                        // indexes, and group-buy rows follow them.
                        bindTopBanner(response.body().getResult().getHomeAdvertise());
                        bindSpecialSalesPart();
                        bindBanner();
                        bindFlashSalesPart();
                        bindGrouponPart(response.body());
                        bindPromisePart();
                    } else {
                        layoutException.setVisibility(View.VISIBLE);
                        layoutContent.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<IndexDataEntity> call, Throwable t) {
                // On failure the content is replaced by the exception view and its reload button.
                LogUtils.e(TAG, "请求接口时出错！" + t.getMessage());
                ProgressDialogUtils.closeDialog();
                stopRefresh();
                layoutException.setVisibility(View.VISIBLE);
                layoutContent.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Sends the radio request; the result goes to bindRadio through getIndexRadioOKListener.
     */
    public void getIndexRadio() {
        indexDataOperater.getIndexRadio(getIndexRadioOKListener, getIndexRadioErrorListener);
    }

    public void getIndexBuyCarNote() {
        // Loads the notes for the current cityId. A non-2xx response or a failure leaves the
        // section unchanged.
        Call<IndexBuyCarNoteEntity> call = RetrofitAPIManager.provideClientApi().getRecommendPurchaseNoteList(getRequestBody());
        call.enqueue(new retrofit2.Callback<IndexBuyCarNoteEntity>() {
            @Override
            public void onResponse(Call<IndexBuyCarNoteEntity> call, retrofit2.Response<IndexBuyCarNoteEntity> response) {
                if (response.isSuccessful()) {
                    bindBuyCarNotePart(response.body().getResult());
                }
            }

            @Override
            public void onFailure(Call<IndexBuyCarNoteEntity> call, Throwable t) {
                LogUtils.e(TAG, "请求接口时出错！" + t.getMessage());
            }
        });
    }

    @NonNull
    private RequestBody getRequestBody() {
        IndexBuyCarNoteRequestEntity requestEntity = new IndexBuyCarNoteRequestEntity();
        requestEntity.setCityId(cityId);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonUtils.objectToJson(requestEntity));
    }

    /**
     * 根据用户所在经纬度获取门店地址信息
     *
     * @param latitude  纬度
     * @param longitude 经度
     */
    public void getStoreInfoByLatLng(double latitude, double longitude) {
        GetStoreRequestEntity requestEntity = new GetStoreRequestEntity();
        requestEntity.setLatitude(latitude);
        requestEntity.setLongitude(longitude);
        Call<GetStoreEntity> call = RetrofitAPIManager.provideClientApi().getGetStoreEntity(RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonUtils.objectToJson(requestEntity)));
        // Success binds the store and then reloads the index and notes. The order matters because
        // bindStoreInfo sets the cityId that the reloads send.
        call.enqueue(new retrofit2.Callback<GetStoreEntity>() {
            @Override
            public void onResponse(Call<GetStoreEntity> call, retrofit2.Response<GetStoreEntity> response) {
                if (response.isSuccessful()) {
                    if (response != null && !response.equals("")) {
                        bindStoreInfo(response.body());
                        getIndex();
                        getIndexBuyCarNote();
                    } else {
                        LogUtils.e(TAG, "接口调用成功，但未返回数据!");
                    }

                }
            }

            @Override
            public void onFailure(Call<GetStoreEntity> call, Throwable t) {
                LogUtils.e(TAG, "请求接口时出错！" + t.getMessage());
            }
        });
    }

    /**
     * Both callbacks end in getStoreInfoByLatLng, so a store lookup follows every location answer.
     */
    public LocationManager.LocationListener locationListener = new LocationManager.LocationListener() {

        @Override
        public void onFindLocation(AMapLocation aMapLocation) {
            double lat = aMapLocation.getLatitude();
            double lng = aMapLocation.getLongitude();
            getStoreInfoByLatLng(lat, lng);
        }

        @Override
        public void onFindLocationFail(int code) {
            // On failure a toast is shown and a fixed fallback coordinate is used for the store
            // lookup.
            UIUtils.showToast(getActivity(), getActivity().getString(R.string.location_error), Toast.LENGTH_LONG);
            // 定位失败时使用默认坐标
            getStoreInfoByLatLng(31.216287, 121.405719);
        }

    };


    /**
     * WebViewActivity reads the showTitle, titleStr and linkUrl extras. Every call in this class
     * passes false for showTitle.
     */
    private void startWebViewActivity(boolean showTitle, String title, String url) {
        Intent intent = new Intent();
        intent.setClass(con, WebViewActivity.class);
        intent.putExtra("showTitle", showTitle);
        intent.putExtra("titleStr", title);
        intent.putExtra("linkUrl", url);
        startActivity(intent);
    }


    @Override
    public void onRefresh() {
        // Without a network only the spinner is stopped, and the requests below are still sent.
        if (NetWorkUtils.getNetworkType(con) == -1)
            stopRefresh();
        // The activity lists are emptied before the new requests, so the next bind starts from
        // empty lists.
        if (activityList1 != null && activityList1.size() > 0)
            activityList1.clear();
        if (ActivityListEntity != null && ActivityListEntity.size() > 0)
            ActivityListEntity.clear();
        getIndexRadio();
        getIndex();
        getIndexBuyCarNote();
    }

    private void stopRefresh() {
        // The null check covers calls made after onDestroyView, when ButterKnife.unbind has set
        // the bound views to null.
        if (swpRefresh != null && swpRefresh.isRefreshing()) {
            swpRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound views to null. The countdown thread keeps running until
        // onDestroy.
        ButterKnife.unbind(this);
        refreshIndexData = false;
        refreshRadioData = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The loop checks the flag at its top, so it exits at most one sleep later.
        DJSFlag = false;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the load flags when the screen stops; onActivityCreated sets them true again.
        refreshIndexData = false;
        refreshRadioData = false;
    }

    /**
     * Starts the one countdown thread for all flash-sale and group-buy rows. Once a second it
     * posts a pass to the main thread that reads each row's day, hour, minute and second text,
     * takes one second off, and sends the result to updateViewHandler. The loop runs until
     * onDestroy sets DJSFlag to false. The lists
     * must exist before this is called.
     */
    public void refreshDJSView() {
        DJSthread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (DJSFlag) {
                    // The pass runs on the main thread through post, so the TextViews are read
                    // there and not on the worker thread.
                    updateViewHandler.post(() -> {

                    // Rows are walked by the size of list_hour. A missing day entry leaves the day
                    // as an empty string, which counts as zero.
                    for (int i = 0; i < list_hour.size(); i++) {

                        TextView tvw_day = null;
                        if (list_day.size() > i) {
                            tvw_day = list_day.get(i);
                        }

                        TextView tvw_hour = list_hour.get(i);
                        TextView tvw_minute = list_minute.get(i);
                        TextView tvw_second = list_second.get(i);

                        String day = "";
                        if (tvw_day != null) {
                            // Colons and spaces are stripped from the texts before parsing. The
                            // second text only loses its spaces.
                            day = tvw_day.getText().toString().replace(":", "").replace(" ", "");
                        }


                        String hour = tvw_hour.getText().toString().replace(":", "").replace(" ", "");
                        String minute = tvw_minute.getText().toString().replace(":", "").replace(" ", "");
                        String second = tvw_second.getText().toString().replace(" ", "");

                        //处理日
                        int d = 0;
                        // An empty day or "0" counts as zero days. A leading zero is dropped
                        // before parsing, so "07" gives 7.
                        if (day != null && !day.equals("") && !day.equals("0")) {
                            if (day.substring(0, 1).equals("0")) {
                                d = Integer.parseInt(day.substring(1));
                            } else {
                                d = Integer.parseInt(day);
                            }
                        }
                        //处理时
                        int h = 0;
                        if (hour.substring(0, 1).equals("0")) {
                            h = Integer.parseInt(hour.substring(1));
                        } else {
                            h = Integer.parseInt(hour);
                        }
                        //处理分
                        int m = 0;
                        if (minute.substring(0, 1).equals("0")) {
                            m = Integer.parseInt(minute.substring(1));
                        } else {
                            m = Integer.parseInt(minute);
                        }
                        //处理秒
                        int s = 0;
                        if (second.substring(0, 1).equals("0")) {
                            s = Integer.parseInt(second.substring(1));
                        } else {
                            s = Integer.parseInt(second);
                        }

                        // Only the largest unit that changes is sent: seconds if above 0,
                        // otherwise minutes, hours and then days. For 01 day 00:00:00, arg1 is 0
                        // and arg2 is 0, and the handler shows day 00 and 23:59:59. When every
                        // unit is already zero, what becomes 1000 to ask for a reload.
                        Message msg = new Message();
                        msg.what = i;
                        if (s > 0) {
                            s--;
                            msg.arg1 = 3;
                            msg.arg2 = s;

                        } else {
                            if (m > 0) {
                                m--;
                                msg.arg1 = 2;
                                msg.arg2 = m;

                            } else {
                                if (h > 0) {
                                    h--;
                                    msg.arg1 = 1;
                                    msg.arg2 = h;
                                } else {
                                    if (d > 0) {
                                        d--;
                                        msg.arg1 = 0;
                                        msg.arg2 = d;

                                    } else {
                                        //活动最后一秒需要刷新数据，所以此处判断加入了一个识别码 1000
                                        msg.what = 1000;
                                    }
                                }
                            }
                        }

                        // One message is sent per row, with msg.what carrying the row index.
                        updateViewHandler.sendMessage(msg);
                    }
                    });
                    // The thread sleeps one second after posting a full pass over all rows, so one
                    // pass is one countdown step.
                    try {
                        Thread.sleep(1000);
                    } catch (Exception e) {
                    }
                }
            }
        });
        DJSthread.start();

    }

    /**
     * Created without a looper argument, so it runs on the thread that builds the fragment. It
     * applies the countdown messages and handles the reload marker.
     */
    Handler updateViewHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {

            super.handleMessage(msg);
            if (msg.what == 1000) {
                // After onDestroyView the views are null, so the reload is skipped.
                if (swpRefresh == null) return;
                LogUtils.e(TAG, "倒计时结束 handler刷新界面");
                swpRefresh.setRefreshing(true);
                // selectCity reloads the saved city first. getIndex then runs once directly and
                // once more through onRefresh, which also reloads the radio and the notes.
                selectCity();
                getIndex();
                onRefresh();
            } else {
                TextView tvw_day = null;
                // Each list is bounds-checked because a reload can clear the lists between posting
                // a pass and handling its messages.
                if (list_day.size() > msg.what) {
                    tvw_day = list_day.get(msg.what);
                }


                TextView tvw_hour = null;
                if (list_hour.size() > msg.what) {
                    tvw_hour = list_hour.get(msg.what);
                }

                TextView tvw_minute = null;
                if (list_minute.size() > msg.what) {
                    tvw_minute = list_minute.get(msg.what);
                }

                TextView tvw_second = null;
                if (list_second.size() > msg.what) {
                    tvw_second = list_second.get(msg.what);
                }

                // arg1 picks the unit: 0 for days, 1 hours, 2 minutes, 3 seconds. Units below the
                // one that dropped reset to their maximum, so 01:00:00 sends arg1 1 with arg2 0
                // and shows 00:59:59.
                switch (msg.arg1) {
                    case 0:
                        if (tvw_day != null)
                            tvw_day.setText(msg.arg2 >= 10 ? msg.arg2 + "" : "0" + msg.arg2);
                        if (tvw_hour != null) {
                            tvw_hour.setText("23");
                        }
                        if (tvw_minute != null) {
                            tvw_minute.setText("59");
                        }
                        if (tvw_second != null) {
                            tvw_second.setText("59");
                        }
                        break;
                    case 1:
                        if (tvw_hour != null)
                            tvw_hour.setText(msg.arg2 >= 10 ? msg.arg2 + "" : "0" + msg.arg2);
                        if (tvw_minute != null) {
                            tvw_minute.setText("59");
                        }
                        if (tvw_second != null) {
                            tvw_second.setText("59");
                        }
                        break;
                    case 2:
                        if (tvw_minute != null)
                            tvw_minute.setText(msg.arg2 >= 10 ? msg.arg2 + "" : "0" + msg.arg2);
                        if (tvw_second != null) {
                            tvw_second.setText("59");
                        }
                        break;
                    case 3:
                        if (tvw_second != null)
                            tvw_second.setText(msg.arg2 >= 10 ? msg.arg2 + "" : "0" + msg.arg2);
                        break;
                    default:
                        break;
                }
            }

        }
    };

    /**
     * Collects the flash-sale activities of all categories only to decide whether the flash header
     * is shown. It is created in onActivityCreated and cleared by bindGrouponPart, getIndex and
     * onRefresh.
     */
    List<IndexDataEntity.ResultEntity.PanicBuyingCategoryListEntity.ActivityListEntity> ActivityListEntity; //汇总所有闪购活动集合 数据用来判断所有闪购活动是否已经结束

    /**
     * 切换城市成功后更新相应数据
     *
     * @param ucity
     */
    public void onEventMainThread(UserCity ucity) {
        // The greenrobot bus calls a method with this name on the main thread for each posted
        // UserCity.
        if (ucity != null) {
            LogUtils.e("首页更新门店", "原门店：" + tvwStoreName.getText().toString() + " 新门店：" + ucity.getStoreName());
            // cityId is updated before onRefresh so that the new requests send the new city.
            cityId = ucity.getCityId();
            storeId = ucity.getStoreSysid();
            LogUtils.e(TAG, "onEventMainThread()  CardCity:" + ucity.getCardCity() + "  cityId:" + cityId + " " + ucity.getStoreName() + "  storeId:" + storeId);
            // The page reloads only if the new store name differs from the one shown. The labels
            // and the saved city are updated either way.
            if (!tvwStoreName.getText().toString().equals(ucity.getStoreName())) {

                swpRefresh.setRefreshing(true);
                onRefresh();

            }
            EventRecorder.onEvent(this, "切换城市", cityId);
            tvwStoreName.setText(ucity.getStoreName());
            tvwStoreAddress.setText(ucity.getStoreAddress());
            // Saving the JSON under UCITY_KEY lets selectCity restore this city on the next
            // launch.
            SharedPreferencesUtil.setParam(getContext(), UCITY_KEY, com.pribenix.android.framework.utils.GsonUtils.toJson(ucity));
        }
    }

}
