/*
 * Supplies car model groups to an ExpandableListView, one row per model with a year header, name,
 * price and up to ten colour circles. setParentData stores the models and records which model
 * opens each year. setChildData stores a map of colours per model, and both setters return the
 * adapter so they can be chained. Group rows reuse their views through a holder kept in the view
 * tag. getChildrenCount reports zero for every group, so the list requests no child rows.
 */
package com.pribenix.velnedor.common.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribenix.velnedor.R;
import com.pribenix.velnedor.entities.buycartab.CarModelModelListEntity;
import com.pribenix.velnedor.utils.StringUtils;
import com.pribenix.velnedor.views.CircleColorView;
import com.pribenix.velnedor.views.ListCircleColorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CarModelsExpandAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private ArrayList<CarModelModelListEntity> mParentList; // 一级列表
    private HashMap<CarModelModelListEntity, List<CarModelModelListEntity.ExternalColorListEntity>> mColorMap; // 二级列表
    private HashMap<String, String> mCarYearsMap; // 车款列表根据年限判断是否显示年款或者名称的集合
    private final String TAG = "CarModelsExpandAdapter";

    public CarModelsExpandAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keys the year map by year name and stores the id of the first non-null model with that year,
     * in list order. Later models of the same year are not recorded, so getGroupView shows the
     * year only on that first one.
     */
    public CarModelsExpandAdapter setParentData(ArrayList<CarModelModelListEntity> parentList) {
        this.mParentList = parentList;
        mCarYearsMap = new HashMap<>();
        for (CarModelModelListEntity entity : parentList) {
            if (entity != null && !mCarYearsMap.containsKey(entity.getYearsName())) {
                mCarYearsMap.put(entity.getYearsName(), entity.getId());
            }
        }
        return this;
    }

    public CarModelsExpandAdapter setChildData(
            HashMap<CarModelModelListEntity, List<CarModelModelListEntity.ExternalColorListEntity>> colorList) {
        mColorMap = colorList;
        return this;
    }

    // 获取父控件数量
    @Override
    public int getGroupCount() {
        // A list that was never set counts as zero groups.
        return mParentList == null ? 0 : mParentList.size();
    }

    // 获取某一父控件下子控件数量
    @Override
    public int getChildrenCount(int groupPosition) {
        getGroup(groupPosition);
        return 0;
    }

    // 获取父控件实体
    @Override
    public CarModelModelListEntity getGroup(int groupPosition) {
        // Positions past the end yield null, which getGroupView treats as nothing to fill.
        return groupPosition < mParentList.size() ? mParentList.get(groupPosition) : null;
    }

    // 获取子控件实体
    @Override
    public CarModelModelListEntity.ExternalColorListEntity getChild(int groupPosition, int childPosition) {
        getGroup(groupPosition);
        return null;
    }

    // 获取Id
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    // 获取子控件Id
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Group and child ids are simply their positions, and the list is told these ids stay stable.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    // 设置父视图
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The holder is created and tagged only when a row is inflated. For recycled views the tag
        // from that earlier inflation is read back, so every field below must be set on each call.
        CarModelModelListEntity model = getGroup(groupPosition);

        if (model!=null) {
            ParentViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_car_series_model_group, parent, false);
                holder = new ParentViewHolder();
                holder.topLine = convertView.findViewById(R.id.top_line);
                holder.tvYear = (TextView) convertView.findViewById(R.id.tv_car_year);
                holder.tvModelName = (TextView) convertView.findViewById(R.id.tv_model_name);
                holder.ivArrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
                holder.listCircle = (ListCircleColorView) convertView.findViewById(R.id.list_circle_color);
                holder.lineView = convertView.findViewById(R.id.line_view);
                holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
                holder.ivPromotion = (ImageView) convertView.findViewById(R.id.iv_promotion);
                convertView.setTag(holder);
            }
            holder = (ParentViewHolder)convertView.getTag();
            /* 同一年限只在该年限的第一个车款上显示年限 */
            if (model.getId().equals(mCarYearsMap.get(model.getYearsName()))) {
                // Matches by id rather than by name, so two models with equal names in one year
                // still get only one header. The top line is shown or hidden together with the
                // year label.
                holder.tvYear.setVisibility(View.VISIBLE);
                holder.topLine.setVisibility(View.VISIBLE);
            } else {
                holder.tvYear.setVisibility(View.GONE);
                holder.topLine.setVisibility(View.GONE);
            }
            holder.tvYear.setText(model.getYearsName());
            holder.tvModelName.setText(model.getModelName());
            holder.tvPrice.setText("//#@1//S14" +"¥"+ model.getPrice() + "万//S!/ //#@2起");

            /* 显示车款颜色列表 */
            ArrayList<Integer> colors = new ArrayList<>();
            List<String> externalColors = model.getExternalRGBList();
            if (externalColors!=null) {
                // Takes at most the first ten entries. Blank entries become null and, like any
                // value failing isRgbValue, are skipped, so twelve entries with one blank among
                // the first ten give at most nine circles.
                for (int i = 0; i < externalColors.size() && i <10; i++) {
                    String rbgStr = null;
                    if (!TextUtils.isEmpty(externalColors.get(i))) {
                        rbgStr = externalColors.get(i).trim();
                    }
                    if (StringUtils.isRgbValue(rbgStr)) {
                        colors.add(StringUtils.ConvertColor(rbgStr));
                    }
                }
                // The circle view is reconfigured on every bind because recycled rows share the
                // same instance.
                holder.listCircle.setCircleSize(8);
                holder.listCircle.setColorList(colors);
                holder.listCircle.setMargin(new int[]{0,0,10,0});
                holder.listCircle.show();
            } else {
                // A recycled row would otherwise keep the circles of the model it showed before.
                holder.listCircle.removeAllViews();
            }
        }
        return convertView;
    }

    // 设置子视图
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        // When no colour entry is found, nothing is filled and convertView is returned as given.
        final CarModelModelListEntity.ExternalColorListEntity color = getChild(groupPosition, childPosition);
        if (color!=null) {
            ColorViewHolder holder = null;
            if (convertView == null) {
                holder = new ColorViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_car_series_model_child, parent, false);
                holder.tvColorName = (TextView) convertView.findViewById(R.id.tv_color_name);
                holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
                holder.tvGuidePrice = (TextView) convertView.findViewById(R.id.tv_guide_price);
                holder.circleView = (CircleColorView) convertView.findViewById(R.id.circle_color);
                convertView.setTag(holder);
            }
            holder = (ColorViewHolder)convertView.getTag();
            // Name and both prices come from the colour entry itself, not from its parent model.
            holder.tvColorName.setText("外: "+color.getName());
            holder.tvPrice.setText("//#@1//S14" +"¥"+ color.getPrice() + "万//S!/ //#@2起");
            holder.tvGuidePrice.setText("//L 指导价 ¥ " + color.getOfficePrice()+"万//");

            String bgColorStr = null;
            // A blank or non-RGB colour string falls back to white (#ffffff), so the circle never
            // keeps a recycled row's colour.
            if (!TextUtils.isEmpty(color.getRgb().trim())) {
                bgColorStr = color.getRgb().trim();
            }
            if (StringUtils.isRgbValue(bgColorStr)) {
                holder.circleView.setCircleColor(StringUtils.ConvertColor(bgColorStr));
            } else {
                holder.circleView.setCircleColor(StringUtils.ConvertColor("#ffffff"));
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the group row's child views so findViewById runs once per inflated row.
     */
    private class ParentViewHolder {
        View topLine;
        TextView tvYear;
        TextView tvModelName;
        ImageView ivArrow;
        TextView tvPrice;
        ImageView ivPromotion;
        ListCircleColorView listCircle;
        View lineView;  //分割线

    }

    /**
     * Caches the views of a colour row built in getChildView.
     */
    private class ColorViewHolder {
        private TextView tvColorName;
        private TextView tvPrice;
        private TextView tvGuidePrice;
        private RelativeLayout rlColorContent;
        private CircleColorView circleView;
        private ImageView ivPromotion;
    }
}
