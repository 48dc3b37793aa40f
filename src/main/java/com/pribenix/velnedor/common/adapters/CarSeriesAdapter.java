/*
 * Binds car series entries to RecyclerView rows showing a picture, name, on-sale count, colour
 * count and promotion badge. A manufacturer label appears only on the first series of each
 * manufacturer. setData replaces the list and rebuilds the manufacturer map that convert reads to
 * place those labels.
 */
package com.pribenix.velnedor.common.adapters;

import android.content.Context;

import com.pribenix.velnedor.R;
import com.pribenix.velnedor.common.adapters.rvbaseadapter.BaseQuickAdapter;
import com.pribenix.velnedor.common.adapters.rvbaseadapter.BaseViewHolder;
import com.pribenix.velnedor.entities.buycartab.CarSeriesBean;
import com.pribenix.velnedor.utils.StringUtils;

import java.util.HashMap;
import java.util.List;

public class CarSeriesAdapter extends BaseQuickAdapter<CarSeriesBean.CarManufacturerSeriesListEntity.CarSeriesListEntity> {
    private final String TAG = "CarSeriesAdapter";
    // 每个厂商对应的第一个车系名称，厂商名称只在该车系上显示
    private HashMap<String, String> mManufactureNameMap;

    public CarSeriesAdapter(Context context,
                            List<CarSeriesBean.CarManufacturerSeriesListEntity.CarSeriesListEntity> data) {
        super(context, data, R.layout.item_car_series_list);
        // Starts empty and is filled only by setData.
        mManufactureNameMap = new HashMap<>();
    }

    @Override
    protected void convert(BaseViewHolder holder, CarSeriesBean.CarManufacturerSeriesListEntity.CarSeriesListEntity item) {
        /* 同一厂商只在第一个车系上显示厂商名称 */
        String manufactureName = item.getCarManufacturerName();
        // Compares by series name: a row shows the label when its series is the one recorded for
        // its manufacturer. For example, series X then Y under maker M gives M→X, so only X's row
        // shows M.
        if (item.getSeriesName().equals(mManufactureNameMap.get(manufactureName))) {
            holder.setVisible(R.id.tv_car_manufacture,true);
            holder.setText(R.id.tv_car_manufacture, item.getCarManufacturerName());
        }else {
            holder.setVisible(R.id.tv_car_manufacture,false);
        }

        holder.setImageUrl(R.id.iv_car_series, StringUtils.getImageUrl(item.getPicUrl()));
        holder.setText(R.id.tv_series_name, item.getSeriesName());
        // Counts are inserted as integers, e.g. 5 on-sale models and 12 colours read 在售5款 and
        // 12种颜色.
        holder.setText(R.id.tv_series_count, String.format("在售%d款", item.getOnSaleCount()));
        holder.setText(R.id.tv_colors_count, String.format("%d种颜色", item.getColorCount()));
        // 是否显示促销标识
        if (item.isIsPromotion()) {
            holder.setVisible(R.id.iv_promotion, true);
        } else {
            holder.setVisible(R.id.iv_promotion, false);
        }
    }

    /* 按厂商记录第一个车系，供列表只在每个厂商的第一个车系上显示厂商头部 */
    @Override
    public void setData(List<CarSeriesBean.CarManufacturerSeriesListEntity.CarSeriesListEntity> newData) {
        // The map is cleared before rebuilding, so manufacturers from the previous list leave no
        // stale first series.
        super.setData(newData);
        mManufactureNameMap.clear();
        for (CarSeriesBean.CarManufacturerSeriesListEntity.CarSeriesListEntity entity : newData) {
            if (!mManufactureNameMap.containsKey(entity.getCarManufacturerName())) {
                mManufactureNameMap.put(entity.getCarManufacturerName(), entity.getSeriesName());
            }
        }
    }
}
