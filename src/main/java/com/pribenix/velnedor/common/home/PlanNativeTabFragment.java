/*
 * Lists the logged-in user's saved car purchase plans in a pull-to-refresh, load-more list,
 * fetched page by page from BuyCarApi by offset. Each showing of the fragment rebuilds the list
 * and adapter, loads a first page of five and registers the adapter's listeners; logged-out users
 * are sent to login instead. mSkipCount is the offset shared by loading, paging and deletion, and
 * it equals the number of loaded plans after each successful non-empty fetch. Tapping a plan opens
 * its product page in WebViewActivity. A long press offers deletion, which removes the row and
 * fetches one plan to fill the gap.
 */
package com.pribenix.velnedor.common.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.weibo.sdk.utils.UIUtils;
import com.pribenix.android.framework.network.Retrofit;
import com.pribenix.android.framework.network.response.CallException;
import com.pribenix.android.framework.statistic.PageEvent;
import com.pribenix.android.framework.utils.LogUtils;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.api.BuyCarApi;
import com.pribenix.velnedor.common.MainActivity;
import com.pribenix.velnedor.common.YMCBaseFragment;
import com.pribenix.velnedor.common.adapters.BuyCarPlanLoadMoreAdapter;
import com.pribenix.velnedor.common.login.LoginActivity;
import com.pribenix.velnedor.common.login.LoginHelper;
import com.pribenix.velnedor.common.web.WebViewActivity;
import com.pribenix.velnedor.entities.buycarplan.BuyCarPlanEntity;
import com.pribenix.velnedor.utils.ConstantsUtil;
import com.pribenix.velnedor.views.PopDeletePlanView;
import com.pribenix.velnedor.views.PopupNoticeView;
import com.pribenix.velnedor.views.loadingview.LoadingFailLayout;
import com.pribenix.velnedor.views.refreshloadmoreview.PullRefreshLoadRecyclerView;
import com.pribenix.velnedor.views.refreshloadmoreview.headfoot.LoadMoreView;

import java.util.LinkedList;
import java.util.List;

import rx.functions.Action1;

/**
 * 类的作用：购车方案
 */
@PageEvent(pageId = "myBuyCar", pageName = "\u6211\u7684\u8d2d\u8f66\u65b9\u6848")

public class PlanNativeTabFragment extends YMCBaseFragment {

    private final String TAG = "PlanNativeTabFragment";
    /**
     * Page size for first loads, refresh, reload after failure and load-more.
     */
    private final int GET_DATA_PAGE_SIZE = 5;
    /**
     * The same list instance is given to the adapter in initView and passed again through setData
     * after each fetch.
     */
    private LinkedList<BuyCarPlanEntity> mBuyCarPlanList;
    private BuyCarPlanLoadMoreAdapter mLoadMoreAdapter;
    private LoadMoreView mLoadMoreView;
    private Context mContext;
    private Activity mActivity;
    private PopDeletePlanView mPopDeletePlanView;
    /**
     * Offset for the next request. It is reset to 0 for first loads, set to the list size after
     * each non-empty fetch and lowered by one after a delete.
     */
    private int mSkipCount = 0;

    @BindView(R.id.pull_refresh_load_more)
    PullRefreshLoadRecyclerView mPullRefreshLoadMore;

