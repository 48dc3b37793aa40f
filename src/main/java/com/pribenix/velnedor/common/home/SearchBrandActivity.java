/*
 * Runs a car-series search screen. On each resume it fetches recent searches and recommended
 * series and shows them as tappable chips in two flow layouts. While the user types, it requests
 * matching series on every text change and lists them. Tapping a chip or a list row opens
 * CarSeriesActivity for that series and then reports the choice to the server. Replies for a
 * keyword that no longer matches the edit text are dropped, so only the latest query updates the
 * list or the failure layout, and Back closes an open result or failure view before leaving.
 */
package com.pribenix.velnedor.common.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velterio.FlowLayout;
import com.sina.weibo.sdk.utils.UIUtils;
import com.pribenix.android.framework.APPEnvironment;
import com.pribenix.android.framework.network.Retrofit;
import com.pribenix.android.framework.network.response.CallException;
import com.pribenix.android.framework.utils.LogUtils;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.api.BuyCarApi;
import com.pribenix.velnedor.common.YMCBaseActivity;
import com.pribenix.velnedor.common.adapters.SearchResultAdapter;
import com.pribenix.velnedor.common.adapters.rvbaseadapter.BaseQuickAdapter;
import com.pribenix.velnedor.common.buycar.CarSeriesActivity;
import com.pribenix.velnedor.common.login.LoginHelper;
import com.pribenix.velnedor.common.web.WebViewFragment;
import com.pribenix.velnedor.entities.buycartab.SearchActionParamBean;
import com.pribenix.velnedor.entities.buycartab.SearchInitDataBean;
import com.pribenix.velnedor.entities.buycartab.SearchResultBean;
import com.pribenix.velnedor.views.loadingview.LoadingFailLayout;

import java.util.List;

import rx.functions.Action1;

/**
 * 搜索品牌
 */

