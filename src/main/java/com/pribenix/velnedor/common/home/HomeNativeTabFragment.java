/*
 * Builds the home tab. It reads the saved city, fetches the index content and the purchase notes
 * for that city id, and binds them into fixed sections: top banner, recommended cars, color ads,
 * four ad rows, flash sales, group buys, a buy-now grid, and notes with promises. Each fetch falls
 * back to the last successful response kept in ACache when the request fails. A city or store
 * change arrives either as a UserCity event on EventBus or as an activity result from the location
 * screen; both update cityId and trigger refreshRequest, which reruns both fetches. A
 * Handler-driven runnable advances the type-1 banner pager every 2400 ms while it is not touched.
 * Each activity countdown is tracked in a list so that clearData and onDestroy can cancel it, and
 * a finished countdown refreshes the page at most once per 30 seconds.
 */
package com.pribenix.velnedor.common.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.pribenix.android.framework.base.BaseFragment;
import com.pribenix.android.framework.helper.BitmapManager;
import com.pribenix.android.framework.network.Retrofit;
import com.pribenix.android.framework.network.response.CallException;
import com.pribenix.android.framework.statistic.EventRecorder;
import com.pribenix.android.framework.statistic.PageEvent;
import com.pribenix.android.framework.utils.GsonUtils;
import com.pribenix.android.framework.utils.LogUtils;
import com.pribenix.android.framework.utils.NetWorkUtils;
import com.pribenix.velnedor.AppConfig;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.animation.ZoomPageTransformer;
import com.pribenix.velnedor.api.FirstIndexApi;
import com.pribenix.velnedor.api.LocationApi;
import com.pribenix.velnedor.common.adapters.BuyRightNowAdapter;
import com.pribenix.velnedor.common.adapters.ViewPagerAdapter;
import com.pribenix.velnedor.common.adapters.rvbaseadapter.BaseQuickAdapter;
import com.pribenix.velnedor.common.location.LocationCityActivity;
import com.pribenix.velnedor.common.web.WebViewActivity;
import com.pribenix.velnedor.common.web.WebViewFragment;
import com.pribenix.velnedor.entities.Index.IndexEntity;
import com.pribenix.velnedor.entities.Index.IndexPurchaseNote;
import com.pribenix.velnedor.entities.Index.UserCity;
import com.pribenix.velnedor.entities.Location.CityStoreEntity;
import com.pribenix.velnedor.entities.Location.StoreListEntity;
import com.pribenix.velnedor.helper.LocationHelper;
import com.pribenix.velnedor.storage.ACache;
import com.pribenix.velnedor.utils.ConstantsUtil;
import com.pribenix.velnedor.utils.CountDownTimerUtils;
import com.pribenix.velnedor.utils.DateUtil;
import com.pribenix.velnedor.utils.HomeCountDownTimerUtils;
import com.pribenix.velnedor.utils.NumberUtils;
import com.pribenix.velnedor.utils.PageUtils;
import com.pribenix.velnedor.utils.SharedPreferencesUtil;
import com.pribenix.velnedor.utils.StringUtils;
import com.pribenix.velnedor.utils.UmengEventUtils;
import com.pribenix.velnedor.views.FixedSpeedScroller;
import com.pribenix.velnedor.views.InsideViewPager;
import com.pribenix.velnedor.views.PullableScrollView;
import com.pribenix.velnedor.views.bannerview.ScreenRatioRelativeLayout;
import com.pribenix.velnedor.views.bannerview.ViewPagerIndexBannerView;
import com.pribenix.velnedor.views.loadingview.HomeLoading;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.functions.Action1;

@PageEvent(pageId = "home", pageName = "首页")
public class HomeNativeTabFragment extends BaseFragment {
    private static final String DEFAULT_POSITION_CODE = "appsy006";
    String TAG = getClass().getSimpleName();
    /**
     * Static, so it is shared by every instance and outlives view recreation. onResume re-reads
     * the saved city only while it is true, and onActivityResult sets it true for both location
     * result codes; nothing in this class sets it false.
     */
    public static boolean isSelectCity = true;
    /**
     * Read in selectCity. When it is true and a saved city parses, the home data is fetched again
     * and the flag is reset to false, so setting it once causes one refresh.
     */
    public static boolean isRefreshHome = false;
    /**
     * Static and shared across instances; onStop and onDestroyView clear it.
     */
    public static boolean refreshIndexData = true;
    /**
     * Carousel used when the banner type is 0. Its height is also the scroll offset at which the
     * title bar appears and auto-play stops.
     */
    @BindView(R.id.bannerView)
    ViewPagerIndexBannerView bannerView;
    /**
     * cityId is the only location parameter sent to both index requests, so it should be set
     * before getIndex runs. Both ids are set from the saved preference in selectCity, from
     * UserCity events, and from a chosen store in onActivityResult.
     */
    private String cityId, storeId;
    /**
     * Wrapper around the type-1 pager. Its background is repainted with the gradient of the banner
     * under the pager, and its touches are forwarded to the pager.
     */
    @BindView(R.id.container)
    LinearLayout container;
    /**
     * Holds one dot ImageView per type-0 carousel item; the enabled dot marks the current page.
     */
    @BindView(R.id.indicator)
    LinearLayout indicatorLayout;
    /**
     * Shows the big title picture of a type-1 banner, bound only when a URL is given.
     */
    @BindView(R.id.home_banner_imageview)
    ImageView homeBannerImageView;
    /**
     * Given full width and content height in initViews and made visible in initBanner; initBanner
     * does nothing while this is null.
     */
    @BindView(R.id.rl_galleryTop)
    RelativeLayout rlGalleryTop;
    @BindView(R.id.find_more)
    TextView findMore;
    /**
     * Besides showing the store, its text is the comparison key in onEventMainThread that decides
     * whether a city event causes a refetch.
     */
    @BindView(R.id.tvw_storeName)
    TextView tvwStoreName;
    //reload
    @BindView(R.id.retry)
    TextView retry;
    @BindView(R.id.btn_reload)
    Button btnReload;
    @BindView(R.id.all_layout)
    RelativeLayout allLayout;

