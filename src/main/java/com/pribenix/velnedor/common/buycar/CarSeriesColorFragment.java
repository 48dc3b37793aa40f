/*
 * Fetches, for the city and car series given in the arguments, a list of exterior colors that each
 * hold car models, and shows it as an expandable list with colors as groups and models as
 * children. onCreateContentView binds views and starts the request. A successful response goes to
 * setupCarModelsData, which reports the series name to the host activity, adds a promotion header
 * when flagged, builds the adapter and expands the group named by the colorName argument. A child
 * click passes the model and color ids to the host's jumpToH5, and a failure shows a page whose
 * reload reruns the request.
 */
package com.pribenix.velnedor.common.buycar;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pribenix.android.framework.network.Retrofit;
import com.pribenix.android.framework.network.response.CallException;
import com.pribenix.android.framework.utils.LogUtils;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.api.BuyCarApi;
import com.pribenix.velnedor.common.YMCBaseFragment;
import com.pribenix.velnedor.common.adapters.CarColorsExpandAdapter;
import com.pribenix.velnedor.entities.buycartab.CarModelModelListEntity;
import com.pribenix.velnedor.entities.buycartab.CarModelsColorListEntity;
import com.pribenix.velnedor.utils.ConstantsUtil;
import com.pribenix.velnedor.views.loadingview.LoadingFailLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;

/**
 * 车型系列Fragment(展示与选中颜色相匹配的车型列表)
 */
public class CarSeriesColorFragment extends YMCBaseFragment implements LoadingFailLayout.OnReloadCallbackListener {
    /**
     * Bound by ButterKnife in onCreateContentView, so it is null until the content view is
     * created; the request that later uses it starts only after that bind.
     */
    @BindView(R.id.expand_color_list) ExpandableListView mExpandModelList;

    private View        mHeaderView;
    private TextView    mTvPromotion;
    private Context     mContext;
    /**
     * Refreshed from the colorName argument on each load; a null or empty value skips the
     * automatic selection and expansion.
     */
    private String      mSelectedColorName;
    private final String TAG                 = "CarSeriesColorFragment";
    private final String ERROR_MSG_PARSE_DATA = "解析数据异常，请稍后重试";
    private CarColorsExpandAdapter mCarColorsExpandAdapter;
    /**
     * Set in onAttach, which throws if the host lacks the interface, so it is non-null once the
     * fragment is attached.
     */
    private CarSeriesModelFragment.OnCarSeriesNameListener mSeriesNameListener;
    /**
     * Only set when the host is a CarSeriesActivity; otherwise child clicks open nothing.
     */
    private CarSeriesActivity mSeriesActivity;

    public CarSeriesColorFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The CarSeriesActivity cast is optional, while the listener check below is mandatory:
        // attaching to any activity without OnCarSeriesNameListener fails with
        // IllegalStateException.
        if (activity instanceof CarSeriesActivity) {
            mSeriesActivity = (CarSeriesActivity) activity;
        }

