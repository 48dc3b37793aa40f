/*
 * Shows a list of withdrawal steps as a vertical timeline in a list widget, one row per
 * CashOperationEntity. getView reuses recycled rows through a ViewHolder kept in the row's tag.
 * Each status code picks the circle icon, and code "30" also turns the status text red. Only the
 * last row shows its status name and hides view_line. The top and bottom connector lines are
 * hidden at the ends of the list, so the line runs only between items.
 */
package com.pribenix.velnedor.common.wallet;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribenix.velnedor.R;
import com.pribenix.velnedor.entities.wallet.CashOperationEntity;
import com.pribenix.velnedor.utils.StringUtils;

import java.util.List;

public class TimeLineAdapter extends BaseAdapter {
    private Context context;
    /**
     * The list is kept by reference. getCount and the first and last row checks in getView read
     * its current size on every call.
     */
    private List<CashOperationEntity> list;

    public TimeLineAdapter(Context context, List<CashOperationEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so an id moves to another item if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated only when no recycled view is passed in. The holder is stored as
        // the tag, so later binds skip the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_timeline, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CashOperationEntity item = list.get(position);
        // The colour is reset to green on every bind because a recycled row may still carry red
        // from a "30" item. Only the "30" branch overrides it.
        holder.tv_status.setTextColor(StringUtils.ConvertColor("#01b205"));
        // Status codes: "20" gets the checked icon, "10" and "30" get the normal icon, and "0"
        // gets no-status. Any other value leaves whatever background the recycled row already had.
        if (TextUtils.equals(item.getStatus(), "20")) {
            holder.ivCirle.setBackground(context.getResources().getDrawable(R.mipmap.timeline_checked));
        } else if (TextUtils.equals(item.getStatus(), "10")) {
            holder.ivCirle.setBackground(context.getResources().getDrawable(R.mipmap.timeline_normal));
        } else if (TextUtils.equals(item.getStatus(), "0")) {
            holder.ivCirle.setBackground(context.getResources().getDrawable(R.mipmap.timeline_nostatus));
        } else if(TextUtils.equals(item.getStatus(), "30")) {
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.red));
            holder.ivCirle.setBackground(context.getResources().getDrawable(R.mipmap.timeline_normal));
        }

        // Each branch sets the text, even to empty, so a recycled row never shows the previous
        // item's title.
        if (!TextUtils.isEmpty(item.getStepName())) {
            holder.title.setText(item.getStepName());
        } else {
            holder.title.setText("");
        }

        // The time falls back in order: completed time, then start time, then empty. For example,
        // an empty completed time with a start time of "X" shows "X".
        if (!TextUtils.isEmpty(item.getCompletedTime())) {
            holder.time.setText(item.getCompletedTime());
        } else if (!TextUtils.isEmpty(item.getStartTime())) {
            holder.time.setText(item.getStartTime());
        } else {
            holder.time.setText("");
        }

        // Only the last row shows its status name and hides view_line. With 3 items that is
        // position 2.
        if (position == list.size() - 1) {
            holder.view_line.setVisibility(View.INVISIBLE);
            holder.tv_status.setVisibility(View.VISIBLE);
            holder.tv_status.setText(item.getStatusName());
        } else {
            holder.view_line.setVisibility(View.VISIBLE);
            holder.tv_status.setVisibility(View.GONE);
        }

        //设置line显示
        holder.bottomLine.setVisibility(View.VISIBLE);
        // Both connector lines are first made visible so a recycled end row does not keep a hidden
        // line. A single-item list then hides both lines on its only row. Otherwise the first row
        // loses its top line and the last row loses its bottom line.
        holder.topLine.setVisibility(View.VISIBLE);
        if(list.size() == 1) {
            if(position == 0){
                holder.bottomLine.setVisibility(View.GONE);
                holder.topLine.setVisibility(View.GONE);
            }
        } else {
            if(position == 0){
                holder.topLine.setVisibility(View.GONE);
            }
            if(position == list.size() - 1) {
                holder.bottomLine.setVisibility(View.GONE);
            }
        }
        return convertView;
    }


    /**
     * Holds a row's child views, each looked up once by id when the row is inflated.
     */
    public class ViewHolder {
        public TextView time;
        public TextView title;
        public TextView tv_status;
        public View view_line;
        public TextView tv_desc;
        public RelativeLayout rlAll;
        public ImageView ivCirle;
        public View topLine;
        public View bottomLine;
        public ViewHolder(View view) {
            time = (TextView) view.findViewById(R.id.tv_time);
            title = (TextView) view.findViewById(R.id.tv_title);
            tv_status = (TextView) view.findViewById(R.id.tv_status);
            view_line = view.findViewById(R.id.view_line);
            tv_desc = (TextView) view.findViewById(R.id.tv_desc);
            rlAll = (RelativeLayout) view.findViewById(R.id.rl_all);
            ivCirle = (ImageView) view.findViewById(R.id.iv_circle);
            topLine = view.findViewById(R.id.top_line);
            bottomLine = view.findViewById(R.id.bottom_line);
        }
    }

}
