/*
 * Adapter that draws a list of step entries as timeline rows. getView reuses row views through a
 * ViewHolder kept in the view's tag. It then sets the circle icon from the step's status code,
 * fills the title, time, status and description, and hides connector lines at the ends of the
 * list. The text fields and lines are reset on every call, so a recycled row shows nothing left
 * over from the previous step.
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

public class TimeBottomLineAdapter extends BaseAdapter {

    private List<CashOperationEntity.DetailsEntity.StepsEntity> list;
    private Context context;

    /**
     * The list is held as given. getCount and getView read it directly, so later changes show
     * after notifyDataSetChanged.
     */
    public TimeBottomLineAdapter(Context context, List<CashOperationEntity.DetailsEntity.StepsEntity> list) {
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
        // The position doubles as the row id.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated and its holder stored in the tag. A recycled row reuses that
        // holder, so findViewById runs once per inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_timeline, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CashOperationEntity.DetailsEntity.StepsEntity item = list.get(position);

        // 圈圈样式更新
        if (TextUtils.equals(item.getStatus(), "20")) {
            holder.ivCirle.setBackground(context.getResources().getDrawable(R.mipmap.timeline_checked));
        } else if (TextUtils.equals(item.getStatus(), "10")) {
            holder.ivCirle.setBackground(context.getResources().getDrawable(R.mipmap.timeline_normal));
        } else if (TextUtils.equals(item.getStatus(), "0")) {
            holder.ivCirle.setBackground(context.getResources().getDrawable(R.mipmap.timeline_nostatus));
        } else if (TextUtils.equals(item.getStatus(), "30")) {
            holder.ivCirle.setBackground(context.getResources().getDrawable(R.mipmap.timeline_normal));
        }

        // Title, status and description are shown only when non-empty. Otherwise they are cleared
        // or hidden, so a recycled row does not keep the previous step's values.
        if (!TextUtils.isEmpty(item.getStepName())) {
            holder.title.setText(item.getStepName());
        } else {
            holder.title.setText("");
        }

        // Completed time wins over start time. With neither set, the time text is cleared.
        if (!TextUtils.isEmpty(item.getCompletedTime())) {//展示完成时间
            holder.time.setText(item.getCompletedTime());
        } else if (!TextUtils.isEmpty(item.getStartTime())) {//展示开始时间
            holder.time.setText(item.getStartTime());
        } else {
            holder.time.setText("");
        }


        // The last row's line is made INVISIBLE rather than GONE, so it still takes its space.
        if (position == list.size() - 1) {
            holder.view_line.setVisibility(View.INVISIBLE);
        } else {
            holder.view_line.setVisibility(View.VISIBLE);
        }


        // When the status is empty the view is GONE, so the row collapses instead of leaving a
        // blank gap.
        if (!TextUtils.isEmpty(item.getStatusName())) {
            holder.tv_status.setVisibility(View.VISIBLE);
            holder.tv_status.setText(item.getStatusName());
            holder.tv_status.setTextColor(StringUtils.ConvertColor("#333333"));
        } else {
            holder.tv_status.setText("");
            holder.tv_status.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(item.getBusinessDescription())) {
            holder.tv_desc.setText(item.getBusinessDescription());
            holder.tv_desc.setVisibility(View.VISIBLE);

        } else {
            holder.tv_desc.setText("");
            holder.tv_desc.setVisibility(View.GONE);
        }

        // Both lines are reset to visible first, so a recycled end row that had them hidden gets
        // them back before the end cases below apply.
        holder.bottomLine.setVisibility(View.VISIBLE);
        holder.topLine.setVisibility(View.VISIBLE);

        // One step hides both lines. With three steps, position 0 hides the top line, position 2
        // hides the bottom line, and position 1 keeps both.
        if (list.size() == 1) {
            if (position == 0) {
                holder.bottomLine.setVisibility(View.GONE);
                holder.topLine.setVisibility(View.GONE);
            }
        } else {
            if (position == 0) {
                holder.topLine.setVisibility(View.GONE);
            }
            if (position == list.size() - 1) {
                holder.bottomLine.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Looks up each child view of a row once. The result is stored in the row's tag for reuse.
     */
    public class ViewHolder {
        public TextView time;
        public TextView title;
        public View view_line;
        public TextView tv_status;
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