    protected View onCreateContentView(LayoutInflater inflater) {
        View contentView = inflater.inflate(R.layout.fragment_buy_car_plan, null);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    /**
     * Runs the whole setup on every showing. A new list and adapter replace the old ones, so plans
     * loaded before are dropped and fetched again from offset 0. Unlike the order tab, no
     * continueGoPage extra is passed to LoginActivity.
     */
    @Override
    public void onFragmentShowed() {
        if (LoginHelper.isLogin()) {
            initView();
            showLoadingProgress();
            getBuyCarPlanData(true, GET_DATA_PAGE_SIZE);
            setListener();
        } else {
            // 跳转到登录页面
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
            // 转向我的tab
            MainActivity mActivity = (MainActivity) getActivity();
            mActivity.checkTabGroup(R.id.tab_my);
        }
    }

    /**
     * 响应事件监听类
     */
    private void setListener() {

        setReloadCallbackListener(new LoadingFailLayout.OnReloadCallbackListener() {
            @Override
            public void reloadCallback(String curPageUrl) {
                // Reload after a failure ignores curPageUrl and starts again from offset 0.
                getBuyCarPlanData(true, GET_DATA_PAGE_SIZE);
            }
        });

        mLoadMoreAdapter.setClickListener(new BuyCarPlanLoadMoreAdapter.OnClickListener() {
            @Override
            public void onClick(View item, BuyCarPlanEntity mBuyCarPlan) {
                if (mBuyCarPlan != null) {
                    // Builds the product link from the plan's id and SKU id: id 12 and SKU 34 give
                    // h5UrlDomain + "product?shoppingCartId=12&id=34". The values are appended as
                    // they are, without URL encoding.
                    StringBuilder builder = new StringBuilder(ConstantsUtil.h5UrlDomain + "product?");
                    builder.append("shoppingCartId=").append(mBuyCarPlan.getBaseInfo().getId())
                            .append("&id=").append(mBuyCarPlan.getBaseInfo().getSkuId());
                    startWebView(mBuyCarPlan.getBaseInfo().getCarModelName(), builder.toString());
                }
            }
        });

        mLoadMoreAdapter.setLongClickListener(new BuyCarPlanLoadMoreAdapter.OnLongClickListener() {
            @Override
            public void onLongClick(View item, final int position) {
                // Scrolling stays blocked while the delete popup is open and is turned back on by
                // the popup's onFinished listener.
                mPullRefreshLoadMore.setNotAllowedScroll(true);
                showDeletePopupWindow(position);
            }
        });

        mLoadMoreAdapter.setLoadMoreListener(new BuyCarPlanLoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(LoadMoreView loadMore) {
                // Keeps the footer so later fetches can set its state. Until the first load-more
                // this is null, and setLoadMoreViewState does nothing.
                mLoadMoreView = loadMore;
                getBuyCarPlanData(false, GET_DATA_PAGE_SIZE);
                LogUtils.e(TAG, "loadMore " + mSkipCount);
            }
        });

        mLoadMoreAdapter.setRefreshListener(new BuyCarPlanLoadMoreAdapter.OnRefreshListener() {
            @Override
            public boolean onRefresh() {
                getBuyCarPlanData(true, GET_DATA_PAGE_SIZE);
                return true;
            }
        });
    }

    /**
     * 显示删除的PopUpWindow
     *
     * @param position 每项的位置
     */
    private void showDeletePopupWindow(final int position) {
        // A new popup is built for each long press, and its right button deletes the position
        // captured here.
        mPopDeletePlanView = new PopDeletePlanView(mContext);
        mPopDeletePlanView.setOnFinishedListener(new PopupNoticeView.OnFinishedListener() {
            @Override
            public void onFinished() {
                mPullRefreshLoadMore.setNotAllowedScroll(false);
            }
        }).setTwoButtonListener(new PopupNoticeView.OnTwoButtonListener() {
            @Override
            public void onLeftButtonClick() {
                // 点击取消 不做后续调用
            }

            @Override
            public void onRightButtonClick() {
                deleteBuyCarPlan(position);
            }
        }).show();
    }

    /**
     * 跳转到WebView页面
     *
     * @param carModelName 车型名称
     * @param linkUrl      链接URL
     */
    private void startWebView(String carModelName, String linkUrl) {
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("titleStr", carModelName);
        intent.putExtra("linkUrl", linkUrl);
        startActivity(intent);
    }

    /**
     * 删除一条购车方案
     *
     * @param position 每项的位置
     */
    private void deleteBuyCarPlan(final int position) {
        // Proceeds only when position indexes a loaded plan that has base info; any other position
        // is ignored without feedback.
        if (position >= 0 && position < mBuyCarPlanList.size()
                && mBuyCarPlanList != null
                && mBuyCarPlanList.get(position) != null
                && mBuyCarPlanList.get(position).getBaseInfo() != null) {
            // Despite its name, this holds the plan's id, the same value used as shoppingCartId in
            // the product link.
            String buyCarPlanUrl = mBuyCarPlanList.get(position).getBaseInfo().getId();
            // The user key header is added before each request, here and in getBuyCarPlanData.
            LoginHelper.addRequestHeaderUserKey();
            Retrofit retrofit = new Retrofit();
            retrofit.create(BuyCarApi.class)
                    .deleteBuyCarPlan(buyCarPlanUrl)
                    .onSuccess(new Action1<String>() {
                        @Override
                        public void call(String result) {
                            UIUtils.showToast(mContext, getString(R.string.delete_buy_car_plan_success), Toast.LENGTH_SHORT);
                            // After removal the offset drops by one to match the shorter list, and
                            // one plan is fetched at that offset to take the freed slot. With 10
                            // loaded, a delete leaves 9 and offset 9. A returned plan is appended
                            // and the offset is 10 again. An empty answer sets footer state 4, or
                            // shows the empty tip if the list is now empty.
                            mLoadMoreAdapter.removeData(position);
                            mSkipCount--;
                            getBuyCarPlanData(false, 1);

                        }
                    })
                    .onFailure(new Action1<CallException>() {
                        // On failure the row is left in place and a toast is shown.
                        @Override
                        public void call(CallException callException) {
                            UIUtils.showToast(mContext, "删除失败，请稍后重试", Toast.LENGTH_SHORT);
                        }
                    })
                    .execute();
        }
    }


