/*
 * Fills city rows for a SimpleBaseAdapter list, showing each city name (暂无 when blank) and red
 * text for the selected index. A store icon is shown for some cities, depending on their status
 * and on the list type passed to the constructor.
 */
package com.pribenix.velnedor.common.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribenix.velnedor.R;
import com.pribenix.velnedor.entities.Location.ProvinceEntity;

import java.util.List;

public class SecondCityListAdapter extends SimpleBaseAdapter<ProvinceEntity.CitiesBean> {


    private int selectedIndex;  // 正在选择的城市位置索引
    private String areaName;
    /**
     * Compared with the string "3" in getItemView; together with each city's status it decides
     * whether the store icon shows.
     */
    private String cityType;

    public SecondCityListAdapter(Context context, List<ProvinceEntity.CitiesBean> data, int Index,String type) {
        super(context, data);
        selectedIndex = Index;
        cityType = type;
    }

    @Override
    public int getItemResource() {
        return R.layout.second_city_list;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        TextView showName = (TextView) holder.getView(R.id.tv_city_name);
        ImageView show_store_iv = (ImageView) holder.getView(R.id.show_store_iv);
        if (!TextUtils.isEmpty(data.get(position).getCityName())) {
            showName.setText(data.get(position).getCityName());
        } else {
            showName.setText("暂无");
        }
        if (selectedIndex == position) {
            showName.setTextColor(context.getResources().getColor(R.color.red_d7));
        } else {
            showName.setTextColor(context.getResources().getColor(R.color.fragment2_base_black_text));
        }

        // The icon shows only when status is 1 or -1 and the type is "3". For example, status 0
        // with type "3", or status 1 with type "1", hides it.
        if ((data.get(position).getStatus() == 1 || data.get(position).getStatus() == -1) && cityType.equals("3")) {
            show_store_iv.setVisibility(View.VISIBLE);
        } else {
            show_store_iv.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void setSelectedIndex(int size) {
        this.selectedIndex = size;
        // Refreshes the list so the red highlight moves to the new index at once.
        notifyDataSetChanged();
    }
}