public class SearchBrandActivity extends YMCBaseActivity implements TextWatcher {
    private final String TAG = "SearchBrandActivity";
    /**
     * Copied into mSeriesNumber and mSearchNumber, which are what the initial-data request
     * actually sends.
     */
    private final int SERIES_NUMBER = 12;
    private final int SEARCH_NUMBER = 12;
    private final String RECOMMEND_POSITION_CODE = "CarSeries001";
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.ll_search)
    LinearLayout mLlSearch;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.flow_recent_search)
    FlowLayout mFlowRecentSearch;
    @BindView(R.id.flow_hot_car)
    FlowLayout mFlowHotCar;
    @BindView(R.id.ll_search_history)
    LinearLayout mLlSearchHistory;
    @BindView(R.id.rv_search_result)
    RecyclerView mRvSearchResult;
    @BindView(R.id.ll_hot_car)
    LinearLayout mLlHotCar;
    @BindView(R.id.search_loading_fail)
    LoadingFailLayout mSearchLoadingFail;
    /**
     * Holds the current results and is replaced only by a non-empty reply for the current text.
     * The row click handler reads it by position, so it must be the same list the adapter shows.
     */
    private List<SearchResultBean> mSearchResultData;
    /**
     * Identifies the user in both the initial-data request and the search report. It holds the
     * login key when there is one, otherwise the device IMEI, and is recomputed on every resume.
     */
    private String mUserKey = "";
    /**
     * Left unchanged when WebViewFragment.userCity is null, so the initial request may carry null
     * or a city from an earlier resume.
     */
    private String mCityId;
    private String mRecommendPositionCode = RECOMMEND_POSITION_CODE;
    private int mSeriesNumber = SERIES_NUMBER;
    private int mSearchNumber = SEARCH_NUMBER;
    private SearchResultAdapter mSearchResultAdapter;
    /**
     * These two values are only compared in the switch in showSearchFailedView and need only
     * differ from each other.
     */
    private static final int TYPE_SEARCH_FAILED = 684;
    //加载数据失败类型
    private static final int TYPE_LOADING_FAILED = 884;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_brand);
        // Binding must follow setContentView so the annotated fields can find their views in this
        // layout.
        ButterKnife.bind(this);
        getActionTitleBar().setVisibility(View.GONE);

    }

    @Override
    public void onResume() {
        super.onResume();

        // setUpData appends chips, so both flows are emptied first; otherwise every return to this
        // screen would duplicate each chip.
        mFlowRecentSearch.removeAllViews();
        mFlowHotCar.removeAllViews();

        initSearchData();
        initViews();
        addListener();
    }

    private void addListener() {
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key is consumed, and it just hides the keyboard because results
                // already follow each text change; other actions return false and keep their
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    dismissInputSoft();
                    return true;
                }
                return false;
            }
        });
    }

    private void initViews() {
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissInputSoft();
                finish();
            }
        });

        //设置imeOption
        mEtSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        //添加监听事件
        mEtSearch.removeTextChangedListener(this);
        // Paired with the removal above it: onResume calls this method every time, so the watcher
        // stays registered once instead of once per resume.
        mEtSearch.addTextChangedListener(this);

        //获取焦点
        mEtSearch.requestFocus();

        // A new adapter is built on each resume from whatever mSearchResultData holds then, which
        // is null until the first successful search.
        mSearchResultAdapter = new SearchResultAdapter(this, mSearchResultData);
        //添加点击事件
        mSearchResultAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes mSearchResultData, the same list last handed to the adapter
                // through setData, so rows and indexes line up.
                String keyWord = mSearchResultData.get(position).getCarSeriesName();
                String carSeriesId = mSearchResultData.get(position).getId();

                /**
                 * 跳转到车系列表页
                 */
                jumpToNextActivity(keyWord, carSeriesId);
            }
        });
        mRvSearchResult.setLayoutManager(new LinearLayoutManager(this));
        mRvSearchResult.setAdapter(mSearchResultAdapter);

    }

    /**
     * 收起输入法
     */
    private void dismissInputSoft() {
        // The keyboard is hidden through the focused view's window token; with no focused view, or
        // a view without a token, nothing happens.
        View view = getCurrentFocus();
        if (view != null) {
            IBinder binder = view.getWindowToken();
            if (binder != null) {
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(binder, 0);
            }
        }
    }

    private void initSearchData() {
        if (WebViewFragment.userCity != null) {
            mCityId = WebViewFragment.userCity.getCityId();
        }

        // Falls back to the device IMEI when nobody is logged in or the login has no key, so
        // requests still carry a device-based key.
        if (LoginHelper.getUserAuth() != null && LoginHelper.getUserAuth().getUserKey() !=null){
            mUserKey = LoginHelper.getUserAuth().getUserKey();
        }else {
            mUserKey = APPEnvironment.getDeviceImei();
        }

        new Retrofit().create(BuyCarApi.class)
                .getSearchInitData(mCityId, mRecommendPositionCode, mSeriesNumber, mSearchNumber, mUserKey)
                .onSuccess(new Action1<SearchInitDataBean>() {
                    @Override
                    public void call(SearchInitDataBean searchInitDataBean) {
                        // Each list fills its own flow layout, recent searches first and then
                        // recommendations.
                        setUpRecentSearchData(searchInitDataBean.getCarSeriesRecentSearchList());
                        setUpRecommendSeriesData(searchInitDataBean.getRecommendCarSeriesList());
                    }
                }).onFailure(new Action1<CallException>() {
            @Override
            public void call(CallException e) {

            }
        }).execute();
    }

    private void setUpRecommendSeriesData(List<SearchInitDataBean.RecommendCarSeriesListEntity> recommendSeriesData) {

        // A null list leaves the section's visibility untouched, while an empty list still makes
        // the section visible with no chips.
        if (recommendSeriesData != null) {
            mLlHotCar.setVisibility(View.VISIBLE);
            for (SearchInitDataBean.RecommendCarSeriesListEntity recommendCarSeriesListEntity : recommendSeriesData) {
                setUpData(mFlowHotCar, recommendCarSeriesListEntity.getCarSeriesName(), recommendCarSeriesListEntity.getId());
            }
        }

    }

    private void setUpRecentSearchData(List<SearchInitDataBean.CarSeriesRecentSearchListEntity> carSeriesRecentSearchList) {
        if (carSeriesRecentSearchList != null) {
            /**
             * 历史搜索展示
             */
            mLlSearchHistory.setVisibility(View.VISIBLE);
            for (SearchInitDataBean.CarSeriesRecentSearchListEntity recentSearchListEntity : carSeriesRecentSearchList) {
                setUpData(mFlowRecentSearch, recentSearchListEntity.getCarSeriesName(), recentSearchListEntity.getId());
            }
        }
    }

    private void setUpData(FlowLayout layout, final String name, final String id) {
        // The cast requires item_search_item to have a TextView root; with a null parent, the
        // layout attributes on that root in the XML are not applied.
        TextView tvRecentSearch = (TextView) LayoutInflater.from(this).inflate(R.layout.item_search_item, null);
        tvRecentSearch.setText(name);

        //添加点击事件
        tvRecentSearch.setOnClickListener(new View.OnClickListener() {
            // The name and id are captured per chip, so each chip opens and reports its own
            // series.
            @Override
            public void onClick(View v) {

                /**
                 * 跳转到车系列表页
                 */
                jumpToNextActivity(name,id);
            }
        });
        layout.addView(tvRecentSearch);
    }

    private void jumpToNextActivity(String keyWord, String id) {
        Intent intent = new Intent(this, CarSeriesActivity.class);
        intent.putExtra("carSeriesId", id);
        intent.putExtra("carSeriesName", keyWord);
        startActivity(intent);

        // The report is sent after the new screen has started, and its outcome does not affect
        // navigation.
        submitSearchAction(keyWord,id);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every change starts a request, including each typed letter, so typing "ab" sends "a" and
        // then "ab". Clearing the box sends nothing and only hides both result views.
        if (TextUtils.isEmpty(s)) {
            mRvSearchResult.setVisibility(View.GONE);
            mSearchLoadingFail.setVisibility(View.GONE);
        } else {
            //搜索数据
            getSearchData(s.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void getSearchData(final String keyWord) {

        new Retrofit().create(BuyCarApi.class)
                .getSearchResultData(keyWord)
                .onSuccess(new Action1<List<SearchResultBean>>() {
                    @Override
                    public void call(List<SearchResultBean> bean) {
                        // Stale-reply guard: if the reply for "a" arrives after the text has
                        // become "ab", keyWord "a" no longer equals the text and the reply is
                        // dropped.
                        if (!keyWord.equals(mEtSearch.getText().toString())) {
                            return;
                        }
                        // A null or empty reply counts as no match and shows the no-result state.
                        if (bean == null || bean.size() == 0) {
                            showSearchFailedView(keyWord, TYPE_SEARCH_FAILED);
                        } else {
                            // The field is replaced before setData so the click handler indexes
                            // the list now on screen.
                            mSearchResultData = bean;
                            //搜索到结果时，隐藏加载失败也面
                            mSearchLoadingFail.setVisibility(View.GONE);

                            //搜索到结果时，加载列表数据
                            mSearchResultAdapter.setData(mSearchResultData);
                            mRvSearchResult.setVisibility(View.VISIBLE);
                        }
                    }
                }).onFailure(new Action1<CallException>() {
            @Override
            public void call(CallException e) {
                // The same guard stops a failure for an older keyword from overwriting the state
                // of a newer query.
                if (!keyWord.equals(mEtSearch.getText().toString())) {
                    return;
                }
                // The toast shows the error text from the CallException, and then the failure
                // layout offers a reload for this keyword.
                UIUtils.showToast(SearchBrandActivity.this, e.getErrorMessage(), Toast.LENGTH_SHORT);
                showSearchFailedView(keyWord, TYPE_LOADING_FAILED);
            }
        }).execute();
    }

    /**
     * 显示加载数据失败页
     *
     * @param keyWord
     * @param failedType
     */
    private void showSearchFailedView(final String keyWord, int failedType) {
        mSearchLoadingFail.setVisibility(View.VISIBLE);

        String contentHint;
        String reloadTxt;
        // Only the two known types change the layout's content; any other value only makes it
        // visible.
        switch (failedType) {
            case TYPE_SEARCH_FAILED:
                // A no-match result passes null reload text, and no reload listener is set in this
                // branch.
                reloadTxt = null;
                contentHint = getString(R.string.search_no_result);
                mSearchLoadingFail.resetState(R.mipmap.icon_search_noresult, contentHint, reloadTxt);
                break;
            case TYPE_LOADING_FAILED:

                reloadTxt = getString(R.string.reload);
                contentHint = getString(R.string.loading_failed);
                //重置
                mSearchLoadingFail.resetState(R.mipmap.icon_loading_fail, contentHint, reloadTxt);

                //点击重新加载
                mSearchLoadingFail.setListener(new LoadingFailLayout.OnReloadCallbackListener() {
                    @Override
                    public void reloadCallback(String s) {
                        //重新请求
                        getSearchData(keyWord);
                    }
                });
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // Back with a result or failure view open clears the text and stays on the screen; only a
        // Back press with both views hidden leaves. setText("") also triggers onTextChanged, which
        // hides the same two views.
        if (mRvSearchResult.getVisibility() == View.VISIBLE || mSearchLoadingFail.getVisibility() == View.VISIBLE) {
            mEtSearch.setText("");
            mRvSearchResult.setVisibility(View.GONE);
            mSearchLoadingFail.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    private void submitSearchAction(final String keyWord,final String carSeriesId) {
        // The report pairs the chosen series id and its name, used as the keyword, with the
        // mUserKey set during the last initSearchData.
        SearchActionParamBean searchActionParam = new SearchActionParamBean();
        searchActionParam.setCarSeriesId(carSeriesId);
        searchActionParam.setKeyWord(keyWord);
        searchActionParam.setUserKey(mUserKey);

        new Retrofit().create(BuyCarApi.class).submitSearchAction(searchActionParam).onSuccess(new Action1<String>() {
            @Override
            public void call(String s) {
                // Both outcomes are only logged with the keyword and id, and nothing on screen
                // changes.
                LogUtils.e(TAG,"submitSearchAction success" + keyWord + " / " +carSeriesId);
            }
        }).onFailure(new Action1<CallException>() {
            @Override
            public void call(CallException e) {
                LogUtils.e(TAG,"submitSearchAction failed" + keyWord + " / " +carSeriesId);
            }
        }).execute();
    }
}
