/*
 * Backs an expandable list in which each group is an exterior colour and its children are the car
 * models offered in that colour. setParentData supplies the group list, and setChildData supplies
 * a map from each group entity to its models. setChildData also builds a map from year name to
 * model id. Group rows show the colour name, the picture and an arrow for the expanded state.
 * Child rows show a year header only for the first model of each year within the group, plus the
 * name, price, guide price and a promotion mark.
 */
package com.pribenix.velnedor.common.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribenix.android.framework.helper.BitmapManager;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.entities.buycartab.CarModelModelListEntity;
import com.pribenix.velnedor.entities.buycartab.CarModelsColorListEntity;
import com.pribenix.velnedor.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class CarColorsExpandAdapter extends BaseExpandableListAdapter {

    class ParentViewHolder {
        ImageView ivCar;
        TextView tvName;
        ImageView ivArrow;
        View bottomLine;
    }

    public class ColorViewHolder {
        private View topLine;
        private TextView tvYear;
        private TextView tvModelName;
        private TextView tvPrice;
        private TextView tvGuidePrice;
        private ImageView ivPromotion;
    }


    private final String TAG = "CarColorsExpandAdapter";
    private Context mContext;
    private List<CarModelsColorListEntity.CarModelListEntity> mParentList;
    /**
     * Children are found by looking up the group entity itself, so the map key must be equal, by
     * equals and hashCode, to the entity held in mParentList.
     */
    private HashMap<CarModelsColorListEntity.CarModelListEntity, ArrayList<CarModelModelListEntity>> mColorMap;
    /**
     * Maps each year name to the id of the first model met with that name; HashMap iteration order
     * is unspecified, so which id wins among models of the same year is not fixed.
     */
    private HashMap<String, String> mCarYearsMap;

    public CarColorsExpandAdapter(Context context) {
        mContext = context;
    }


    public CarColorsExpandAdapter setParentData(List<CarModelsColorListEntity.CarModelListEntity> data) {
        mParentList = data;
        return this;
    }

    public CarColorsExpandAdapter setChildData(HashMap<CarModelsColorListEntity.CarModelListEntity, ArrayList<CarModelModelListEntity>> data) {
        this.mColorMap = data;
        mCarYearsMap = new HashMap<>();
        // data must be non-null, because its values are read at once.
        Collection<ArrayList<CarModelModelListEntity>> values = data.values();
        for (ArrayList<CarModelModelListEntity> val : values) {
            for (CarModelModelListEntity entity : val) {
                // Keeps only the first id for each year; later models of the same year leave the
                // entry unchanged.
                if (!mCarYearsMap.containsKey(entity.getYearsName())) {
                    mCarYearsMap.put(entity.getYearsName(), entity.getId());
                }
            }
        }
        return this;
    }

    @Override
    public int getGroupCount() {
        // A missing parent list counts as zero groups, so the list shows empty until setParentData
        // is called.
        return mParentList == null ? 0 : mParentList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        CarModelsColorListEntity.CarModelListEntity parentListEntity = getGroup(groupPosition);
        if (mColorMap != null && parentListEntity != null && mColorMap.get(parentListEntity) != null) {
            return mColorMap.get(parentListEntity).size();
        }
        return 0;
    }

    @Override
    public CarModelsColorListEntity.CarModelListEntity getGroup(int groupPosition) {
        // A position at or past the end gives null, and the child-count, child and view methods
        // treat null as an empty group.
        return groupPosition < mParentList.size() ? mParentList.get(groupPosition) : null;
    }

    @Override
    public CarModelModelListEntity getChild(int groupPosition, int childPosition) {
        CarModelsColorListEntity.CarModelListEntity parentListEntity = getGroup(groupPosition);
        if (mColorMap != null && parentListEntity != null && mColorMap.get(parentListEntity) != null) {
            return mColorMap.get(parentListEntity).get(childPosition);
        }
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves, reported as stable by hasStableIds.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        CarModelsColorListEntity.CarModelListEntity item = getGroup(groupPosition);
        if (item != null) {
            // A new row is inflated only when there is no recycled view; the holder is kept in the
            // tag so later binds skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_car_series_color_group, parent, false);
                ParentViewHolder parentViewHolder = new ParentViewHolder();
                parentViewHolder.ivCar = (ImageView) convertView.findViewById(R.id.iv_car);
                parentViewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_color);
                parentViewHolder.ivArrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
                parentViewHolder.bottomLine = convertView.findViewById(R.id.iv_bottomLine);
                convertView.setTag(parentViewHolder);
            }
            ParentViewHolder viewHolder = (ParentViewHolder) convertView.getTag();
            // The arrow icon is chosen on every bind, so recycled group rows follow the current
            // expanded state.
            viewHolder.ivArrow.setImageResource(isExpanded ? R.mipmap.icon_arrow_down : R.mipmap.icon_arrow_up);
            viewHolder.tvName.setText("外: " + item.getColorName());
            BitmapManager.getInstance(mContext).bindView(viewHolder.ivCar, StringUtils.getImageUrl(item.getPicUrl()));
        }
        // For a missing group the passed convertView is returned unchanged.
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CarModelModelListEntity item = getChild(groupPosition, childPosition);
        if (item != null) {
            if (convertView == null) {
                ColorViewHolder viewHolder = new ColorViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_car_series_color_child, parent, false);
                viewHolder.tvYear = (TextView) convertView.findViewById(R.id.tv_car_year);
                viewHolder.topLine = convertView.findViewById(R.id.top_line);
                viewHolder.tvModelName = (TextView) convertView.findViewById(R.id.tv_model_name);
                viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
                viewHolder.tvGuidePrice = (TextView) convertView.findViewById(R.id.tv_guide_price);
                viewHolder.ivPromotion = (ImageView) convertView.findViewById(R.id.iv_promotion);
                convertView.setTag(viewHolder);
            }
            ColorViewHolder viewHolder = (ColorViewHolder) convertView.getTag();
            // With children from years 2017, 2017 and 2018, the year text and top line show on the
            // first and third rows and are hidden on the second.
            boolean isFirstChild = isFirstOfYearInGroup(groupPosition, childPosition, item);
            viewHolder.tvYear.setVisibility(isFirstChild ? View.VISIBLE : View.GONE);
            viewHolder.topLine.setVisibility(isFirstChild ? View.VISIBLE : View.GONE);
            viewHolder.tvYear.setText(item.getYearsName());
            viewHolder.tvModelName.setText(item.getModelName());
            viewHolder.tvPrice.setText("//#@1//S14" + "¥" + item.getPrice() + "万" + "//S!/ //#@2" + "起");
            viewHolder.tvGuidePrice.setText("//L 指导价 ¥ " + item.getOfficePrice() + "万//");
            viewHolder.ivPromotion.setVisibility(item.isPromotion() ? View.VISIBLE : View.GONE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Scans every earlier child of the same group, so the cost grows with childPosition;
     * TextUtils.equals treats two null year names as equal.
     */
    private boolean isFirstOfYearInGroup(int groupPosition, int childPosition, CarModelModelListEntity item) {
        for (int i = 0; i < childPosition; i++) {
            CarModelModelListEntity prev = getChild(groupPosition, i);
            if (prev != null && TextUtils.equals(prev.getYearsName(), item.getYearsName())) {
                return false;
            }
        }
        return true;
    }
}
