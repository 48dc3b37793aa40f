/*
 * Fetches, for the city and car series given in the arguments, the car models of that series and
 * shows them as an expandable list with models as groups and each model's exterior colors as
 * children. The response's first-level entries are flattened into one group list, and each model
 * maps to its own color list. A group click opens the host's jumpToH5 with the model's first color
 * and a child click with the tapped color; both still let the list expand or collapse. It also
 * declares OnCarSeriesNameListener, through which both series fragments report the series name to
 * the host activity.
 */
package com.pribenix.velnedor.common.buycar;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pribenix.android.framework.network.Retrofit;
import com.pribenix.android.framework.network.response.CallException;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.api.BuyCarApi;
import com.pribenix.velnedor.common.YMCBaseFragment;
import com.pribenix.velnedor.common.adapters.CarModelsExpandAdapter;
import com.pribenix.velnedor.entities.buycartab.CarModelModelListEntity;
import com.pribenix.velnedor.entities.buycartab.CarModelsModelListEntity;
import com.pribenix.velnedor.utils.ConstantsUtil;
import com.pribenix.velnedor.views.loadingview.LoadingFailLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;

/**
 * 车型系列车型列表Fragment(车型下展示其外观颜色)
 */
public class CarSeriesModelFragment extends YMCBaseFragment implements LoadingFailLayout.OnReloadCallbackListener {
    /**
     * Bound by ButterKnife in onCreateContentView; the request starts only after that bind, so the
     * success handler finds it set.
     */
    @BindView(R.id.expand_model_list) ExpandableListView mExpandModelList;
    
    private View        mHeaderView;
    private TextView    mTvPromotion;
    private Context     mContext;
    private final String TAG                 = "CarSeriesModelFragment";
    private final String ERROR_MSG_PARSE_DATA = "解析数据异常，请稍后重试";
    private CarModelsExpandAdapter mCarModelsExpandAdapter;
    /**
     * Set in onAttach; attachment fails with IllegalStateException if the host does not implement
     * this interface.
     */
    private OnCarSeriesNameListener mSeriesNameListener;
    /**
     * Null unless the host is a CarSeriesActivity, in which case group and child clicks open
     * nothing.
     */
    private CarSeriesActivity mSeriesActivity;

