/*
 * Fills district rows for a SimpleBaseAdapter list, showing each district's name (or 暂无 when
 * blank) and colouring the row at the selected index red.
 */
package com.pribenix.velnedor.common.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribenix.velnedor.R;
import com.pribenix.velnedor.entities.Location.DistrictEntity;

import java.util.List;

public class DistrictCityListAdapter extends SimpleBaseAdapter<DistrictEntity> {

    /**
     * Index of the highlighted row. It is compared with the bound position, so -1 or any
     * out-of-range value highlights nothing.
     */
    private int selIndex;
    private String areaName;

    public DistrictCityListAdapter(Context context, List<DistrictEntity> data, int id) {
        super(context, data);
        selIndex = id;
    }

    @Override
    public int getItemResource() {
        return R.layout.district_city_list;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        TextView namekey_list_Title = (TextView) holder.getView(R.id.namekey_list_Title);
        ImageView show_store_iv = (ImageView) holder.getView(R.id.show_store_iv);
        if (!TextUtils.isEmpty(data.get(position).getName())) {
            namekey_list_Title.setText(data.get(position).getName());
        } else {
            namekey_list_Title.setText("暂无");
        }
        // Both colours are set explicitly because rows are recycled and would otherwise keep an
        // earlier highlight.
        if (selIndex == position) {
            namekey_list_Title.setTextColor(context.getResources().getColor(R.color.red_d7));
        } else {
            namekey_list_Title.setTextColor(context.getResources().getColor(R.color.fragment2_base_black_text));
        }
        return convertView;
    }

    public void setSelIndex(int id) {
        // Does not refresh the list, so the new highlight appears only when rows are next bound.
        selIndex = id;
    }


}
