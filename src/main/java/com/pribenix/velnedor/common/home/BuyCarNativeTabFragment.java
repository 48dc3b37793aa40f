/*
 * Shows the buy-car tab: a grid of hot brands placed as a header above an alphabetical brand list,
 * plus a right-side drawer that lists the series of a tapped brand. onActivityCreated builds the
 * views, then loadData reads the city id from WebViewFragment.userCity and fetches both brand sets
 * in one request, flattening the grouped brands into one list for the sort layout. Tapping a brand
 * in either list calls getCarSeriesListData, which opens the drawer, fetches that brand's series,
 * tags each with its manufacturer name and fills the drawer adapter; tapping a series starts
 * CarSeriesActivity. The shared params map gathers brand and series ids for event logging, update
 * reloads the page when the Observable notifies, and back closes an open drawer first.
 */
package com.pribenix.velnedor.common.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.weibo.sdk.utils.UIUtils;
import com.pribenix.android.framework.APPEnvironment;
import com.pribenix.android.framework.helper.BitmapManager;
import com.pribenix.android.framework.network.Retrofit;
import com.pribenix.android.framework.network.response.CallException;
import com.pribenix.android.framework.statistic.EventRecorder;
import com.pribenix.android.framework.statistic.PageEvent;
import com.pribenix.android.framework.utils.LogUtils;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.api.BuyCarApi;
import com.pribenix.velnedor.common.MainActivity;
import com.pribenix.velnedor.common.YMCBaseFragment;
import com.pribenix.velnedor.common.adapters.CarSeriesAdapter;
import com.pribenix.velnedor.common.adapters.HotBrandAdapter;
import com.pribenix.velnedor.common.adapters.rvbaseadapter.BaseQuickAdapter;
import com.pribenix.velnedor.common.buycar.CarSeriesActivity;
import com.pribenix.velnedor.common.web.WebViewFragment;
import com.pribenix.velnedor.entities.buycartab.BuyCarDataBean;
import com.pribenix.velnedor.entities.buycartab.CarSeriesBean;
import com.pribenix.velnedor.utils.PageUtils;
import com.pribenix.velnedor.utils.StringUtils;
import com.pribenix.velnedor.views.loadingview.LoadingFailLayout;
import com.pribenix.velnedor.views.sortlistview.SortFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import rx.functions.Action1;

@PageEvent(pageId = "brandList", pageName = "品牌")//通过注解方式注入PageId
public class BuyCarNativeTabFragment extends YMCBaseFragment implements MainActivity.OnBackPressFragmentListener, Observer {

    private final String TAG = "BuyCarTabFragment";
    /**
     * Compared with a failed series request's error message; a match shows the "no result" state
     * instead of the retryable failure state.
     */
    private final String ERROR_MSG_PARSE_DATA = "解析数据异常，请稍后重试";
    /**
     * Sent with RECOMMEND_NUMBER to getBuyCarTabData as the recommend position code and the number
     * of hot brands to request.
     */
    private final String RECOMMEND_POSITION_CODE = "sy004";
    private final int RECOMMEND_NUMBER = 10;
    @BindView(R.id.sortframlayout)
    SortFrameLayout mSortFrameLayout;
    @BindView(R.id.recycler_car_series)
    RecyclerView mRecyclerCarSeries;
    @BindView(R.id.drawer_car_series)
    RelativeLayout mDrawerCarSeries;
    @BindView(R.id.drawlayout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.drawer_loading_failed)
    LoadingFailLayout mDrawerLoadingFailed;

    /**
     * Failure kinds passed to showLoadCarSeriesFailedView; as switch cases they only have to
     * differ from each other.
     */
    private static final int TYPE_LOADING_FAILED = 884;
    private static final int TYPE_SEARCH_FAILED = 684;

    private Context mContext;
    private Activity mActivity;
    private View mHotBrandHeaderView;
    private View mDrawerHeaderView;
    private RecyclerView mRecyclerHotBrand;
    private TextView mTvActivityTitle;
    private ImageView mIvSelectBrandLogo;
    private HotBrandAdapter mHotBrandAdapter;

    //是否隐藏顶部标题
    private boolean notShowTitle;
    public static final String IS_ACTION_BAR_GONE = "not_show_title";
    private CarSeriesAdapter mCarSeriesAdapter;
    private List<BuyCarDataBean.RecommendCarBrandListEntity> mRecommendBrandsEntityList;
    private List<BuyCarDataBean.BrandGroupListEntity.CarBrandListEntity> mCarBrandEntityList;
    /**
     * Null when initDrawer builds the series adapter; each successful series request replaces it
     * with a new flattened list, and series item clicks index into it.
     */
    private List<CarSeriesBean.CarManufacturerSeriesListEntity.CarSeriesListEntity> mCarSeriesListEntityList;

