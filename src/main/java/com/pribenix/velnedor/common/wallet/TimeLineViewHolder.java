/*
 * Holds the child views of a timeline row for a RecyclerView. The constructor looks up each view
 * once by id against the item root, so binding code can set text and visibility directly.
 */
package com.pribenix.velnedor.common.wallet;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribenix.velnedor.R;

public class TimeLineViewHolder extends RecyclerView.ViewHolder {

    public View view;

    //时间
    public TextView time;
    //标题
    public TextView title;
    //状态
    public TextView tv_status;

    //描述
    public TextView tv_desc;

    //view_line
    public View view_line;

    //RelativeLayout
    public RelativeLayout rlAll;

    public TimeLineViewHolder(View itemView, int viewType) {
        super(itemView);
        view = itemView;
        time = (TextView) view.findViewById(R.id.tv_time);
        title = (TextView) view.findViewById(R.id.tv_title);
        tv_status = (TextView) view.findViewById(R.id.tv_status);
        view_line = view.findViewById(R.id.view_line);
        tv_desc = (TextView) view.findViewById(R.id.tv_desc);
        rlAll = (RelativeLayout) view.findViewById(R.id.rl_all);
    }
}