        if (activity instanceof CarSeriesModelFragment.OnCarSeriesNameListener) {
            mSeriesNameListener = (CarSeriesModelFragment.OnCarSeriesNameListener) activity;
        } else {
            throw new IllegalStateException("activity must implements OnCarSeriesNameListener to set CarSeriesName!");
        }
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_car_series_color, null);
        ButterKnife.bind(this, view);
        initView();
        // initView must run before the request because it sets mContext, which setupCarModelsData
        // uses to build the adapter and the promotion header.
        getCarColorsData();
        return view;
    }

    /**
     * 获得车型系列相关数据
     */
    private void getCarColorsData() {
        showLoadingProgress();
        // getArguments() must be non-null here; a missing key yields null, which is passed to the
        // API call unchanged.
        String cityId = getArguments().getString(ConstantsUtil.CITYID);
        String carSeriesId  = getArguments().getString("carSeriesId");
        mSelectedColorName = getArguments().getString("colorName");

        new Retrofit().create(BuyCarApi.class).getCarColorListData(cityId, carSeriesId)
                .onSuccess(new Action1<CarModelsColorListEntity>() {
                    @Override
                    public void call(CarModelsColorListEntity entity) {
                        // A null body is treated as an empty result and shows the no-data page
                        // instead of the list.
                        if (entity == null) {
                            showLoadingFailed(TYPE_NO_DATA);
                        } else {
                            setupCarModelsData(entity);
                        }
                    }
                })
                .onFailure(new Action1<CallException>() {
                    @Override
                    public void call(CallException e) {
                        //数据解析异常时显示对应的失败页面，其余情况显示通用失败页面
                        if (e != null && (e.getErrorCode() == 200
                                || ERROR_MSG_PARSE_DATA.equals(e.getErrorMessage()))) {
                            // An error code of 200 or the exact parse-error text counts as no
                            // data, so a reply that arrived but could not be parsed shows the
                            // no-data page; a null exception falls through to the generic page.
                            showLoadingFailed(TYPE_NO_DATA);
                        } else {
                            // Only the generic failure page is reset before it is shown. The
                            // TYPE_NO_DATA page is shown without a reset.
                            getLoadingFailed().resetState();
                            showLoadingFailed();
                        }
                    }
                })
                .execute();
    }

    /**
     * 通过车型实体类设置车型列表数据
     */
    @SuppressWarnings("unchecked")
    private void setupCarModelsData(CarModelsColorListEntity entityData) {
        if (entityData != null) {
            if (mSeriesNameListener != null) {
                mSeriesNameListener.setCarSeriesName(entityData.getCarSeriesName());
            }

            // The header is inflated only for promotion responses; otherwise mHeaderView keeps its
            // previous value, which is null on a first load.
            boolean isPromotion = entityData.isIsPromotion();
            if (isPromotion) {
                initHeaderView();
                String promotionTitles = entityData.getPromotionTitles();
                mTvPromotion.setText(promotionTitles);
                mHeaderView.setVisibility(View.VISIBLE);
            }

            final List<CarModelsColorListEntity.CarModelListEntity> parentList = entityData.getCarModelList();
            // Children are keyed by the same group objects held in parentList, so the child-click
            // handler can look them up with parentList.get(groupPosition).
            final HashMap<CarModelsColorListEntity.CarModelListEntity, ArrayList<CarModelModelListEntity>> childList = new HashMap<>();
            for (CarModelsColorListEntity.CarModelListEntity firstLevelEntity : parentList) {
                final ArrayList<CarModelModelListEntity> tempList = new ArrayList<>();
                // Each color's year entries are flattened in order into one child list, e.g. years
                // holding 3 and 2 models give that color 5 children, with no year grouping left.
                for (CarModelsColorListEntity.CarModelListEntity.CarYearListEntity secondLevelEntity : firstLevelEntity.getCarYearList()) {
                    tempList.addAll(secondLevelEntity.getCarModelModelList());
                }
                childList.put(firstLevelEntity, tempList);
            }

            mCarColorsExpandAdapter = new CarColorsExpandAdapter(mContext);
            mCarColorsExpandAdapter.setParentData(parentList);
            mCarColorsExpandAdapter.setChildData(childList);
            mExpandModelList.setAdapter(mCarColorsExpandAdapter);
            //根据传入的颜色名，选中并展开对应的分组
            if (!TextUtils.isEmpty(mSelectedColorName)) {
                // Only the first group whose name equals the argument exactly is selected and
                // expanded; e.g. a match at index 2 expands group 2 and stops the loop, and no
                // match expands nothing.
                for (int i = 0; i < parentList.size(); i++) {
                    if (mSelectedColorName.equals(parentList.get(i).getColorName())) {
                        LogUtils.e(TAG, "选中颜色名 " + mSelectedColorName + ", 位置 " + i);
                        mExpandModelList.setSelectedGroup(i);
                        mExpandModelList.expandGroup(i);
                        break;
                    }
                }
            }
            // Returning false leaves group clicks to the list's default expand and collapse.
            mExpandModelList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    return false;
                }
            });

            mExpandModelList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    // The tapped child is found through the flattened list for its group, and its
                    // model id and exterior color id go to the host's jumpToH5.
                    CarModelsColorListEntity.CarModelListEntity carModelListEntity = parentList.get(groupPosition);
                    if (carModelListEntity != null && childList.get(carModelListEntity) != null) {
                        CarModelModelListEntity entity = childList.get(carModelListEntity).get(childPosition);
                        if (mSeriesActivity != null) {
                            mSeriesActivity.jumpToH5(entity.getId(), entity.getExColorId());
                        }
                    }
                    return false;
                }
            });
            // The progress view is dismissed only after the adapter and listeners are in place.
            dismissLoadingProgress();
        }
    }

    private void initView() {
        mContext = getContext();
        RelativeLayout actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setVisibility(View.GONE);
        }

        // Registers this fragment so a reload from the failure page reaches reloadCallback.
        setReloadCallbackListener(this);
    }

    private void initHeaderView() {
        // A new header is inflated on every promotion response, and mTvPromotion then points into
        // that new header.
        mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.include_car_models_header, null);
        mTvPromotion = (TextView) mHeaderView.findViewById(R.id.tv_promotion);
        mExpandModelList.removeHeaderView(mHeaderView);
        mExpandModelList.addHeaderView(mHeaderView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private int lastExpandIndex = -1;

    @Override
    public void reloadCallback(String curPageUrl) {
        getCarColorsData();
    }
}