    //车系列表是否降价
    private boolean mSeriesIsPromotion;
    private String mCityId;
    /**
     * Created once in onActivityCreated and reused: CarBrandId is overwritten on each brand tap
     * and carSeriesId on each series tap, so a series event also carries the last tapped brand id.
     */
    private Map<String, Object> params;


    @Override
    protected View onCreateContentView(LayoutInflater inflater) {
        View contentView = inflater.inflate(R.layout.fragment_buy_car, null);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    /**
     * mContext must be set before initViews because the header views are inflated with it, and
     * initViews must run before loadData because the load callbacks fill mRecyclerHotBrand and
     * mHotBrandHeaderView created there.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getContext();
        mActivity = getActivity();
        params = new HashMap<>();

        initViews();
        loadData();
        setListener();
    }

    /**
     * Takes the city id from the shared user city; with no city it shows the failure view without
     * requesting anything.
     */
    private void loadData() {
        if (WebViewFragment.userCity != null) {
            mCityId = WebViewFragment.userCity.getCityId();
            getBuyCarData();
        } else {
            LogUtils.e(TAG, "userCity 为空，无法加载买车页数据");
            showLoadingFailed();
        }

    }

    /**
     * 获取买车页数据，分为热门品牌和所有品牌
     */
    private void getBuyCarData() {
        // The progress view is dismissed in the non-null success branch; a null body or a failure
        // replaces it with the failure view and its reload.
        showLoadingProgress();
        Retrofit retrofit = new Retrofit();
        BuyCarApi buyCarApi = retrofit.create(BuyCarApi.class);
        // A null or empty city id is sent as an empty string here, unlike the series request,
        // which passes mCityId unchanged.
        buyCarApi.getBuyCarTabData(TextUtils.isEmpty(mCityId) ? "" : mCityId, RECOMMEND_POSITION_CODE, RECOMMEND_NUMBER)
                .onSuccess(new Action1<BuyCarDataBean>() {
                    @Override
                    public void call(BuyCarDataBean bean) {
                        // A successful call with no body is treated like a failure: the failure
                        // view is shown and its reload repeats this whole request.
                        if (bean == null) {
                            LogUtils.e(TAG, "买车页面数据请求成功，但数据为空");
                            showLoadingFailed();
                            setReloadCallbackListener(new LoadingFailLayout.OnReloadCallbackListener() {
                                @Override
                                public void reloadCallback(String curPageUrl) {
                                    getBuyCarData();
                                }
                            });
                        } else {
                            //设置热门品牌数据
                            mRecommendBrandsEntityList = bean.getRecommendCarBrandList();

                            //设置所有品牌数据
                            mCarBrandEntityList = new ArrayList<>();
                            // Concatenates each group's brands in group order, so groups holding 1
                            // and 2 brands give a 3-item list that the sort layout indexes.
                            List<BuyCarDataBean.BrandGroupListEntity> groupList = bean.getBrandGroupList();
                            for (BuyCarDataBean.BrandGroupListEntity groupEntity : groupList) {
                                List<BuyCarDataBean.BrandGroupListEntity.CarBrandListEntity> list = groupEntity.getCarBrandList();
                                mCarBrandEntityList.addAll(list);
                            }
                            // Hot brands go first so the grid already has its adapter when the
                            // header view is passed to the sort layout.
                            setupHotBrandData();
                            setupAllBrandData();
                            dismissLoadingProgress();
                        }
                    }
                })
                .onFailure(new Action1<CallException>() {
                    @Override
                    public void call(CallException e) {
                        // The server's alert message is toasted before switching to the failure
                        // view, whose reload repeats this request.
                        UIUtils.showToast(mContext, e.getAlertMessage(), Toast.LENGTH_SHORT);
                        showLoadingFailed();
                        setReloadCallbackListener(new LoadingFailLayout.OnReloadCallbackListener() {
                            @Override
                            public void reloadCallback(String curPageUrl) {
                                getBuyCarData();
                            }
                        });
                    }
                }).execute();
    }

    /**
     * 设置所有品牌数据
     */
    private void setupAllBrandData() {
        // Clears any header from an earlier load before setting the hot-brand header and the
        // flattened list, then rebuilds the side-bar letters from that list.
        if (mCarBrandEntityList != null) {
            mSortFrameLayout.removeHeader();
            mSortFrameLayout.setData(mHotBrandHeaderView, mCarBrandEntityList);
            mSortFrameLayout.setSideBarLetters();
            mSortFrameLayout.setRefresh(false);
        } else {
            LogUtils.e("汽车品牌列表", "汽车列表为空");
        }
    }

    /**
     * 设置热门品牌数据
     */
    private void setupHotBrandData() {
        // A null or empty hot-brand list leaves the grid as it was, including any adapter from an
        // earlier load.
        if (mRecommendBrandsEntityList != null && mRecommendBrandsEntityList.size() > 0) {
            mRecyclerHotBrand.removeAllViews();
            // The click listener captures this list rather than the field, so a click indexes the
            // list this adapter was built from even after a later reload replaces the field.
            final List<BuyCarDataBean.RecommendCarBrandListEntity> recommendBrands = mRecommendBrandsEntityList;
            mHotBrandAdapter = new HotBrandAdapter(mContext, recommendBrands);
            mHotBrandAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    BuyCarDataBean.RecommendCarBrandListEntity recommendBrandsEntity = recommendBrands.get(position);
                    if (recommendBrandsEntity != null && !TextUtils.isEmpty(recommendBrandsEntity.getId())) {
                        // Hot brands carry no promotion flag, so false is passed; the flag is only
                        // reused when the series request is retried.
                        getCarSeriesListData(recommendBrandsEntity.getCarBrandLogoUrl(), recommendBrandsEntity.getId(), false);
                    }
                }
            });
            mRecyclerHotBrand.setAdapter(mHotBrandAdapter);
            // Hot brands are laid out five per row.
            mRecyclerHotBrand.setLayoutManager(new GridLayoutManager(mContext, 5));
        }
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        getBackImageView().setVisibility(View.GONE);
        getCenterTextView().setText("买车");
        Bundle arguments = getArguments();

        //设置是否隐藏顶部Banner
        //arguments不为空，且arguments包含IS_ACTION_BAR_GONE这个键，则取值，否则赋默认值为false。
        notShowTitle = arguments != null && arguments.getBoolean(IS_ACTION_BAR_GONE, false);
        if (notShowTitle) {
            getActionBar().setVisibility(View.GONE);
        }

        // Pull-to-refresh stays off; the list is only reloaded through loadData.
        mSortFrameLayout.setRefresh(false);

        //设置热门品牌页面
        mHotBrandHeaderView = View.inflate(mContext, R.layout.include_hot_brand, null);
        // The search box lives inside the hot-brand header, so its click handler is attached here
        // when the header is inflated.
        mHotBrandHeaderView.findViewById(R.id.ll_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击搜索框，跳转至搜索车系界面
                Intent intent = new Intent(mContext, SearchBrandActivity.class);
                startActivity(intent);
            }
        });
        mRecyclerHotBrand = (RecyclerView) mHotBrandHeaderView.findViewById(R.id.recycler_hot_brand);

        //设置车系列表页面
        initDrawer();

    }

    /**
     * The series adapter starts with the still-null list and gets the header holding the brand
     * logo and promotion title. The drawer is locked closed so it cannot be swiped open until a
     * brand tap opens it.
     */
    private void initDrawer() {
        mDrawerHeaderView = LayoutInflater.from(mContext).inflate(R.layout.include_car_series_title, null);
        mIvSelectBrandLogo = (ImageView) mDrawerHeaderView.findViewById(R.id.iv_logo);
        mTvActivityTitle = (TextView) mDrawerHeaderView.findViewById(R.id.tv_activity_title);

        mRecyclerCarSeries.setLayoutManager(new LinearLayoutManager(mContext));
        mCarSeriesAdapter = new CarSeriesAdapter(mContext, mCarSeriesListEntityList);
        mCarSeriesAdapter.setHeader(mDrawerHeaderView);
        mRecyclerCarSeries.setAdapter(mCarSeriesAdapter);

        //默认锁定
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * Time of the previous title-bar tap in elapsedRealtime milliseconds; taps at 1000 and 1150 ms
     * differ by 150, under 200, so the brand list scrolls to the top.
     */
    long lastTimeClick;

    private void setListener() {

        mDrawerCarSeries.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 消费点击事件,防止穿透至主页
            }
        });

        getActionBar().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //双击标题栏时滚动到顶部
                long time = SystemClock.elapsedRealtime();
                if (time - lastTimeClick < 200) {
                    mSortFrameLayout.scrollToTop();
                }
                lastTimeClick = SystemClock.elapsedRealtime();
            }
        });

        mSortFrameLayout.setOnItemClickListener(new SortFrameLayout.SortListOnItemClickListener() {
            @Override
            public void onItemClick(List<BuyCarDataBean.BrandGroupListEntity.CarBrandListEntity> brands, int position) {
                BuyCarDataBean.BrandGroupListEntity.CarBrandListEntity brandEntity = brands.get(position);
                if (brandEntity != null && !TextUtils.isEmpty(brandEntity.getId())) {
                    // The tapped brand id is stored globally and logged before its series are
                    // requested.
                    APPEnvironment.setProductid(brandEntity.getId());
                    EventRecorder.onEvent(BuyCarNativeTabFragment.this.getActivity(), "brandList", brandEntity.getId());
                    getCarSeriesListData(brandEntity.getLogoUrl(), brandEntity.getId(), brandEntity.isIsPromotion());
                }
            }
        });
    }

    /**
     * 获取汽车品牌对应的车系列表
     */
    private void getCarSeriesListData(final String logoUrl, final String brandId, final boolean isPromotion) {
        // Overwrites the brand id kept from any earlier tap before the map is serialized for the
        // event.
        params.put("CarBrandId", brandId);
        EventRecorder.onEvent(getActivity(), "现车车系", "car-series-list", PageUtils.getJsonFromMap(params));
        // The logo is shown in the drawer header at once, before the series response arrives.
        BitmapManager.getInstance(mContext).bindView(mIvSelectBrandLogo, StringUtils.getImageUrl(logoUrl));
        // The drawer is opened before the request returns unless it is already open. Opening it also hides the failure view
        // and clears the previous brand's series.
        if (!mDrawerLayout.isDrawerOpen(mDrawerCarSeries)) {
            setDrawerLayout();
        }
        Retrofit retrofit = new Retrofit();
        BuyCarApi buyCarApi = retrofit.create(BuyCarApi.class);
        buyCarApi.getCarSeriesData(mCityId, brandId).onSuccess(new Action1<CarSeriesBean>() {
            @Override
            public void call(CarSeriesBean carSeriesBean) {
                // A missing body or manufacturer list means the brand has no series: the "no
                // result" state is shown, with no reload.
                if (carSeriesBean == null || carSeriesBean.getCarManufacturerSeriesList() == null) {
                    showLoadCarSeriesFailedView(TYPE_SEARCH_FAILED);
                } else {
                    LogUtils.e(TAG, "获取抽屉车系数据 success " + carSeriesBean.getCarBrandName());
                    mDrawerLoadingFailed.setVisibility(View.GONE);
                    // The promotion title in the drawer header is shown only when the response
                    // marks the series list as promoted.
                    mSeriesIsPromotion = carSeriesBean.isPromotion();
                    if (mSeriesIsPromotion) {
                        mTvActivityTitle.setVisibility(View.VISIBLE);
                        mTvActivityTitle.setText(carSeriesBean.getPromotionTitles());
                    } else {
                        mTvActivityTitle.setVisibility(View.GONE);
                    }
                    List<CarSeriesBean.CarManufacturerSeriesListEntity> manufacturerSeriesList = carSeriesBean.getCarManufacturerSeriesList();
                    // Each series is tagged with its manufacturer's name and all are flattened in
                    // manufacturer order, so manufacturers with 2 and 3 series give 5 items, each
                    // naming its maker.
                    mCarSeriesListEntityList = new ArrayList<>();
                    for (CarSeriesBean.CarManufacturerSeriesListEntity manufacturerSeriesEntity : manufacturerSeriesList) {
                        List<CarSeriesBean.CarManufacturerSeriesListEntity.CarSeriesListEntity> carSeriesList = manufacturerSeriesEntity.getCarSeriesList();
                        for (CarSeriesBean.CarManufacturerSeriesListEntity.CarSeriesListEntity carSeriesListEntity : carSeriesList) {
                            carSeriesListEntity.setCarManufacturerName(manufacturerSeriesEntity.getCarManufacturerName());
                        }
                        mCarSeriesListEntityList.addAll(carSeriesList);
                    }
                    setupCarSeriesListData();
                }
            }
        })
                .onFailure(new Action1<CallException>() {
                    @Override
                    public void call(CallException e) {
                        // Error code 200 or the parse-error message counts as "no result" with no
                        // toast or retry; any other failure shows the retryable state, whose
                        // reload repeats the call with the same logo, brand and flag, and toasts
                        // the alert.
                        if (e != null && (e.getErrorCode() == 200 || ERROR_MSG_PARSE_DATA.equals(e.getErrorMessage()))) {
                            showLoadCarSeriesFailedView(TYPE_SEARCH_FAILED);
                        } else {
                            showLoadCarSeriesFailedView(TYPE_LOADING_FAILED);
                            mDrawerLoadingFailed.setListener(new LoadingFailLayout.OnReloadCallbackListener() {
                                @Override
                                public void reloadCallback(String curPageUrl) {
                                    getCarSeriesListData(logoUrl, brandId, isPromotion);
                                }
                            });
                            UIUtils.showToast(mContext, e.getAlertMessage(), Toast.LENGTH_SHORT);
                        }
                    }
                })
                .execute();
    }

    /**
     * 显示车系加载失败view
     *
     * @param failedType 失败类型
     */
    private void showLoadCarSeriesFailedView(final int failedType) {
        // Clears the drawer's series before showing the chosen state; the "no result" state gets
        // no reload label, the failure state gets one.
        if (mDrawerLoadingFailed != null) {
            mDrawerLoadingFailed.setVisibility(View.VISIBLE);
            clearCarSeriesListData();
            switch (failedType) {
                case TYPE_SEARCH_FAILED://查询品牌车系无结果
                    mDrawerLoadingFailed.resetState(R.mipmap.icon_search_noresult, getString(R.string.search_no_result), null);
                    break;
                case TYPE_LOADING_FAILED://加载品牌车系失败
                    mDrawerLoadingFailed.resetState(R.mipmap.icon_loading_fail, getString(R.string.loading_failed), getString(R.string.reload));
                    break;
            }
        }
    }

    private void clearCarSeriesListData() {
        if (mCarSeriesAdapter != null) {
            mCarSeriesAdapter.removeAllData();
        }
    }

    private void setupCarSeriesListData() {
        // An empty list skips setData, so the adapter keeps whatever it held.
        if (mCarSeriesListEntityList != null && mCarSeriesListEntityList.size() > 0) {
            mCarSeriesAdapter.setData(mCarSeriesListEntityList);
            mCarSeriesAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The listener reads the field when clicked, so it always uses the latest
                    // flattened list set just before it.
                    CarSeriesBean.CarManufacturerSeriesListEntity.CarSeriesListEntity seriesListEntity = mCarSeriesListEntityList.get(position);
                    Intent intent = new Intent(mContext, CarSeriesActivity.class);
                    params.put("carSeriesId", seriesListEntity.getId());
                    PageUtils.getJsonFromMap(params);
                    EventRecorder.onEvent(getActivity(), "车款", "car-model-list", PageUtils.getJsonFromMap(params));
                    // CarSeriesActivity receives the tapped series' id and name as the extras
                    // carSeriesId and carSeriesName.
                    intent.putExtra("carSeriesId", seriesListEntity.getId());
                    intent.putExtra("carSeriesName", seriesListEntity.getSeriesName());
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Toggles the right-side drawer; opening it also hides the failure view and clears the
     * previous brand's series. The listener is set again on each call and keeps the drawer
     * unlocked while open, so it can be swiped shut, and locked closed once shut.
     */
    private void setDrawerLayout() {
        if (mDrawerLayout.isDrawerOpen(mDrawerCarSeries)) {
            mDrawerLayout.closeDrawer(Gravity.END);
        } else {
            mDrawerLayout.openDrawer(Gravity.END);
            mDrawerLoadingFailed.setVisibility(View.GONE);
            clearCarSeriesListData();
        }
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                //设置抽拉状态
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                //设置抽拉状态
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Returns true, after closing the drawers, only when this fragment is visible and the series
     * drawer is open or still partly visible while sliding; otherwise it returns false and does
     * not handle the back press.
     */
    @Override
    public boolean onBackPressed() {
        boolean backPresed = false;
        //先判断抽屉是否opened
        if (mDrawerLayout != null && isVisible()) {
            if (mDrawerLayout.isDrawerOpen(mDrawerCarSeries) || mDrawerLayout.isDrawerVisible(mDrawerCarSeries)) {
                mDrawerLayout.closeDrawers();
                backPresed = true;
            }
        }
        return backPresed;
    }

    /**
     * Called by the Observable this fragment observes; loadData re-reads the current user city and
     * requests both brand lists again.
     */
    @Override
    public void update(Observable o, Object arg) {
        LogUtils.e(TAG, "更换城市 " + WebViewFragment.userCity.getStoreName() + "买车页 刷新数据");
        loadData();
    }
}
