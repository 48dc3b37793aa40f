/*
 * Fills province rows for a SimpleBaseAdapter list. The chosen province gets red text on white,
 * while other rows use dark text on the list background colour.
 */
package com.pribenix.velnedor.common.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pribenix.velnedor.R;
import com.pribenix.velnedor.entities.Location.ProvinceEntity;

import java.util.List;

public class FirstCityListAdapter extends SimpleBaseAdapter<ProvinceEntity> {

    private int selectedIndex;  // 正在选择的省份位置索引
    private int selectedPosition = -1;

    public FirstCityListAdapter(Context context, List<ProvinceEntity> data, int Index) {
        super(context, data);
        selectedIndex = Index;
    }

    @Override
    public int getItemResource() {
        return R.layout.first_city_list;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        TextView showName = (TextView) holder.getView(R.id.tv_province_name);
        // A blank province name is shown as 暂无 rather than leaving the row empty.
        if (!TextUtils.isEmpty(data.get(position).getProvinceName())) {
            showName.setText(data.get(position).getProvinceName());
        } else {
            showName.setText("暂无");
        }
        // Text colour and background are both reset on every bind, so recycled rows never keep a
        // previous highlight.
        if (selectedIndex == position) {
            showName.setTextColor(context.getResources().getColor(R.color.red_d7));
            convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            showName.setTextColor(context.getResources().getColor(R.color.fragment2_base_black_text));
            convertView.setBackgroundColor(context.getResources().getColor(R.color.list_background));
        }

        return convertView;
    }

    public void setSelectedIndex(int size) {
        this.selectedIndex = size;
        // Unlike the district adapter's setter, this one refreshes the list, so the highlight
        // moves at once.
        notifyDataSetChanged();
    }
}