    /**
     * 初始化View
     */
    private void initView() {
        // Hides the back icon and sets the title only when the base class provides those views.
        ImageView backIc = getBackImageView();
        if (backIc != null) {
            backIc.setVisibility(View.GONE);
        }
        TextView titleTv = getCenterTextView();
        if (titleTv != null) {
            titleTv.setText(getString(R.string.buy_car_plan));
        }
        mContext = getContext();
        mActivity = getActivity();
        mBuyCarPlanList = new LinkedList<>();
        mLoadMoreAdapter = new BuyCarPlanLoadMoreAdapter(mContext, mBuyCarPlanList);
        mPullRefreshLoadMore.setAdapter(mLoadMoreAdapter);
        mSkipCount = 0;
    }

    /**
     * @param isFirstLoadData true 第一次加载数据 false 上拉加载更多数据
     */
    private void getBuyCarPlanData(final boolean isFirstLoadData, int pageSize) {
        // First loads start from offset 0; load-more and the delete backfill keep the current
        // offset.
        if (isFirstLoadData) {
            mSkipCount = 0;
        }
        LoginHelper.addRequestHeaderUserKey();
        Retrofit retrofit = new Retrofit();
        retrofit.create(BuyCarApi.class)
                .getBuyCarPlanData(mSkipCount, pageSize)
                .onSuccess(new Action1<List<BuyCarPlanEntity>>() {
                    @Override
                    public void call(List<BuyCarPlanEntity> buyCarPlanEntities) {
                        // An empty page means "no plans" when it answers a first load or when
                        // nothing is loaded yet, and the empty layout is shown with its own icon
                        // and tip.
                        if (buyCarPlanEntities.size() == 0 && (isFirstLoadData || mBuyCarPlanList.size() == 0)) {
                            getLoadingFailed().resetState(R.mipmap.icon_no_buy_car_plan,
                                    getString(R.string.no_buy_car_plan_tip), null);
                            showLoadingFailed();
                        } else if (buyCarPlanEntities.size() == 0) {
                            // An empty page while plans are already shown only sets footer state 4
                            // and leaves the list as it is.
                            setLoadMoreViewState(4);
                        } else if (buyCarPlanEntities.size() != 0) {
                            LogUtils.e(TAG, "购车方案个数 " + mSkipCount);
                            // A non-empty page sets footer state 0, merges the data and dismisses
                            // both the failure layout and the progress indicator.
                            setLoadMoreViewState(0);
                            setUpBuyCarPlanData(buyCarPlanEntities, isFirstLoadData);
                            dismissLoadingFailed();
                            dismissLoadingProgress();
                        }
                    }
                })
                .onFailure(new Action1<CallException>() {
                    @Override
                    public void call(CallException callException) {
                        // A failed first load shows the failure layout with default content, whose
                        // reload callback fetches again. A failed load-more or backfill only sets
                        // footer state 3.
                        if (isFirstLoadData) {
                            getLoadingFailed().resetState();
                            showLoadingFailed();
                        } else {
                            setLoadMoreViewState(3);
                        }

                    }
                })
                .execute();

    }

    private void setLoadMoreViewState(int stateCode) {
        if (mLoadMoreView != null) {
            mLoadMoreView.setState(stateCode);
        }
    }

    /**
     * 添加数据并通知界面更新
     *
     * @param buyCarPlanEntities 新添加的数据。
     */
    private void setUpBuyCarPlanData(List<BuyCarPlanEntity> buyCarPlanEntities, boolean isFirstLoadData) {
        // A first load replaces the list and a later one appends; the offset then becomes the list
        // size. A first page of 5 gives offset 5, and a load-more returning 3 gives 8.
        if (buyCarPlanEntities != null) {
            if (isFirstLoadData) {
                mBuyCarPlanList.clear();
            }
            mBuyCarPlanList.addAll(buyCarPlanEntities);
            mSkipCount = mBuyCarPlanList.size();
            mLoadMoreAdapter.setData(mBuyCarPlanList);
        }

    }
}
