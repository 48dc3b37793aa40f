/*
 * Runs the car series screen: a two-page pager showing the series by model (page 0) and by color
 * (page 1). It reads the series id, name, color name and show type from the intent. Both page
 * fragments get the same argument bundle. setSelectState keeps the pager page and the red tab
 * underline in step, whether the change comes from a swipe or a tab click. The color page is
 * chosen first when the intent asks for the color show type, as the banner click does. jumpToH5
 * builds a product page URL and opens it in WebViewActivity.
 */
package com.pribenix.velnedor.common.buycar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribenix.android.framework.statistic.PageEvent;
import com.pribenix.android.framework.utils.LogUtils;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.common.YMCBaseActivity;
import com.pribenix.velnedor.common.adapters.CarSeriesPagerAdapter;
import com.pribenix.velnedor.common.web.WebViewActivity;
import com.pribenix.velnedor.common.web.WebViewFragment;
import com.pribenix.velnedor.utils.ConstantsUtil;

/**
 * 车系界面（按车款和颜色展示）
 */
@PageEvent(pageId = "car-model-list", pageName = "车款")
public class CarSeriesActivity extends YMCBaseActivity implements CarSeriesModelFragment.OnCarSeriesNameListener {

    private final String TAG = "CarSeriesActivity";
    private String mCityId;
    @BindView(R.id.view_pager) ViewPager mViewPager;
    private CarSeriesPagerAdapter mPagerAdapter;
    @BindView(R.id.line_model) View mLineModel;
    @BindView(R.id.line_color) View mLineColor;
    private View mLastSelectedLine;
    private CarSeriesModelFragment mCarModelFragment;
    private CarSeriesColorFragment mCarColorFragment;
    @BindView(R.id.tv_title) TextView mTvTitle;
    @BindView(R.id.tv_right) TextView mTvRight;
    private String mCarSeriesName;
    private String mCarSeriesId;
    private int mShowType;// 展示类型：1 默认（按车款），2 从Banner进入（按颜色）
    /**
     * Starts at -1 so the first setSelectState call is never skipped by the unchanged-position
     * check.
     */
    private int mCurrentSelectPosition = -1;
    private final int POSITION_MODEL = 0;
    private final int POSITION_COLOR = 1;
    private String mColorName;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_series);
        ButterKnife.bind(this);
        initView();
        initData();
        setListener();
    }

    private void initView() {
        getActionTitleBar().setVisibility(View.GONE);
        // With no user city, only the failure layout is shown. The intent extras are not read, so
        // the fragments built in initData receive null arguments.
        if (WebViewFragment.userCity == null){
            showLoadingFailLayout(true);
        } else {
            mCityId = WebViewFragment.userCity.getCityId();
            mCarSeriesName = getIntent().getStringExtra("carSeriesName");
            mCarSeriesId = getIntent().getStringExtra("carSeriesId");
            mColorName = getIntent().getStringExtra("colorName");
            mShowType = getIntent().getIntExtra(ConstantsUtil.CAR_SERIES_SHOW_TYPE, ConstantsUtil.CAR_SERIES_TYPE_MODEL);
            if (!TextUtils.isEmpty(mCarSeriesName)) {
                mTvTitle.setText(mCarSeriesName);
            }
            mPagerAdapter = new CarSeriesPagerAdapter(getSupportFragmentManager());
        }
    }

    private void initData() {
        Bundle args = new Bundle();
        // Both fragments share this one Bundle instance.
        args.putSerializable("carSeriesId", mCarSeriesId);
        args.putSerializable(ConstantsUtil.CITYID, mCityId);
        args.putSerializable("colorName", mColorName);
        mCarModelFragment = new CarSeriesModelFragment();
        mCarModelFragment.setArguments(args);
        mCarColorFragment = new CarSeriesColorFragment();
        mCarColorFragment.setArguments(args);
        // The adapter is still null when initView found no user city, so it is created here.
        if (mPagerAdapter == null) {
            mPagerAdapter = new CarSeriesPagerAdapter(getSupportFragmentManager());
        }
        mPagerAdapter.addFragment(mCarModelFragment);
        mPagerAdapter.addFragment(mCarColorFragment);
        mViewPager.setAdapter(mPagerAdapter);

        if (mShowType == ConstantsUtil.CAR_SERIES_TYPE_COLOR) {
            // Setting the model underline as the last selected line lets setSelectState reset it
            // to white when the screen opens on the color page.
            mLastSelectedLine = mLineModel;
            setSelectState(1, mLineColor);
        } else {
            setSelectState(0, mLineModel);
        }
    }

    private void setListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override public void onPageSelected(int position) {
                if (position == 0) {
                    setSelectState(0, mLineModel);
                } else {
                    setSelectState(1, mLineColor);
                }
            }

            @Override public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @OnClick(R.id.bt_return)
    public void back() {
        finish();
    }

    @OnClick(R.id.tv_right_by_color)
    public void showByColor() {
        setSelectState(1, mLineColor);
    }

    @OnClick(R.id.tv_right_by_model)
    public void showByModel() {
        setSelectState(0, mLineModel);
    }

    /**
     * 设置viewPage当前选中的位置和tab的选中状态。
     * @param position  当前选中位置
     * @param lineView  当前选中tab的下边线
     */
    void setSelectState(int position, View lineView) {
        // The first call always runs because the position starts at -1. Later calls for the page
        // already selected do nothing.
        if (mCurrentSelectPosition != position) {
            mViewPager.setCurrentItem(position);
            //判断位置发生了变化，执行pager的关闭显示同时并选中button下边线
            if (mLastSelectedLine != null) mLastSelectedLine.setBackgroundColor(getResources().getColor(R.color.white));
            // Resets the previous underline to white and colors the new one red, so exactly one
            // tab looks selected.
            lineView.setBackgroundColor(getResources().getColor(R.color.red_d7));
            mLastSelectedLine = lineView;
            mCurrentSelectPosition = position;
        }
    }

    public void jumpToH5(String carModelId, String exColorId){
        // For example, carModelId "5" and exColorId "9" give h5UrlDomain +
        // "product?carModelId=5&exColorId=9". The values are appended without URL encoding.
        StringBuilder h5Url = new StringBuilder(ConstantsUtil.h5UrlDomain + "product?")
                .append("carModelId=").append(carModelId).append("&exColorId=").append(exColorId);
        startWebView(h5Url.toString());
    }

    private void startWebView(String linkUrl){
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("linkUrl", linkUrl);
        startActivity(intent);
    }

    /**
     * A fragment reports the series name through this callback. An empty name leaves the current
     * title as it is.
     */
    @Override public void setCarSeriesName(String carSeriesName) {
        LogUtils.e(TAG, "setCarSeriesName " + carSeriesName);
        if (!TextUtils.isEmpty(carSeriesName)) {
            mTvTitle.setText(carSeriesName);
        }
    }
}