    /**
     * Besides the title, it carries the first recommended car's brand name and goods id as view
     * tags, which the click handler reads back.
     */
    @BindView(R.id.tvw_title1)
    TextView tvwTitle1;
    @BindView(R.id.tvw_guide_price1)
    TextView tvwGuidePrice1;
    @BindView(R.id.tvw_sale_price1)
    TextView tvwSalePrice1; //用户支付的价格
    @BindView(R.id.tvw_title2)
    TextView tvwTitle2;
    @BindView(R.id.tvw_guide_price2)
    TextView tvwGuidePrice2;
    @BindView(R.id.tvw_sale_price2)
    TextView tvwSalePrice2;
    @BindView(R.id.img_promise1)
    ImageView imgPromise1;
    @BindView(R.id.tvw_promise_title1)
    TextView tvwPromiseTitle1;
    @BindView(R.id.tvw_promise_info1)
    TextView tvwPromiseInfo1;
    @BindView(R.id.img_promise2)
    ImageView imgPromise2;
    @BindView(R.id.tvw_promise_title2)
    TextView tvwPromiseTitle2;
    @BindView(R.id.tvw_promise_info2)
    TextView tvwPromiseInfo2;
    @BindView(R.id.img_promise3)
    ImageView imgPromise3;
    @BindView(R.id.tvw_promise_title3)
    TextView tvwPromiseTitle3;
    @BindView(R.id.tvw_promise_info3)
    TextView tvwPromiseInfo3;
    @BindView(R.id.tvw_promise_title4)
    TextView tvwPromiseTitle4;
    @BindView(R.id.tvw_promise_info4)
    TextView tvwPromiseInfo4;
    /**
     * Clickable; opens the phone dialer and records a call event.
     */
    @BindView(R.id.tvw_promise_info5)
    TextView tvwPromiseInfo5;
    /**
     * Clickable tile for the first recommended car; it opens that car's product page only after
     * bindTopForRecommend has set the tags.
     */
    @BindView(R.id.layout_special_item)
    LinearLayout layoutSpecialItem;
    @BindView(R.id.layout_special_item1)
    LinearLayout layoutSpecialItem1;
    @BindView(R.id.layout_special_title)
    LinearLayout layoutSpecialTitle;
    @BindView(R.id.img_banner1)
    ImageView imgBanner1;
    @BindView(R.id.img_banner2)
    ImageView imgBanner2;
    @BindView(R.id.img_banner3)
    ImageView imgBanner3;
    @BindView(R.id.img_banner4)
    ImageView imgBanner4;
    @BindView(R.id.img_banner5)
    ImageView imgBanner5;
    @BindView(R.id.img_banner6)
    ImageView imgBanner6;
    @BindView(R.id.img_banner7)
    ImageView imgBanner7;
    @BindView(R.id.img_banner8)
    ImageView imgBanner8;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.view3)
    View view3;
    @BindView(R.id.view4)
    View view4;
    /**
     * 新增控件
     */
    @BindView(R.id.layout_special)//特价现车
    LinearLayout layoutSpecial;
    /**
     * Rebuilt on each bind: clearData empties it, and bindFlashSalesPart adds a header plus one
     * item per live category.
     */
    @BindView(R.id.layout_sgzc)//抢购专场
    LinearLayout layoutSgzc;
    /**
     * Rebuilt on each bind: clearData empties it, and bindGrouponPart adds a header plus one item
     * per shown activity.
     */
    @BindView(R.id.layout_groupon)//团购
    LinearLayout layoutGroupon;
    /**
     * Filled together with its two sub-layouts by PageUtils.bindBuyCarNotePart from the
     * purchase-note list.
     */
    @BindView(R.id.layout_gcbj)//购车必购
    LinearLayout layoutGcbj;
    @BindView(R.id.layout_gcbj1)
    LinearLayout layoutGcbj1;
    @BindView(R.id.layout_gcbj2)
    LinearLayout layoutGcbj2;

    //刷新部分
    @BindView(R.id.swp_refresh)
    MaterialRefreshLayout swpRefresh;
    /**
     * Its scroll offset decides whether the title bar shows and whether carousel auto-play runs.
     */
    @BindView(R.id.scrollview)
    PullableScrollView scrollview;
    @BindView(android.R.id.custom)
    ScreenRatioRelativeLayout custom;

    //title home
    @BindView(R.id.home_title)
    RelativeLayout homeTitle;
    //分隔线
    @BindView(R.id.layout_special_interval)
    View layoutSpecialInterval;

    @BindView(R.id.home_bg_arc_white)
    ImageView homeBgArcWhite;
    /**
     * Opens the brand search screen when clicked.
     */
    @BindView(R.id.icon_find_line_black)
    TextView iconFindLineBlack;

    @BindView(R.id.img_car1)
    ImageView imgCar1;
    @BindView(R.id.img_car2)
    ImageView imgCar2;

    /**
     * First of four ad rows. Each row is passed to PageUtils.bindBanner with one position code, a
     * divider and two image views.
     */
    @BindView(R.id.layout_banner1)
    LinearLayout layoutBanner1;
    @BindView(R.id.layout_banner2)
    LinearLayout layoutBanner2;
    @BindView(R.id.layout_banner3)
    LinearLayout layoutBanner3;
    @BindView(R.id.layout_banner4)
    LinearLayout layoutBanner4;
    /**
     * Shown together with hiding layoutException whenever a non-null index entity is bound.
     */
    @BindView(R.id.layout_content)
    LinearLayout layoutContent;
    /**
     * Shown only when bindBannerAndActivitiesData receives a null entity; the reload button inside
     * it calls refreshRequest.
     */
    @BindView(R.id.layout_exception)
    LinearLayout layoutException;
    @BindView(R.id.layout_tjxc_content)
    LinearLayout layoutTjxcContent;
    /**
     * Title of the type-1 banner currently selected. It is set to the first title at bind time and
     * then updated by onPageSelected with the same modulo mapping.
     */
    @BindView(R.id.text)
    TextView tvBannerTitle;

    /**
     * Visible whenever the color ad list is non-empty; which children show depends on the list
     * size and the position codes.
     */
    @BindView(R.id.color_advertise_layout)
    LinearLayout colorAdvertiseLayout;
    @BindView(R.id.color_advertise_ad1)
    LinearLayout colorAdvertiseAd1;
    @BindView(R.id.color_advertise_ad1_banner1)
    ImageView colorAdvertiseAd1Banner1;

    @BindView(R.id.color_advertise_ad2_layout)
    LinearLayout colorAdvertiseAd2Layout;
    @BindView(R.id.color_advertise_ad2_code1)
    LinearLayout colorAdvertiseAd2Code1;
    @BindView(R.id.color_advertise_ad2_code1_banner1)
    ImageView colorAdvertiseAd2Code1Banner1;
    @BindView(R.id.color_advertise_ad2_code2)
    LinearLayout colorAdvertiseAd2Code2;
    @BindView(R.id.color_advertise_ad2_code2_banner1)
    ImageView colorAdvertiseAd2Code2Banner1;

    /**
     * Pager for banner type 1. Its item starts at ConstantsUtil.MAX and each auto-play tick moves
     * it forward by one; page positions are mapped to banners by modulo.
     */
    @BindView(R.id.viewpager)
    InsideViewPager viewpager;

    /**
     * Section shown with the see-more link only when the now-purchase list has entries.
     */
    @BindView(R.id.layout_buy_right_now)
    LinearLayout mLayoutBuyRightNow;
    @BindView(R.id.recycler_buy_right_now)
    RecyclerView mRecyclerBuyRightNow;
    @BindView(R.id.ll_click_see_more)
    LinearLayout mLayoutClickSeeMore;

    /**
     * Set to the host activity in initViews. It builds every web intent and is passed to the
     * binders, so it is null until onCreateView has run.
     */
    private Context context;
    /**
     * Holds the activity's launch intent at first, then is overwritten by the location and search
     * intents started from onClick.
     */
    private Intent intent;
    /**
     * Replaced by a new adapter each time a non-empty now-purchase list is bound.
     */
    private BuyRightNowAdapter mBuyRightNowAdapter;
    /**
     * Every running countdown is added here so removeCountDownTimer can cancel all of them. That
     * method sets the list to null, and createCountDownTimer recreates it on demand.
     */
    private ArrayList<HomeCountDownTimerUtils> homeCountDownEntitiesList;
    /**
     * Loaded on first use by getConfigEntity and reused afterwards.
     */
    private AppConfig.ConfigEntity mConfigEntity;
    /**
     * Stores the last successful index and purchase-note responses under ConstantsUtil keys; the
     * failure callbacks bind from it.
     */
    private ACache aCache;
    /**
     * Set true when an event changes the store name and never cleared here. From then on, every
     * web page this screen opens gets update_city=true.
     */
    private boolean mIsRefreshUserCity;

    /**
     * Latest top banner list. The type-1 pager listeners read this field rather than the list
     * passed to bindTopBanner, so they follow each rebind.
     */
    private List<IndexEntity.BannerViewBean.BannerListBean> bannerBeanList;

    /**
     * Inflates the layout, binds views and runs initViews, which already sends both data requests
     * before the view is returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_native_tab, container, false);
        // Must come before initViews, because every @BindView field is null until binding.
        ButterKnife.bind(this, view);
        initViews();
        // Registered on the first view creation and unregistered only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    /**
     * Order matters here. context and aCache are assigned before selectCity and getIndex because
     * refreshRequest and the fetch callbacks use them. selectCity runs before getIndex so that a
     * saved city supplies cityId for the first request.
     */
    private void initViews() {
        // Replaces the gallery header's XML size with full width and content height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rlGalleryTop.setLayoutParams(layoutParams);
        homeCountDownEntitiesList = new ArrayList<>();
        this.context = getActivity();
        intent = getActivity().getIntent();
        aCache = ACache.get(getActivity());
        // If isRefreshHome is set, this already calls refreshRequest, and the fetch below then
        // runs both requests a second time.
        selectCity();
        //初始化刷新部分
        initRefreshView();
        // refreshIndexData is static and is cleared in onStop and onDestroyView. A new view is
        // empty, so the flag is set again here before the initial fetch.
        refreshIndexData = true;
        if (refreshIndexData) {
            getIndex();
            getPurchaseNotesList();
        }
        // Once the scroll offset passes the carousel height, the title bar shows and auto-play
        // stops; above that point the bar hides and the timer restarts. Example: with a 400 px
        // carousel, t = 401 shows the bar and t = 400 hides it. Every scroll event below the
        // threshold restarts the 2400 ms delay, so the pager does not advance while the user keeps
        // scrolling there.
        scrollview.setOnScrollChangedListener(new PullableScrollView.OnScrollChangedListener() {

            @Override
            public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
                // While bannerView reports no height, for example before its first layout,
                // scrolling changes nothing.
                if ((bannerView != null) && (bannerView.getHeight() > 0)) {
                    int lHeight = bannerView.getHeight();
                    if (t > lHeight) {
                        homeTitle.setVisibility(View.VISIBLE);
                        stopBannerAutoPlay();
                    } else {
                        homeTitle.setVisibility(View.GONE);
                        startTimingMonitor();
                    }
                }


            }
        });
    }

    /**
     * Installs HomeLoading both as the pull header view and as its header listener. A pull clears
     * the touch flag, restarts the carousel timer and reloads.
     */
    private void initRefreshView() {
        swpRefresh.setEnabled(true);
        HomeLoading homeLoading = new HomeLoading(getContext());
        swpRefresh.setSunStyle(true);
        swpRefresh.setHeader(homeLoading);
        swpRefresh.setHeadListener(homeLoading);
        swpRefresh.setMaterialRefreshListener(new MaterialRefreshListener() {

            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Cleared because the auto-play runnable ends the loop while this flag is true.
                isTouched = false;
                startTimingMonitor();
                refreshRequest();
            }

        });
    }

    /**
     * Removes the pending tick and drops the Handler. A null Handler makes a tick that is already
     * running skip its reschedule. A second call does nothing because it sees null, and in that
     * case isBannerStartAutoPlay is left as it was.
     */
    private void stopBannerAutoPlay() {
        if (bannerAutoPlayHandler != null) {
            bannerAutoPlayHandler.removeCallbacks(bannerAutoPlayRunnable);
            bannerAutoPlayHandler = null;
            isBannerStartAutoPlay = false;
        }
    }


    /**
     * Reloads both index sections for the current cityId. When NetWorkUtils reports type -1, the
     * pull animation ends at once, but both requests are still sent and fall back to the cache on
     * failure. Auto-play is stopped here and resumes when bindTopBanner rebinds a type-1 banner or
     * a timing restart occurs.
     */
    private void refreshRequest() {
        if (NetWorkUtils.getNetworkType(context) == -1) {
            stopRefresh();
        }
        isTouched = false;
        stopBannerAutoPlay();
        // Only the type-0 carousel is rewound; the type-1 pager keeps its current page.
        if (bannerView != null && bannerView.getVisibility() == View.VISIBLE) {
            bannerView.setCurrentItem(0);
        }
        getIndex();
        getPurchaseNotesList();
    }

    /**
     * 在onResume中调用时时刷新
     */
    @Override
    public void onResume() {
        // Re-reads the saved city on every resume while the flag is set. This picks up a city
        // stored elsewhere and may refresh through isRefreshHome.
        if (isSelectCity) {
            selectCity();
        }
        // Restarts the timer only after stopBannerAutoPlay has cleared the flag, as onStop does;
        // otherwise the running Handler is kept.
        if (!isBannerStartAutoPlay) {
            startTimingMonitor();
        }
        super.onResume();
    }

    /**
     * Clears the static fetch flag and halts the carousel so no ticks run while the fragment is
     * hidden; onResume starts the carousel again.
     */
    @Override
    public void onStop() {
        super.onStop();
        refreshIndexData = false;
        stopBannerAutoPlay();
    }

    /**
     * Same cleanup as onStop, for a view torn down while the fragment itself lives on.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        refreshIndexData = false;
        stopBannerAutoPlay();
    }

    /**
     * Cancels every countdown and unregisters from EventBus, which pairs with the registration in
     * onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        removeCountDownTimer();
        EventBus.getDefault().unregister(this);
        stopBannerAutoPlay();
    }

    /**
     * Fetches the index content for cityId. On success the entity is bound first and then written
     * to aCache. On failure the cached entity is bound if one exists; with nothing cached, the
     * screen stays as it was.
     */
    private void getIndex() {
        new Retrofit().create(FirstIndexApi.class).getActivityAndAdvertiseList(cityId).onSuccess(new Action1<IndexEntity>() {
            @Override
            public void call(IndexEntity indexEntity) {
                bindBannerAndActivitiesData(indexEntity);
                aCache.put(ConstantsUtil.INDEXENTITY, indexEntity);
            }
        }).onFailure(new Action1<CallException>() {
            @Override
            public void call(CallException e) {
                IndexEntity indexEntity = (IndexEntity) aCache.getAsObject(ConstantsUtil.INDEXENTITY);
                if (indexEntity != null) {
                    bindBannerAndActivitiesData(indexEntity);
                }
            }
        }).execute();

    }

    /**
     * Central binder for the index response. It returns early when the fragment has no activity,
     * because the binders inflate views and read resources from it. clearData runs on every call,
     * so rebinding cancels old countdowns and does not stack views in the flash-sale and group-buy
     * containers.
     */
    private void bindBannerAndActivitiesData(IndexEntity indexEntity) {
        if (getActivity() == null) {
            return;
        }
        clearData();//清空所有活动数据
        if (indexEntity == null) {
            layoutException.setVisibility(View.VISIBLE);
            layoutContent.setVisibility(View.GONE);
        } else {
            layoutException.setVisibility(View.GONE);
            layoutContent.setVisibility(View.VISIBLE);
            // Stored before bindTopBanner because the type-1 initial title and the pager listeners
            // read this field.
            bannerBeanList = indexEntity.getBannerView().getBannerList();
            // getBannerView() must be non-null here. Its type picks the pager (1) or the carousel
            // (0); any other value leaves both as they were.
            bindTopBanner(indexEntity.getBannerView().getBannerList(), indexEntity.getBannerView().getType(), indexEntity.getBannerView().getBigTitlePicUrl());
            bindTopForRecommend(indexEntity.getRecommendCarList());
            bindTopGetColorAdvertise(indexEntity.getColorAdvertiseList());
            // Each call hands one position code and its own row, divider and pair of image views
            // to PageUtils.
            PageUtils.bindBanner(context, indexEntity, "ad001", layoutBanner1, view1, imgBanner1, imgBanner2);
            PageUtils.bindBanner(context, indexEntity, "ad002", layoutBanner2, view2, imgBanner3, imgBanner4);
            PageUtils.bindBanner(context, indexEntity, "ad003", layoutBanner3, view3, imgBanner5, imgBanner6);
            PageUtils.bindBanner(context, indexEntity, "ad004", layoutBanner4, view4, imgBanner7, imgBanner8);
            bindFlashSalesPart(indexEntity);
            bindGrouponPart(indexEntity);
            bindBuyRightNow(indexEntity.getNowPurchaseList());
        }
    }

    /**
     * Shows a two-column grid of now-purchase items, or hides both the grid section and its
     * see-more link when the list is null or empty.
     */
    private void bindBuyRightNow(final List<IndexEntity.NowPurchaseListBean> nowPurchaseList) {
        if (nowPurchaseList != null && !nowPurchaseList.isEmpty()) {
            mLayoutBuyRightNow.setVisibility(View.VISIBLE);
            mLayoutClickSeeMore.setVisibility(View.VISIBLE);
            mBuyRightNowAdapter = new BuyRightNowAdapter(getContext(), nowPurchaseList);
            mBuyRightNowAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The adapter position indexes the same list the adapter was built from, and
                    // that entry's goods id goes into the product URL.
                    startWebViewActivity(false, "", StringUtils.getH5Url("product?id=" + nowPurchaseList.get(position).getCarGoodsId()));
                }
            });
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
            mRecyclerBuyRightNow.setLayoutManager(layoutManager);
            mRecyclerBuyRightNow.setAdapter(mBuyRightNowAdapter);
        } else {
            mLayoutBuyRightNow.setVisibility(View.GONE);
            mLayoutClickSeeMore.setVisibility(View.GONE);
        }
    }

    /**
     * Same fetch-then-cache pattern as getIndex for purchase notes and promises, with
     * ConstantsUtil.num sent as the second argument. Unlike getIndex, the failure path calls the
     * binder even when the cache is empty, and the binder ignores null.
     */
    private void getPurchaseNotesList() {
        new Retrofit().create(FirstIndexApi.class).getPurchaseNotesList(cityId, ConstantsUtil.num).onSuccess(new Action1<IndexPurchaseNote>() {
            @Override
            public void call(IndexPurchaseNote indexPurchaseNote) {
                bindPurchaseNotesListData(indexPurchaseNote);
                aCache.put(ConstantsUtil.INDEXBUYCARENTITY, indexPurchaseNote);
            }
        }).onFailure(new Action1<CallException>() {
            @Override
            public void call(CallException e) {
                IndexPurchaseNote indexPurchaseNote = (IndexPurchaseNote) aCache.getAsObject(ConstantsUtil.INDEXBUYCARENTITY);
                bindPurchaseNotesListData(indexPurchaseNote);
            }
        }).execute();
    }

    /**
     * Does nothing on null, so notes and promises from an earlier bind stay on screen.
     */
    private void bindPurchaseNotesListData(IndexPurchaseNote indexPurchaseNote) {
        if (indexPurchaseNote != null) {
            LayoutInflater buyCarNoteLayoutInflater = LayoutInflater.from(getContext());
            PageUtils.bindBuyCarNotePart(indexPurchaseNote.getPurchaseNoteList(), context, buyCarNoteLayoutInflater, layoutGcbj, layoutGcbj1, layoutGcbj2);
            PageUtils.bindPromisePart(indexPurchaseNote.getPromiseList(), tvwPromiseTitle1, tvwPromiseTitle2, tvwPromiseTitle3, tvwPromiseTitle4, tvwPromiseInfo1, tvwPromiseInfo2, tvwPromiseInfo3, tvwPromiseInfo4, tvwPromiseInfo5);
        }
    }


    /**
     * Reads the UserCity saved as JSON under the preference key ucity, shows its store name, and
     * takes cityId and storeId from it. An empty preference or a null parse result changes
     * nothing.
     */
    private void selectCity() {
        String cityStr = (String) SharedPreferencesUtil.getParam(getContext(), "ucity", "");
        if (!TextUtils.isEmpty(cityStr)) {
            // Assigns the static WebViewFragment.userCity, which other classes share.
            WebViewFragment.userCity = GsonUtils.fromJson(cityStr, UserCity.class);
            if (WebViewFragment.userCity != null) {
                tvwStoreName.setText(WebViewFragment.userCity.getStoreName());
                cityId = WebViewFragment.userCity.getCityId();
                storeId = WebViewFragment.userCity.getStoreSysid();
                // Uses up the one-shot isRefreshHome request: refresh, then clear the flag.
                if (isRefreshHome) {
                    swpRefresh.setEnabled(true);
                    refreshRequest();
                    isRefreshHome = false;
                }
            }
        }
    }


    /**
     * 清空所有数据
     */
    private void clearData() {
        // Empties only the two containers that binders append to; other sections are overwritten
        // in place. It also cancels the countdowns, whose text views are about to be discarded,
        // and ends the pull animation.
        layoutSgzc.removeAllViews();
        layoutGroupon.removeAllViews();
        removeCountDownTimer();
        stopRefresh();
    }





    /**
     * 城市/门店切换后更新首页
     */
    public void onEventMainThread(UserCity ucity) {
        // EventBus delivers UserCity posts here on the main thread, including those posted by
        // initData. A store name different from the one shown triggers a refetch, marks later web
        // pages for a city update, and notifies LocationHelper and WebViewFragment. The same name
        // only updates the ids. The new name is then shown, and the event is saved as JSON under
        // ucity, which selectCity reads.
        if (ucity != null) {
            LogUtils.e("首页更新门店", "原门店：" + tvwStoreName.getText().toString() + " 新门店：" + ucity.getStoreName());
            LogUtils.e(TAG, "  cityId前:" + cityId + " " + ucity.getStoreName());
            cityId = ucity.getCityId();
            storeId = ucity.getStoreSysid();
            LogUtils.e(TAG, "  cityId后:" + cityId + " " + ucity.getStoreName());
            // Both names empty also forces a refresh. Trace: with an empty label and a null event
            // store name, this branch refreshes; then "".equals(null) is false, so the branch
            // below refreshes as well.
            if (TextUtils.isEmpty(tvwStoreName.getText().toString()) && TextUtils.isEmpty(ucity.getStoreName())) {
                swpRefresh.setEnabled(true);
                refreshRequest();
            }
            if (!tvwStoreName.getText().toString().equals(ucity.getStoreName())) {
                swpRefresh.setEnabled(true);
                mIsRefreshUserCity = true;
                refreshRequest();
                LocationHelper.getInstance().locationChanged();
                WebViewFragment.isRefresh = true;
            }
            // Recorded for every event, whether or not the store changed.
            EventRecorder.onEvent(this, "切换城市", cityId);
            tvwStoreName.setText(ucity.getStoreName());

            // Persisted so that selectCity restores this city on the next resume or view creation.
            SharedPreferencesUtil.setParam(getContext(), "ucity", GsonUtils.toJson(ucity));

        }

    }

    /**
     * Index of the dot last enabled by the type-0 carousel; it is disabled when another page is
     * selected.
     */
    private int lastPosition;
    /**
     * True while a tick is meant to be scheduled; startBannerAutoPlay sets it and
     * stopBannerAutoPlay clears it. It starts true, so the first onResume does not start the
     * timer; bindTopBanner does.
     */
    private boolean isBannerStartAutoPlay = true;

    /**
     * Binds the top banner in one of two forms chosen by type. Type 1 uses the viewpager with a
     * zoom transform, a gradient background and auto-play. Type 0 uses bannerView with indicator
     * dots. The list argument feeds the adapters, while the type-1 listeners read bannerBeanList.
     */
    public void bindTopBanner(final List<IndexEntity.BannerViewBean.BannerListBean> list, int type, String url) {
        if (type == 1) {
            container.setVisibility(View.VISIBLE);
            viewpager.setVisibility(View.VISIBLE);
            container.setBackgroundColor(getResources().getColor(R.color.white));
            // Auto-play is stopped and the touch flag cleared before the new adapter is set, so a
            // pending old tick cannot advance the new pager.
            isTouched = false;
            stopBannerAutoPlay();
            if (!TextUtils.isEmpty(url))
                BitmapManager.getInstance(getContext()).bindView(homeBannerImageView, StringUtils.getImageUrl(url));


            // The auto-play flag passed here is false whenever a tick was pending, because
            // stopBannerAutoPlay ran just above.
            ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(context, this, list, isBannerStartAutoPlay, tvBannerTitle);

            viewpager.setAdapter(viewPagerAdapter);
            // Keeps up to three pages on each side of the current one attached, with a 30 px gap
            // between pages.
            viewpager.setOffscreenPageLimit(3);
            viewpager.setPageMargin(30);

            //参数1, 表示是否反转
            //参数2,是我们专门写的类, 表示按某种方式进行滑动,
            viewpager.setPageTransformer(true, new ZoomPageTransformer());

            // Touches anywhere on the container, including outside the pager's bounds, are handed
            // to the pager, so swiping there also turns pages.
            container.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return viewpager.dispatchTouchEvent(event);
                }
            });

            /**
             * banner自动滚动操作
             */
            //开始判断
            startBannerAutoPlay();

            // 修改 mScroller
            try {
                // Replaces ViewPager's private mScroller field by reflection with a
                // FixedSpeedScroller set to 2400 ms, the same length as the auto-play interval.
                // Any reflection failure is swallowed, and the default scroller stays.
                Field field = ViewPager.class.getDeclaredField("mScroller");
                field.setAccessible(true);
                FixedSpeedScroller scroller = new FixedSpeedScroller(viewpager.getContext());
                field.set(viewpager, scroller);
                scroller.setmDuration(2400);// 滚动速度
            } catch (Exception e) {
            }

            // The listeners map any page to a banner by position % size. For example, with 5
            // banners, page 1003 maps to banner 3.
            viewpager.setCurrentItem(ConstantsUtil.MAX);

            // The page listener is added after setCurrentItem, so it never fires for the initial
            // item; the first title is set here instead.
            if (bannerBeanList != null && bannerBeanList.size() > 0) {
                tvBannerTitle.setText(bannerBeanList.get(0).getTitle());
            }

            viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    //防止空指针
                    if (bannerBeanList != null && bannerBeanList.size() > 0) {
                        // The gradient comes from the banner at the left page of the current
                        // scroll, painted top to bottom from its colorFrom to its colorEnd.
                        // Example: with 3 banners, position 7 uses entry 1. Both color strings
                        // must be non-null because they are trimmed.
                        int pos = position % bannerBeanList.size();
                        IndexEntity.BannerViewBean.BannerListBean bannerListBean = bannerBeanList.get(pos);
                        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                                //顶部颜色
                                StringUtils.ConvertColor(bannerListBean.getColorFrom().trim()),
                                //底部颜色
                                StringUtils.ConvertColor(bannerListBean.getColorEnd().trim())});
                        container.setBackgroundDrawable(gradientDrawable);
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    if (bannerBeanList != null && bannerBeanList.size() > 0) {
                        int i = position % bannerBeanList.size();
                        if (bannerBeanList.get(i) != null) {
                            tvBannerTitle.setText(bannerBeanList.get(i).getTitle());
                        }
                    }

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // Tracks finger contact. Down and move set isTouched, so the runnable stops at its
            // next tick. Up clears the flag and restarts the 2400 ms timer. Returning false leaves
            // the gesture for the pager to handle.
            viewpager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View arg0, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            isTouched = true;
                            break;
                        case MotionEvent.ACTION_UP:
                            isTouched = false;
                            startTimingMonitor();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            isTouched = true;
                        default:
                            break;
                    }
                    return false;
                }
            });

        } else if (type == 0) {
            // Type 0 hides the pager parts; bannerView shows only for a non-empty list.
            container.setVisibility(View.GONE);
            viewpager.setVisibility(View.GONE);

            if (list != null && list.size() > 0) {
                initBanner(list);
                bannerView.setVisibility(View.VISIBLE);
            } else {
                bannerView.setVisibility(View.GONE);
            }

        }

    }

    //自动任务
    public Runnable bannerAutoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            // Each tick moves the pager forward one page and reschedules itself 2400 ms later, but
            // only while auto-play is on, nobody is touching, and a Handler exists; otherwise it
            // stops the loop. It always drives viewpager, whichever banner form is shown.
            if (isBannerStartAutoPlay && !isTouched) {
                if (bannerAutoPlayHandler != null) {
                    int curItem = viewpager.getCurrentItem();

                    viewpager.setCurrentItem(curItem + 1);
                    bannerAutoPlayHandler.postDelayed(bannerAutoPlayRunnable, 2400);
                }
            } else {
                stopBannerAutoPlay();
            }

        }
    };

    /**
     * Set by the pager's touch listener and cleared on lift, on pull-to-refresh and on rebind.
     * While it is true, the runnable ends the loop instead of advancing.
     */
    private boolean isTouched = false;
    //自动任务定时器
    private Handler bannerAutoPlayHandler;

    /**
     * 开启自动播放
     */
    private void startBannerAutoPlay() {
        // Creates a new Handler on the calling thread each time. startTimingMonitor and
        // bindTopBanner stop first, so only one tick is queued.
        bannerAutoPlayHandler = new Handler();
        bannerAutoPlayHandler.postDelayed(bannerAutoPlayRunnable, 2400);
        isBannerStartAutoPlay = true;
    }

    //重新开始自动播放计时
    private void startTimingMonitor() {
        // Stopping before starting resets the delay, so each call pushes the next advance a full
        // 2400 ms into the future.
        stopBannerAutoPlay();
        startBannerAutoPlay();
    }

    /**
     * Gives the list to bannerView along with this fragment, listens for page selection to move
     * the enabled dot, and builds one dot per item.
     */
    private void initBanner(final List<IndexEntity.BannerViewBean.BannerListBean> list) {
        if (rlGalleryTop != null) {
            rlGalleryTop.setVisibility(View.VISIBLE);
            bannerView.setData(this, list);

            bannerView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    if (list != null && list.size() > 0 && indicatorLayout.getChildCount() > 0) {
                        // Example: with 4 dots and lastPosition 2, selecting page 9 enables dot 1,
                        // disables dot 2, and sets lastPosition to 1.
                        final int realCount = position % indicatorLayout.getChildCount();
                        indicatorLayout.getChildAt(realCount).setEnabled(true);
                        // The bound check covers a lastPosition left over from a longer list
                        // before the dots were rebuilt.
                        if (realCount != lastPosition && lastPosition < indicatorLayout.getChildCount()) {
                            indicatorLayout.getChildAt(lastPosition).setEnabled(false);
                        }

                        lastPosition = realCount;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }

            });


            int count = ((list == null || list.isEmpty()) ? 0 : list.size());
            initIndicator(count, list);
        }
    }

    /**
     * 是否非刷新状态，为 true 时指示器默认选中第一个
     */
    private boolean notRefresh = true;

    /**
     * Rebuilds the dots from scratch: one ImageView per item with the indicator_bg background and
     * a 20 px right margin. A null or empty list leaves the old dots in place.
     */
    private void initIndicator(int count, List<IndexEntity.BannerViewBean.BannerListBean> adBeanList) {
        if (adBeanList != null && adBeanList.size() != 0 && indicatorLayout != null) {
            indicatorLayout.removeAllViews();
            indicatorLayout.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
            for (int i = 0; i < count; i++) {
                ImageView indicator = new ImageView(getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                //右边距
                layoutParams.rightMargin = 20;
                indicator.setLayoutParams(layoutParams);
                indicator.setBackgroundResource(R.drawable.indicator_bg);

                // While notRefresh is true, dot 0 starts enabled; otherwise the carousel's current
                // position does.
                int enablePosition = notRefresh ? 0 : bannerView.getCurrentPosition();
                if (i == enablePosition) {
                    indicator.setEnabled(true);
                } else {
                    indicator.setEnabled(false);
                }

                indicatorLayout.addView(indicator);
            }
        }
    }

    /**
     * Single ButterKnife handler for the listed ids. Each case opens a web page, a screen or the
     * dialer, and most also record the click through both EventRecorder and MobclickAgent.
     */
    @OnClick(
            {R.id.find_more, R.id.tvw_storeName, R.id.icon_find_line_black, R.id.btn_reload, R.id.layout_promise1, R.id.layout_promise2, R.id.tvw_promise_info5, R.id.layout_special_title, R.id.layout_special_item, R.id.layout_special_item1, R.id.tv_find_more, R.id.ll_click_see_more})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.find_more: //促销更多
                // The promise-more URL gets appfrom set to the home route by addSourceQuery.
                String loanUrl = getConfigEntity().getHrefUrls().getPromisemoreUrl();
                startWebViewActivity(false, "", addSourceQuery(loanUrl, getConfigEntity().getRouters().getHome()));
                break;
            case R.id.tv_find_more:
            case R.id.ll_click_see_more:
                startWebViewActivity(false, "", StringUtils.getH5Url("hotcar"));
                break;
            case R.id.tvw_storeName:
                // Started for a result; onActivityResult handles the returned city or store.
                intent = new Intent(getActivity(), LocationCityActivity.class);
                intent.putExtra("cityType", ConstantsUtil.LOCATION_TYPE_STORE_OR_HOME);
                startActivityForResult(intent, ConstantsUtil.LOCATION_REQUEST_CODE);
                MobclickAgent.onEvent(getActivity(), UmengEventUtils.LOCATIONID);
                break;
            case R.id.icon_find_line_black:
                intent = new Intent(getActivity(), SearchBrandActivity.class);
                startActivity(intent);

                break;
            case R.id.btn_reload:
                // Reload from the error layout re-enables pull-to-refresh and reruns both
                // requests.
                swpRefresh.setEnabled(true);
                refreshRequest();
                break;
            case R.id.layout_promise1:
                startWebViewActivity(false, "", StringUtils.getH5Url("refund-notice"));
                //统计
                EventRecorder.onClickEvent(this, UmengEventUtils.REFUND_NOTTICE);
                MobclickAgent.onEvent(getActivity(), UmengEventUtils.REFUND_NOTTICE);
                break;
            case R.id.layout_promise2:
                startWebViewActivity(false, "", StringUtils.getH5Url("warranty-services"));
                //统计
                EventRecorder.onClickEvent(this, UmengEventUtils.WARRANTY_SERVICES);
                MobclickAgent.onEvent(getActivity(), UmengEventUtils.WARRANTY_SERVICES);
                break;
            case R.id.tvw_promise_info5: {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                //统计
                EventRecorder.onClickEvent(this, UmengEventUtils.TALKPHONE);
                MobclickAgent.onEvent(getActivity(), UmengEventUtils.TALKPHONE);
                startActivity(intent);
                break;
            }
            case R.id.layout_special_title://进入特价现车列表
                startWebViewActivity(false, "特价现车", StringUtils.getH5Url("hotcar"));
                //统计
                EventRecorder.onClickEvent(this, UmengEventUtils.SPECILA_SALES_TITLE);
                MobclickAgent.onEvent(getActivity(), UmengEventUtils.SPECILA_SALES_TITLE);
                break;
            case R.id.layout_special_item: //特价活动第一部分
                // bindTopForRecommend sets both tags together, so clicking a tile before any
                // recommendation is bound does nothing.
                if (tvwTitle1.getTag(R.id.special_brandName1) != null && tvwTitle1.getTag(R.id.special_carGoodsId1) != null) {
                    startWebViewActivity(false, tvwTitle1.getTag(R.id.special_brandName1).toString(), StringUtils.getH5Url("product?id=" + tvwTitle1.getTag(R.id.special_carGoodsId1).toString()));
                    //统计
                    EventRecorder.onClickEvent(this, UmengEventUtils.SPECILA_SALES_LEFT);
                    MobclickAgent.onEvent(getActivity(), UmengEventUtils.SPECILA_SALES_LEFT);
                }
                break;
            case R.id.layout_special_item1://特价活动第二部分
                if (tvwTitle2.getTag(R.id.special_brandName2) != null && tvwTitle2.getTag(R.id.special_carGoodsId2) != null) {
                    startWebViewActivity(false, tvwTitle2.getTag(R.id.special_brandName2).toString(), StringUtils.getH5Url("product?id=" + tvwTitle2.getTag(R.id.special_carGoodsId2).toString()));
                    //统计
                    EventRecorder.onClickEvent(this, UmengEventUtils.SPECILA_SALES_RIGHT);
                    MobclickAgent.onEvent(getActivity(), UmengEventUtils.SPECILA_SALES_RIGHT);
                }
                break;
        }
    }

    /**
     * Loads AppConfig once, on the first click that needs it, and returns the same entity
     * afterwards.
     */
    private AppConfig.ConfigEntity getConfigEntity() {
        if (mConfigEntity == null) {
            mConfigEntity = AppConfig.getAppConfig(getActivity());
        }
        return mConfigEntity;
    }

    /**
     * 给url添加来源字段
     *
     * @param target
     * @return
     */
    private String addSourceQuery(String target, String from) {
        // A null or empty target is returned unchanged. from is appended as given, so a null route
        // yields appfrom=null.
        if (!TextUtils.isEmpty(target)) {
            // The source query is appended after the '#' part, not after a normal query string.
            // Without a '#', the URL is returned unchanged. For example, "…#/a" becomes
            // "…#/a?appfrom=home" and "…#/a?x=1" becomes "…#/a?x=1&appfrom=home". When the
            // fragment already contains appfrom, the URL is returned unchanged.
            int index = target.lastIndexOf("#");
            if (index != -1) {
                String endStr = target.substring(index, target.length());
                if (!TextUtils.isEmpty(endStr)) {
                    if (!endStr.contains("appfrom")) {
                        target += (endStr.indexOf('?') != -1 ? "&" : "?");
                        target = target + "appfrom=" + from;
                    }
                }
            }
        }
        return target;
    }

    /**
     * 特价现车值
     *
     * @param list
     */
    private void bindTopForRecommend(List<IndexEntity.RecommendCarListBean> list) {
        // Fills the two recommended-car tiles from the first two entries; further entries are
        // ignored. With one entry, the second tile is INVISIBLE and keeps its space; with none,
        // the whole section is GONE. The guide price is shown with 万元 and struck through, and the
        // sale price is shown as formatted by NumberUtils.
        if (list != null && list.size() > 0) {
            layoutSpecialInterval.setVisibility(View.VISIBLE);
            //特价现车数据
            String img1 = list.get(0).getPicURL();
            String title1 = list.get(0).getTitle();
            // The brand-name tag is the title again; it becomes the web page title when the tile
            // is clicked.
            String brandName1 = list.get(0).getTitle();
            String carGoodsId1 = list.get(0).getId();
            String guide_price1 = NumberUtils.getDecimalFormatString(list.get(0).getOfficialPrice());
            String price1 = NumberUtils.getDecimalFormatString(list.get(0).getYmcPrice());

            if (!TextUtils.isEmpty(img1))
                BitmapManager.getInstance(getContext()).bindView(imgCar1, StringUtils
                        .getImageUrl(img1));
            tvwTitle1.setText(title1);
            tvwTitle1.setTag(R.id.special_brandName1, brandName1);
            tvwTitle1.setTag(R.id.special_carGoodsId1, carGoodsId1);
            tvwGuidePrice1.setText("市场指导价：" + guide_price1 + "万元");
            // setFlags replaces the paint's flags with the strike-through flag alone.
            tvwGuidePrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            tvwSalePrice1.setText(price1);
            layoutSpecialItem.setVisibility(View.VISIBLE);
            layoutSpecialItem1.setVisibility(View.INVISIBLE);
            layoutSpecial.setVisibility(View.VISIBLE);
            if (list != null && list.size() > 1) {
                String img2 = list.get(1).getPicURL();
                String title2 = list.get(1).getTitle();
                String brandName2 = list.get(1).getTitle();
                String carGoodsId2 = list.get(1).getId();
                String guide_price2 = NumberUtils.getDecimalFormatString(list.get(1).getOfficialPrice());
                String price2 = NumberUtils.getDecimalFormatString(list.get(1)
                        .getYmcPrice());
                if (!TextUtils.isEmpty(img2))
                    BitmapManager.getInstance(getContext()).bindView(imgCar2, StringUtils
                            .getImageUrl(img2));
                tvwTitle2.setText(title2);
                tvwTitle2.setTag(R.id.special_brandName2, brandName2);
                tvwTitle2.setTag(R.id.special_carGoodsId2, carGoodsId2);
                tvwGuidePrice2.setText("市场指导价：" + guide_price2 + "万元");
                tvwGuidePrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                tvwSalePrice2.setText(price2);
                layoutSpecialItem.setVisibility(View.VISIBLE);
                layoutSpecialItem1.setVisibility(View.VISIBLE);
            }

        } else {
            layoutSpecial.setVisibility(View.GONE);
        }
    }


    /**
     * Lays out up to three color ads in two slots: a wide ad1 banner, and an ad2 row of two
     * images. Lists of one or two are placed by position code (CarSeriesAd1 or CarSeriesAd2). A
     * list of three is placed by order alone. Any other size leaves the layout visible with its
     * earlier content. Each listener captures the list and an index, so a click opens the link
     * bound at that time.
     */
    public void bindTopGetColorAdvertise(final List<IndexEntity.ColorAdvertiseListBean> list) {
        if (list != null && list.size() > 0) {
            colorAdvertiseLayout.setVisibility(View.VISIBLE);
            switch (list.size()) {
                // One ad, whose position code must be non-null. CarSeriesAd1 fills only ad1.
                // CarSeriesAd2 fills the first ad2 image and puts the fixed more picture in the
                // second. Any other code changes nothing inside the section.
                case 1:
                    if (list.get(0).getPositionCode().equals("CarSeriesAd1")) {
                        colorAdvertiseAd2Layout.setVisibility(View.GONE);
                        colorAdvertiseAd1.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(list.get(0).getPicUrl())) {
                            BitmapManager.getInstance(getContext()).bindView(colorAdvertiseAd1Banner1, StringUtils
                                    .getImageUrl(list.get(0).getPicUrl()));
                        }
                        colorAdvertiseAd1Banner1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startWebViewActivity(false, "", list.get(0).getLinkUrl());
                            }
                        });
                    } else if (list.get(0).getPositionCode().equals("CarSeriesAd2")) {
                        colorAdvertiseAd2Layout.setVisibility(View.VISIBLE);
                        colorAdvertiseAd1.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(list.get(0).getPicUrl())) {
                            BitmapManager.getInstance(getContext()).bindView(colorAdvertiseAd2Code1Banner1, StringUtils
                                    .getImageUrl(list.get(0).getPicUrl()));
                        }

                        colorAdvertiseAd2Code1Banner1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startWebViewActivity(false, "", list.get(0).getLinkUrl());
                            }
                        });
                        colorAdvertiseAd2Code2Banner1.setImageResource(R.mipmap.home_bg_car_pic_more);
                    }
                    break;
                // Two ads. Only the pairs (Ad1, Ad2) and (Ad2, Ad2) are laid out. In the first
                // pair the second ad2 image gets the fixed more picture; in the second pair ad1 is
                // hidden and both ad2 images are used.
                case 2:
                    colorAdvertiseAd2Layout.setVisibility(View.VISIBLE);
                    if (list.get(0).getPositionCode().equals("CarSeriesAd1") && list.get(1)
                            .getPositionCode().equals("CarSeriesAd2")) {
                        colorAdvertiseAd1.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(list.get(0).getPicUrl())) {
                            BitmapManager.getInstance(getContext()).bindView(colorAdvertiseAd1Banner1, StringUtils
                                    .getImageUrl(list.get(0).getPicUrl()));
                        }
                        colorAdvertiseAd1Banner1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startWebViewActivity(false, "", list.get(0).getLinkUrl());
                            }
                        });

                        if (!TextUtils.isEmpty(list.get(1).getPicUrl())) {
                            BitmapManager.getInstance(getContext()).bindView(colorAdvertiseAd2Code1Banner1, StringUtils
                                    .getImageUrl(list.get(1).getPicUrl()));
                        }

                        colorAdvertiseAd2Code1Banner1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startWebViewActivity(false, "", list.get(1).getLinkUrl());
                            }
                        });
                        colorAdvertiseAd2Code2Banner1.setImageResource(R.mipmap.home_bg_car_pic_more);

                    } else if (list.get(0).getPositionCode().equals("CarSeriesAd2") && list.get(1).getPositionCode()
                            .equals("CarSeriesAd2")) {
                        colorAdvertiseAd1.setVisibility(View.GONE);

                        if (!TextUtils.isEmpty(list.get(0).getPicUrl())) {
                            BitmapManager.getInstance(getContext()).bindView(colorAdvertiseAd2Code1Banner1, StringUtils
                                    .getImageUrl(list.get(0).getPicUrl()));
                        }
                        colorAdvertiseAd2Code1Banner1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startWebViewActivity(false, "", list.get(0).getLinkUrl());
                            }
                        });

                        if (!TextUtils.isEmpty(list.get(1).getPicUrl())) {
                            BitmapManager.getInstance(getContext()).bindView(colorAdvertiseAd2Code2Banner1, StringUtils
                                    .getImageUrl(list.get(1).getPicUrl()));
                        }
                        colorAdvertiseAd2Code2Banner1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startWebViewActivity(false, "", list.get(1).getLinkUrl());
                            }
                        });
                    }
                    break;
                case 3:
                    // Three ads: entry 0 fills ad1, and entries 1 and 2 fill the ad2 row, whatever
                    // their codes.
                    colorAdvertiseAd1.setVisibility(View.VISIBLE);
                    colorAdvertiseAd2Layout.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(list.get(0).getPicUrl())) {
                        BitmapManager.getInstance(getContext()).bindView(colorAdvertiseAd1Banner1, StringUtils
                                .getImageUrl(list.get(0).getPicUrl()));
                    }
                    colorAdvertiseAd1Banner1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startWebViewActivity(false, "", list.get(0).getLinkUrl());
                        }
                    });

                    if (!TextUtils.isEmpty(list.get(1).getPicUrl())) {
                        BitmapManager.getInstance(getContext()).bindView(colorAdvertiseAd2Code1Banner1, StringUtils
                                .getImageUrl(list.get(1).getPicUrl()));
                    }
                    colorAdvertiseAd2Code1Banner1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startWebViewActivity(false, "", list.get(1).getLinkUrl());
                        }
                    });

                    if (!TextUtils.isEmpty(list.get(2).getPicUrl())) {
                        BitmapManager.getInstance(getContext()).bindView(colorAdvertiseAd2Code2Banner1, StringUtils
                                .getImageUrl(list.get(2).getPicUrl()));
                    }
                    colorAdvertiseAd2Code2Banner1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startWebViewActivity(false, "", list.get(2).getLinkUrl());
                        }
                    });
                    break;
                default:
                    break;
            }
        } else {
            colorAdvertiseLayout.setVisibility(View.GONE);
        }
    }


    /**
     * 首页限时抢购活动
     *
     * @param indexEntity
     */

    public void bindFlashSalesPart(IndexEntity indexEntity) {
        // Builds the flash-sale section: a header, then one item per category whose first activity
        // is current. Categories with no activities, or whose first activity is not started or has
        // ended, are removed from the entity's own list in place. Each item shows the name,
        // background image, flash-stage start date, stage label and countdown, and opens the rush
        // page for its category.
        List<IndexEntity.PanicBuyingListBean.ActivityListBean> flashActivityList = new ArrayList<>();
        //抢购专场模块
        LayoutInflater flashLayoutInflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so it takes layoutSgzc's default params when added.
        View home_flash_buy_part = flashLayoutInflater.inflate(R.layout.home_flash_buy_part, null);
        if (indexEntity.getPanicBuyingList() != null && indexEntity.getPanicBuyingList().size() > 0) {

            List<IndexEntity.PanicBuyingListBean> list = indexEntity.getPanicBuyingList();
            //计算活动列表
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getActivityList() != null) {
                    flashActivityList.addAll(list.get(i).getActivityList());
                }
            }
            if (flashActivityList.size() <= 0) {
                home_flash_buy_part.setVisibility(View.GONE);
            } else {
                home_flash_buy_part.setVisibility(View.VISIBLE);
            }

            // Removing at i and then stepping i back keeps the loop on the element that slid into
            // slot i. Example: first-activity states [buying, ended, sign-up] leave entries 0 and
            // 2.
            for (int i = 0; i < list.size(); i++) {
                List<IndexEntity.PanicBuyingListBean.ActivityListBean> activityBean = list.get(i)
                        .getActivityList();
                if (activityBean != null && activityBean.size() > 0) { //两种状态没开始活动隐藏
                    // The first activity's current node must be non-null; that single activity
                    // decides for the whole category.
                    if (activityBean.get(0).getCurrentActivityNode().getActivityNodeCodeType() == ConstantsUtil.ACTIVITY_TYPE_NOT_START || activityBean
                            .get(0).getCurrentActivityNode().getActivityNodeCodeType() == ConstantsUtil.ACTIVITY_TYPE_END) {
                        list.remove(i);
                        i--;
                    }
                } else {
                    list.remove(i);
                    i--;
                }

            }
            // The section is shown even when every category was filtered out; it then holds only
            // the header.
            layoutSgzc.setVisibility(View.VISIBLE);
            layoutSgzc.removeAllViews();
            layoutSgzc.addView(home_flash_buy_part);

            for (int i = 0; i < list.size(); i++) {
                List<IndexEntity.PanicBuyingListBean.ActivityListBean> activityListBeen = list.get(i)
                        .getActivityList();
                if (activityListBeen != null && activityListBeen.size() > 0) {
                    View v = flashLayoutInflater.inflate(R.layout.item_flash_sales, null);
                    // Each item after the first gets a 40 px top margin; i counts the filtered
                    // list.
                    if (i >= 1) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0, 40, 0, 0);
                        v.setLayoutParams(params);
                    }
                    TextView tvwSgActivityTitle = (TextView) v.findViewById(R.id.tvw_sg_activity_title);
                    TextView tvw_btime = (TextView) v.findViewById(R.id.tvw_btime);
                    ImageView imgSgActivity = (ImageView) v.findViewById(R.id.img_sg_activity);
                    TextView tvProcessName = (TextView) v.findViewById(R.id.tv_process_name);
                    TextView tvwDay = (TextView) v.findViewById(R.id.tvw_day);
                    TextView tvDayTitle = (TextView) v.findViewById(R.id.tv_day_title);
                    TextView tvwHour = (TextView) v.findViewById(R.id.tvw_hour);
                    TextView tvwMinute = (TextView) v.findViewById(R.id.tvw_minute);
                    TextView tvwSecond = (TextView) v.findViewById(R.id.tvw_second);
                    tvwSgActivityTitle.setText(list.get(i).getName());
                    if (!TextUtils.isEmpty(list.get(i).getBackgroudImageUrl())) {
                        BitmapManager.getInstance(getContext()).bindView(imgSgActivity, StringUtils
                                .getImageUrl(list.get(i).getBackgroudImageUrl()));
                        // The background image is sized to screen width and content height, and
                        // capped at screen width.
                        int screenWidth = PageUtils.getScreenWidth(getActivity());
                        ViewGroup.LayoutParams lp = imgSgActivity.getLayoutParams();
                        lp.width = screenWidth;
                        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        imgSgActivity.setLayoutParams(lp);
                        imgSgActivity.setMaxWidth(screenWidth);
                    }

                    // Finds the first node with item type 2 or named 闪购阶段 and shows its begin date
                    // as month and day; setting j to the size ends the loop. Date.getMonth is
                    // zero-based, hence the +1, so a March date shows 3月. The begin date must
                    // parse to a non-null Date.
                    for (int j = 0; j < activityListBeen.get(0).getPanicBuyingActivityNodeList()
                            .size(); j++) {
                        if (activityListBeen.get(0).getPanicBuyingActivityNodeList().get(j)
                                .getItemType() == 2 ||
                                activityListBeen.get(0).getPanicBuyingActivityNodeList().get(j)
                                        .getItemName().equals("闪购阶段")) {
                            Date sgsd = DateUtil.strToDate(activityListBeen.get(0)
                                    .getPanicBuyingActivityNodeList().get(j).getBeginDate());
                            String btime = (sgsd.getMonth() + 1) + "月" + sgsd.getDate() + "日";
                            tvw_btime.setText(btime);
                            j = activityListBeen.get(0).getPanicBuyingActivityNodeList().size();
                        }
                    }

                    // Multiplied by 1000 below, because the timer takes milliseconds.
                    long remainingTime = activityListBeen.get(0).getCurrentActivityNode()
                            .getRemainingTime();
                    int activityProcessType = activityListBeen.get(0).getCurrentActivityNode()
                            .getActivityNodeCodeType();
                    // Picks the label for the stage boundary the countdown runs to: end of
                    // sign-up, start of the flash sale, or end of the flash sale.
                    switch (activityProcessType) {
                        case ConstantsUtil.ACTIVITY_TYPE_NOT_START:
                            v.setVisibility(View.GONE);
                            break;
                        case ConstantsUtil.ACTIVITY_TYPE_SIGN_UP:
                            tvProcessName.setText("距报名结束:");
                            break;
                        case ConstantsUtil.ACTIVITY_TYPE_SOON_START:
                            tvProcessName.setText("距闪购开始:");
                            break;
                        case ConstantsUtil.ACTIVITY_TYPE_BUYING:
                            tvProcessName.setText("距闪购结束:");
                            break;
                        case ConstantsUtil.ACTIVITY_TYPE_END:
                            v.setVisibility(View.GONE);
                            break;
                    }
                    // A timer is requested for every item; createCountDownTimer itself skips types
                    // at or above ACTIVITY_TYPE_END.
                    createCountDownTimer(tvwDay, tvDayTitle, tvwHour, tvwMinute, tvwSecond, 1000L * remainingTime, activityProcessType);
                    String cateId = list.get(i).getId();
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startWebViewActivity(false, "", StringUtils.getH5Url("rush?cateId=" + cateId));
                            //统计
                            EventRecorder.onEvent(HomeNativeTabFragment.this, "闪购页面", cateId);
                            MobclickAgent.onEvent(getActivity(), "闪购页面", cateId);
                        }
                    });
                    layoutSgzc.addView(v);
                }


            }
        } else {
            layoutSgzc.setVisibility(View.GONE);
            home_flash_buy_part.setVisibility(View.GONE);
        }

    }

    /**
     * 首页团购活动
     *
     * @param indexEntity
     */
    public void bindGrouponPart(IndexEntity indexEntity) {
        // Builds the group-buy section from the activities of all groups flattened into one list:
        // a header, then one item per activity with title, image, joined count, people still
        // needed, stage label, join button and countdown. Each group's getActivityList() must be
        // non-null, since addAll throws on null. Activity type 0 is skipped, and type 2 disables
        // the join button.
        List<IndexEntity.GroupPurchaseListBean.ActivityListBeanX> groupActivityList = new ArrayList<>();//计算全部的团购列表

        //团购模块
        LayoutInflater groupLayoutInflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (indexEntity.getGroupPurchaseList() != null && indexEntity.getGroupPurchaseList().size() !=
                0) {
            layoutGroupon.setVisibility(View.VISIBLE);
            layoutGroupon.removeAllViews();
            View grouponView = groupLayoutInflater.inflate(R.layout.item_groupon_view, null);
            layoutGroupon.addView(grouponView);
            //计算团购的所有活动
            for (int i = 0; i < indexEntity.getGroupPurchaseList().size(); i++) {
                groupActivityList.addAll(indexEntity.getGroupPurchaseList().get(i)
                        .getActivityList());
            }
            for (int j = 0; j < groupActivityList.size(); j++) {
                IndexEntity.GroupPurchaseListBean.ActivityListBeanX groupActivityBean = groupActivityList
                        .get(j);

                View grouponActivityView = groupLayoutInflater.inflate(R.layout.item_groupon_sales, null);
                TextView tvGrouponTitle = (TextView) grouponActivityView
                        .findViewById(R.id.tv_groupon_title);//团购标题
                View joiningSubtitleView = grouponActivityView
                        .findViewById(R.id.ll_subtitle_joining);
                View joiedSubtitleView = grouponActivityView.findViewById(R.id.ll_subtitle_joined);
                TextView tvJoinedNum = (TextView) grouponActivityView
                        .findViewById(R.id.tv_joined_number);//参团人数
                TextView tvNeedNum = (TextView) grouponActivityView
                        .findViewById(R.id.tv_need_number);//成团需要人数
                TextView tvProcessName = (TextView) grouponActivityView
                        .findViewById(R.id.tv_process_name);//活动节点名称
                ImageView imgBg = (ImageView) grouponActivityView.findViewById(R.id.img_tg_activity);
                Button btnJoin = (Button) grouponActivityView.findViewById(R.id.btn_join);//按钮
                View countDownView = grouponActivityView.findViewById(R.id.layout_count_down);//活动倒计时
                TextView tvDay = (TextView) grouponActivityView.findViewById(R.id.tv_day);
                TextView tvDayTitle = (TextView) grouponActivityView.findViewById(R.id.tv_day_title);
                TextView tvHour = (TextView) grouponActivityView.findViewById(R.id.tv_hour);
                TextView tvMinute = (TextView) grouponActivityView.findViewById(R.id.tv_minute);
                TextView tvSecond = (TextView) grouponActivityView.findViewById(R.id.tv_second);


                // j counts every flattened activity, skipped ones included.
                if (j >= 1) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                            .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 40, 0, 0);
                    grouponActivityView.setLayoutParams(params);
                }

                tvGrouponTitle.setText(groupActivityBean.getName());
                if (!TextUtils.isEmpty(groupActivityBean.getPicUrl())) {
                    BitmapManager.getInstance(getContext()).bindView(imgBg, StringUtils
                            .getImageUrl(groupActivityBean.getPicUrl()));
                    int screenWidth = PageUtils.getScreenWidth(getActivity());
                    ViewGroup.LayoutParams lp = imgBg.getLayoutParams();
                    lp.width = screenWidth;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    imgBg.setLayoutParams(lp);
                    imgBg.setMaxWidth(screenWidth);
                }
                tvJoinedNum.setText(String.valueOf(groupActivityBean.getRegistrationNumber()));
                // Zero more people needed shows the joined subtitle. Otherwise the joining
                // subtitle shows the remaining count; for example, 3 joined and 2 needed shows 3
                // and 2.
                if (groupActivityBean.getNextRegistrationNumber() == 0) {
                    joiedSubtitleView.setVisibility(View.VISIBLE);
                    joiningSubtitleView.setVisibility(View.GONE);
                } else {
                    joiedSubtitleView.setVisibility(View.GONE);
                    joiningSubtitleView.setVisibility(View.VISIBLE);
                    tvNeedNum.setText(String.valueOf(groupActivityBean.getNextRegistrationNumber()));
                }

                int activityType = groupActivityBean.getActivityType();
                if (activityType == 0) {
                    // This skips only this item; later activities in groupActivityList are still
                    // added.
                    continue;
                } else if (activityType == 1) {
                    tvProcessName.setText("距报名结束:");
                } else if (activityType == 2) {
                    tvProcessName.setText("距开团:");
                    // The button is greyed and disabled, so only the whole-item click opens the
                    // list.
                    btnJoin.setBackgroundColor(StringUtils.ConvertColor("#b2b2b2"));
                    btnJoin.setEnabled(false);
                } else {
                    // Any type other than 0, 1 and 2 is labelled as running.
                    tvProcessName.setText("距团购结束:");

                }
                btnJoin.setText(groupActivityBean.getButtonText());

                String cateId = groupActivityBean.getId();
                btnJoin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startWebViewActivity(false, "", StringUtils.getH5Url("group-purchase-list?activityId=" + cateId));
                        //统计
                        EventRecorder.onEvent(HomeNativeTabFragment.this, "团购按钮", cateId);
                        MobclickAgent.onEvent(getActivity(), "团购按钮", cateId);
                    }
                });

                countDownView.setVisibility(View.VISIBLE);
                // Cast to long, dropping any fraction, then multiplied by 1000 as in the
                // flash-sale timer.
                long remainingTime = (long)groupActivityBean
                        .getCurrentActivityNodeEndRemainTime();
                createCountDownTimer(tvDay, tvDayTitle, tvHour, tvMinute, tvSecond, 1000L * remainingTime, activityType);

                // The item click opens the same URL as the button; only the analytics label
                // differs.
                String id = groupActivityBean.getId();
                grouponActivityView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startWebViewActivity(false, "", StringUtils.getH5Url("group-purchase-list?activityId=" + id));
                        //统计
                        EventRecorder.onEvent(HomeNativeTabFragment.this, "团购页面", cateId);
                        MobclickAgent.onEvent(getActivity(), "团购页面", cateId);
                    }
                });

                layoutGroupon.addView(grouponActivityView);
            }
        } else {
            layoutGroupon.setVisibility(View.GONE);
        }

    }

    //H5页面
    private void startWebViewActivity(boolean showTitle, String title, String url) {
        // Every web page from this screen goes through here, with the extras showTitle, titleStr
        // and linkUrl, plus update_city once the store has changed through an event. It uses the
        // context field, so initViews must have run first.
        Intent intent = new Intent();


        intent.setClass(context, WebViewActivity.class);

        if (mIsRefreshUserCity) { //在外部切了当前城市，跳转的网页标识一下以便刷新
            intent.putExtra("update_city", true);
        }

        intent.putExtra("showTitle", showTitle);
        intent.putExtra("titleStr", title);
        intent.putExtra("linkUrl", url);
        startActivity(intent);
    }


    //刷新
    private void stopRefresh() {
        // Guards against a call made before the views are bound.
        if (swpRefresh != null) {
            swpRefresh.finishRefresh();
        }
    }

    /**
     * Handles returns from the location screen by result code, not request code. A city result
     * carrying latitude, longitude and name resolves the store for that point. A store result
     * shows the store, takes its ids, clears the saved success city and resolves the store for its
     * coordinates. Both paths set isSelectCity. data must be non-null for these two codes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        LogUtils.e(TAG, "" + resultCode);
        if (resultCode == ConstantsUtil.LOCATION_RESULT_CODE) {
            isSelectCity = true;
            if (!TextUtils.isEmpty(data.getStringExtra("lat")) && !TextUtils.isEmpty(data.getStringExtra("lon"))
                    && !TextUtils.isEmpty(data.getStringExtra("cityName"))) {
                // Double.valueOf throws NumberFormatException on a non-numeric string.
                Double lat = Double.valueOf(data.getStringExtra("lat"));
                Double lon = Double.valueOf(data.getStringExtra("lon"));
                String cityName = data.getStringExtra("cityName");
                initData(lat, lon, cityName);
            }
        }
        if (resultCode == ConstantsUtil.LOCATION_CITY_TO_HOMENATION_RESULT_CODE) {  //如果有传门店数据，就选择了门店，
            // 则重新获取到首页数据
            isSelectCity = true;
            StoreListEntity.DataEntity.StoreEntity storeEntity = (StoreListEntity.DataEntity.StoreEntity)data
                    .getSerializableExtra("StoreEntity");
            if (storeEntity != null) {
                // Writes an empty string under LOCATION_STORE_SUCCESS_CITY.
                SharedPreferencesUtil.setParam(getActivity(), ConstantsUtil.LOCATION_STORE_SUCCESS_CITY, "");
                tvwStoreName.setText(storeEntity.getFullName());
                cityId = storeEntity.getAreaId();
                storeId = storeEntity.getSysId();
                if ((!TextUtils.isEmpty(storeEntity.getAreaName())) && (storeEntity.getLatitude() != null)
                        && (storeEntity.getLongitude() != null)) {
                    initData(storeEntity.getLatitude(), storeEntity.getLongitude(), storeEntity.getAreaName());
                }
            }
        }

        // This request code only logs.
        if (requestCode == 1007) {
            LogUtils.e("AA", "HomeNativeTabFragment");

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 设置门店地址
     *
     * @param lat
     * @param lon
     * @param city
     */
    public void initData(double lat, double lon, String city) {
        // Asks the server for the store serving a point and city; note the API takes longitude
        // first. On success the result is cached, saved through ConstantsUtil.saveStoreInfo, and
        // WebViewFragment.userCity is posted on EventBus after a JSON round trip;
        // onEventMainThread then refetches if the store name changed. On failure the cached result
        // is used only when it exists and has no store.
        new Retrofit().create(LocationApi.class).getCityStore(lon, lat, city).onSuccess(new Action1<CityStoreEntity>() {
            @Override
            public void call(CityStoreEntity cityStoreEntity) {
                ACache.get(getActivity()).put(ConstantsUtil.LOCATION_CITY_STORE, cityStoreEntity);
                ConstantsUtil.saveStoreInfo(getActivity(), cityStoreEntity);
                UserCity userCity = GsonUtils.fromJson(GsonUtils.objectToJson(WebViewFragment.userCity), UserCity.class);
                EventBus.getDefault().post(userCity);
            }
        }).onFailure(new Action1<CallException>() {
            @Override
            public void call(CallException e) {
                // Continues only when a cached object exists and is not equal to the empty string.
                if (ACache.get(getActivity()).getAsObject(ConstantsUtil.LOCATION_CITY_STORE) != null && !ACache.get
                        (getActivity())
                        .getAsObject(ConstantsUtil.LOCATION_CITY_STORE).equals("")) {
                    CityStoreEntity cityStoreEntity = (CityStoreEntity)ACache.get(getActivity())
                            .getAsObject(ConstantsUtil.LOCATION_CITY_STORE);
                    if (!cityStoreEntity.isHasStore()) {
                        ConstantsUtil.saveStoreInfo(getActivity(), cityStoreEntity);
                        UserCity userCity = GsonUtils.fromJson(GsonUtils.objectToJson(WebViewFragment.userCity), UserCity.class);
                        EventBus.getDefault().post(userCity);
                    }
                }

            }
        }).execute();
    }


    /**
     * Time of the last refresh started by a finished countdown; the initial 0 lets the first one
     * through.
     */
    long refreshTime = 0;


    /**
     * Starts a countdown that writes days, hours, minutes and seconds into the given views, or
     * shows zeros when less than one second remains. Types at or above ACTIVITY_TYPE_END get
     * nothing. A finished timer refreshes the page at most once per 30 s across all timers.
     * Example: one timer ends at t and refreshes; another ending at t+10 s is ignored; one ending
     * at t+31 s refreshes.
     */
    private void createCountDownTimer(TextView tvDay, TextView tvDayTitle, TextView tvHour, TextView tvMinute,
                                      TextView tvSecond, long millisInFuture, int activityProcessType) {
        if (activityProcessType < ConstantsUtil.ACTIVITY_TYPE_END) {
            // Below 1000 ms no full second is left, so every field shows the 00 string and no
            // timer runs. For example, 999 ms shows zeros, while 1000 ms starts a timer.
            if (millisInFuture <= 999) {
                tvDay.setText(getString(R.string.string_00));
                tvDayTitle.setVisibility(View.VISIBLE);
                tvHour.setText(getString(R.string.string_00));
                tvMinute.setText(getString(R.string.string_00));
                tvSecond.setText(getString(R.string.string_00));
            } else {
                final HomeCountDownTimerUtils homeCountDownEntity = new HomeCountDownTimerUtils.Builder(millisInFuture)
                        .tvDay(tvDay)
                        .tvDayTitle(tvDayTitle)
                        .tvHour(tvHour)
                        .tvMinute(tvMinute)
                        .tvSecond(tvSecond)
                        .activityType(activityProcessType)
                        .build();
                homeCountDownEntity.setOnFinishListener(new CountDownTimerUtils.OnFinishListener() {
                    @Override
                    public void onFinish() {
                        // Pull-to-refresh is re-enabled even when the 30 s guard skips the
                        // refresh.
                        swpRefresh.setEnabled(true);

                        if (System.currentTimeMillis() - refreshTime > 30000) {//防止重复回调
                            refreshTime = System.currentTimeMillis();
                            refreshRequest();
                        }
                    }
                });
                // Started before it is tracked; removeCountDownTimer later cancels it through the
                // list.
                homeCountDownEntity.start();
                // The list is null after removeCountDownTimer, so it is recreated here.
                if (homeCountDownEntitiesList == null) {
                    homeCountDownEntitiesList = new ArrayList<>();
                }
                homeCountDownEntitiesList.add(homeCountDownEntity);
            }


        }
    }

    /**
     * 移除所有定时器
     */
    private void removeCountDownTimer() {
        // Cancels every tracked timer and drops the list; createCountDownTimer recreates it on the
        // next timer.
        if (homeCountDownEntitiesList != null) {
            for (HomeCountDownTimerUtils homeCountDownTimerUtils : homeCountDownEntitiesList) {
                homeCountDownTimerUtils.cancel();
            }
            homeCountDownEntitiesList.clear();
            homeCountDownEntitiesList = null;
        }
    }


}