    public CarSeriesModelFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof CarSeriesActivity) {
            mSeriesActivity = (CarSeriesActivity) activity;
        }

        if (activity instanceof OnCarSeriesNameListener) {
            mSeriesNameListener = (OnCarSeriesNameListener) activity;
        } else {
            throw new IllegalStateException("activity must implements OnCarSeriesNameListener to set CarSeriesName!");
        }
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_car_series_model, null);
        ButterKnife.bind(this, view);
        initView();
        // Started after initView so mContext is ready when the response builds the adapter.
        getCarModelsData();
        return view;
    }


    /**
     * 获得车型系列相关数据
     */
    private void getCarModelsData() {
        showLoadingProgress();
        String cityId = getArguments().getString(ConstantsUtil.CITYID);
        String carSeriesId  = getArguments().getString("carSeriesId");
        // No colorName argument is read here; only the city and series ids shape the request.
        new Retrofit().create(BuyCarApi.class).getCarModelsListData(cityId, carSeriesId)
                .onSuccess(new Action1<CarModelsModelListEntity>() {
                    @Override
                    public void call(CarModelsModelListEntity entity) {
                        // A null body shows the no-data page rather than an empty list.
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
                            // Error code 200 or the exact parse-error message means the reply
                            // could not be parsed and shows the no-data page; any other error, or
                            // a null exception, shows the generic page after a reset.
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
    private void setupCarModelsData(CarModelsModelListEntity entityData) {
        if (entityData != null) {
            if (mSeriesNameListener != null) {
                mSeriesNameListener.setCarSeriesName(entityData.getCarSeriesName());
            }

            // Header inflation happens only for promotion responses, so mHeaderView stays null on
            // a first non-promotion load.
            boolean isPromotion = entityData.isIsPromotion();
            if (isPromotion) {
                initHeaderView();
                String promotionTitles = entityData.getPromotionTitles();
                mTvPromotion.setText(promotionTitles);
                mHeaderView.setVisibility(View.VISIBLE);
            }

            // Groups are the models of every first-level entry concatenated in order, e.g. entries
            // with 3 and 4 models give 7 groups, indexed 0 to 6 as the adapter shows them.
            final ArrayList<CarModelModelListEntity> parentList = new ArrayList<>();
            final HashMap<CarModelModelListEntity, List<CarModelModelListEntity.ExternalColorListEntity>> childList = new HashMap<>();

            List<CarModelsModelListEntity.CarModelListEntity> carModelList = entityData.getCarModelList();
            for (CarModelsModelListEntity.CarModelListEntity firstLevelEntity : carModelList) {
                List<CarModelModelListEntity> secondLevelEntity = firstLevelEntity.getCarModelModelList();
                parentList.addAll(secondLevelEntity);
            }

            // Each model's exterior colors become its children, keyed by the same objects held in
            // parentList; a null color list is stored unchanged and caught by the null checks in
            // both click handlers.
            for (CarModelModelListEntity modelListEntity : parentList) {
                childList.put(modelListEntity, modelListEntity.getExternalColorList());
            }

            mCarModelsExpandAdapter = new CarModelsExpandAdapter(mContext);
            mCarModelsExpandAdapter.setParentData(parentList);
            mCarModelsExpandAdapter.setChildData(childList);
            mExpandModelList.setAdapter(mCarModelsExpandAdapter);
            mExpandModelList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    // A group click jumps with the first color when the model has at least one;
                    // with a null or empty list nothing opens, and returning false still lets the
                    // group toggle.
                    CarModelModelListEntity carModelListEntity = parentList.get(groupPosition);
                    if (carModelListEntity != null && childList.get(carModelListEntity) != null
                            && !childList.get(carModelListEntity).isEmpty()) {
                        CarModelModelListEntity.ExternalColorListEntity entity = childList.get(carModelListEntity).get(0);
                        if (mSeriesActivity != null) {
                            mSeriesActivity.jumpToH5(entity.getCarModelId(), entity.getId());
                        }
                    }
                    return false;
                }
            });

            mExpandModelList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    CarModelModelListEntity carModelListEntity = parentList.get(groupPosition);
                    if (carModelListEntity != null && childList.get(carModelListEntity) != null) {
                        // The tapped color supplies both ids passed on: its own car model id and
                        // its color id.
                        CarModelModelListEntity.ExternalColorListEntity entity = childList.get(carModelListEntity).get(childPosition);
                        if (mSeriesActivity != null) {
                            mSeriesActivity.jumpToH5(entity.getCarModelId(), entity.getId());
                        }
                    }
                    return false;
                }
            });
            // Progress is dismissed only after the adapter and both click listeners are installed.
            dismissLoadingProgress();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void initView() {
        mContext = getContext();
        RelativeLayout actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setVisibility(View.GONE);
        }

        // Lets a reload from the failure page call reloadCallback.
        setReloadCallbackListener(this);
    }

    private void initHeaderView() {
        // Inflated anew on each promotion response; mTvPromotion is taken from this new header.
        mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.include_car_models_header, null);
        mTvPromotion = (TextView) mHeaderView.findViewById(R.id.tv_promotion);
        mExpandModelList.removeHeaderView(mHeaderView);
        mExpandModelList.addHeaderView(mHeaderView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void reloadCallback(String curPageUrl) {
        // Reruns the same request with the same arguments; curPageUrl is not used.
        getCarModelsData();
    }

    private int lastExpandIndex = -1;

    /**
     * 设置所点击车型系列名称
     */
    public interface OnCarSeriesNameListener {
        /**
         * Called from setupCarModelsData in both series fragments with the series name taken from
         * the response.
         */
        void setCarSeriesName(String carSeriesName);
    }
}
