/*
 * Binds car model entries to RecyclerView rows built on BaseQuickAdapter. Each row shows the model
 * name, prices and a promotion marker, and the year appears only on the first model of each year.
 * The hosting Context must implement OnSelectStateChangedListener, which the constructor casts and
 * stores. In normal mode a row tap goes to the adapter's item click listener. After
 * showSelections(true), each row shows a check icon, and a tap first asks the listener whether the
 * toggle may happen, then flips the item's selected flag and icon.
 */
package com.pribenix.velnedor.common.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.pribenix.android.framework.utils.LogUtils;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.common.adapters.rvbaseadapter.BaseQuickAdapter;
import com.pribenix.velnedor.common.adapters.rvbaseadapter.BaseViewHolder;
import com.pribenix.velnedor.entities.buycartab.CarModelsBean;

import java.util.HashMap;
import java.util.List;

/**
 * 车款列表的Adapter
 */

public class CarModelsAdapter extends BaseQuickAdapter<CarModelsBean.CarModelListEntity.CarModelModelsEntity> {
    private final String TAG = "CarModelsAdapter";
    // 是否显示车款的复选框
    private boolean mShowSelections;
    // 点击后车款的选择状态是否变更的回调接口实例
    private OnSelectStateChangedListener mSelectStateChangedListener;
    // 选择状态是否已经满
    private boolean mIsSelectedEnough;
    // 每个年限下面特定车款，用来判定是根据年限显示还是车款名称显示
    private HashMap<String, String> mCarYearsMap;


    /**
     * Throws IllegalStateException unless the context implements the callback. It then records, in
     * list order, the first model name seen for each year. For example, years 2019, 2019, 2020
     * with models A, B, C map 2019→A and 2020→C, so only A and C get the year header.
     */
    public CarModelsAdapter(Context context, List<CarModelsBean.CarModelListEntity.CarModelModelsEntity> data) {
        super(context, data, R.layout.item_car_model_list);
        if (context instanceof OnSelectStateChangedListener) {
            this.mSelectStateChangedListener = (OnSelectStateChangedListener) context;
        } else {
            throw new IllegalStateException("Activity mush implements " +
                    "OnSelectStateChangedListener to receive the callback!");
        }
        mCarYearsMap = new HashMap<>();
        StringBuilder builder;
        for (CarModelsBean.CarModelListEntity.CarModelModelsEntity entity : data) {
            if (!mCarYearsMap.containsKey(entity.getYears())) {
                mCarYearsMap.put(entity.getYears(), entity.getModelName());
                builder= new StringBuilder();
                builder.append("顶部显示年限的车款 ").append(entity.getYears()).append(" / ").append(entity.getModelName());
                LogUtils.e("TAG",builder.toString());
            }
        }
    }

    /**
     * Runs for every bound row, so each choice below sets its view in both branches; otherwise a
     * recycled holder would keep the previous item's year header or check icon.
     */
    @Override
    protected void convert(final BaseViewHolder holder,
                           final CarModelsBean.CarModelListEntity.CarModelModelsEntity item) {
        /* 同一年限只在该年限的第一个车款上显示年限 */
        if (!item.getModelName().equals(mCarYearsMap.get(item.getYears()))) {
            // Visibility and tag of the year view are always set together, so the tag tells
            // whether this row currently carries the header.
            holder.setVisible(R.id.tv_car_year, false);
            holder.setTag(R.id.tv_car_year, false);
        } else {
            holder.setText(R.id.tv_car_year, item.getYears());
            holder.setVisible(R.id.tv_car_year, true);
            holder.setTag(R.id.tv_car_year, true);
        }
        holder.setTextViewDrawableVisible(R.id.iv_sell_price, BaseViewHolder.DrawableOrientation.LEFT,
                item.isPromotion());
        // The icon follows the stored selection flag, so toggles made by earlier taps survive
        // rebinding.
        int imageResId = item.isSelected() ?
                R.mipmap.timeline_checked : R.mipmap.timeline_nostatus;
        // The sell price is divided by ten thousand and shown with two decimals, e.g. 125800
        // becomes ¥12.58万. The guide price is formatted as stored, without that division.
        holder.setText(R.id.tv_model_name, item.getModelName())
                .setText(R.id.iv_sell_price, String.format("¥%.2f万",
                        item.getMinPrice() / 10000.0))
                .setText(R.id.iv_guide_price, String.format("指导价 ¥%.2f万",
                        item.getOfficePrice()))
                .setVisible(R.id.iv_selected, mShowSelections)
                .setImageResource(R.id.iv_selected, imageResId)
                .setOnClickListener(R.id.ll_car_model, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!mShowSelections) {
                            if (getOnRecyclerViewItemClickListener() != null) {
                                getOnRecyclerViewItemClickListener().onItemClick(v, getRealPosition(holder.getPosition()));
                            }
                        } else {
                            /* 没有选中，则为选中操作 */
                            boolean willSelect = !item.isSelected();
                            // When the listener answers true, the selection limit is reached: the
                            // method returns before the icon and the item flag change, so the tap
                            // has no visible effect.
                            if (mSelectStateChangedListener != null) {
                                mIsSelectedEnough = mSelectStateChangedListener
                                        .onSelectStateChanged(item, willSelect);
                                if (mIsSelectedEnough) {
                                    return;
                                }
                            }

                            // Updates the icon in place instead of rebinding the list, and also
                            // stores the flag on the item so the next bind shows the same state.
                            ImageView selectedImageView = (ImageView) holder.getViewById(R.id.iv_selected);
                            selectedImageView.setImageResource(willSelect ?
                                    R.mipmap.timeline_checked : R.mipmap.timeline_nostatus);
                            item.setSelected(willSelect);
                        }
                    }
                });
    }


    /**
     * 是否展示车款的选择复选框
     */
    public void showSelections(boolean showOrNot) {
        this.mShowSelections = showOrNot;
        // Rebinding every row is needed because convert reads the flag both for the icon's
        // visibility and for what a tap does.
        notifyDataSetChanged();
    }

    /**
     * 处理车款选中/反选状态变更的回调接口
     */
    public interface OnSelectStateChangedListener {

        /**
         * 处理车款选中/反选状态变更的回调接口
         * @param willSelect 车款选中/反选，如果true，则为选中，如果false，为反选
         * @return 表示选择是否已经足够，如果是，返回true，此时不变更选择状态，如果否，返回false
         */
        boolean onSelectStateChanged(CarModelsBean.CarModelListEntity.CarModelModelsEntity item, boolean willSelect);
    }
}
