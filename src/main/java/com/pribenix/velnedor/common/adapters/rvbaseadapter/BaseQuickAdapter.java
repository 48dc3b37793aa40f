/*
 * Provides a generic RecyclerView adapter that inflates one layout for every data item and leaves
 * binding to the subclass through convert. An optional single header view sits at adapter position
 * 0. When it is set, every data item shifts down by one, and getRealPosition converts an adapter
 * position back to a list index. The list is kept by reference, and addData, removeData and
 * removeAllData change it in place, then send the matching notify call with the header offset
 * applied. Item clicks go to the listener with the list index, not the adapter position.
 */
package com.pribenix.velnedor.common.adapters.rvbaseadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Description: adapter基类
 */
public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * 头部和尾部的item类型
     */
    private static final int HEADER_VIEW = -1;
    private static final int FOOTER_VIEW = -2;

    /**
     * The caller's list itself, not a copy. Changes made here are seen by the caller, and the
     * other way round.
     */
    private List<T> mData;
    private int mLayoutId;
    private Context mContext;
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;
    private View mHeaderView;

    /**
     * 刷新数据
     * @param data 数据
     */
    public void setData(List<T> data) {
        // A null list is accepted; getItemCount then reports zero items.
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * 获取数据
     * @return
     */
    public List<T> getData() {
        return mData;
    }


    /**
     * 设置头部View
     * @param headerView
     */
    public void setHeader(View headerView) {
        if (headerView == null){
            throw new IllegalArgumentException("Header can't be null!");
        }
        // Only one header is kept; calling this again replaces the previous header view.
        mHeaderView = headerView;
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     * @param position
     * @param item 数据
     */
    public void addData(int position, T item) {
        if (mData != null) {
            mData.add(position, item);
            // The notify position is shifted past the header. For example, inserting at list index
            // 2 with a header notifies adapter position 3.
            notifyItemInserted(mHeaderView == null ? position : position + 1);
        }
    }

    /**
     * 删除数据
     * @param position
     */
    public void removeData(int position) {
        if (mData != null) {
            mData.remove(position);
            // The same offset applies on removal. With no list (null), the call does nothing.
            notifyItemRemoved(mHeaderView == null ? position : position + 1);
        }
    }

    /**
     * 清空数据
     */
    public void removeAllData() {
        if (mData != null) {
            mData.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the header, and only while a header view is set.
        if (position == 0 && mHeaderView != null){
            return HEADER_VIEW;
        }
        // The base RecyclerView.Adapter gives every other position the same type, since all items
        // use mLayoutId.
        return super.getItemViewType(position);
    }

    public BaseQuickAdapter(Context context, List<T> data, int layoutId) {
        mContext = context;
        mData = data;
        mLayoutId = layoutId;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        if (viewType == HEADER_VIEW){
            // The header holder wraps the caller's own view instead of inflating one, so this
            // adapter can show only one header.
            holder = new HeaderViewHolder(mContext,mHeaderView);
        } else {
            View view = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
            holder = new BaseViewHolder(mContext, view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        // The header has no data item, so it is skipped before convert and before any click
        // listener is attached.
        if (getItemViewType(position) == HEADER_VIEW){
            return;
        }
        if (mData != null) {
            convert(holder, mData.get(getRealPosition(position)));
            if (onRecyclerViewItemClickListener != null) {
                holder.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the position when the click happens, not the one at bind time,
                        // because later inserts or removals may have moved the item. NO_POSITION
                        // means the item is being removed or the layout is pending.
                        int adapterPosition = holder.getAdapterPosition();
                        if (adapterPosition == RecyclerView.NO_POSITION) {
                            return;
                        }
                        onRecyclerViewItemClickListener
                                .onItemClick(v, getRealPosition(adapterPosition));
                    }
                });
            }
        }
    }

    public int getRealPosition(int position){
        // With a header set, adapter position 3 gives list index 2. Position 0 would give -1,
        // which is why onBindViewHolder stops at the header first.
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public int getItemCount() {
        if (mData == null){
            return 0;
        } else {
            // Counts one extra slot for the header when it is set.
            return mHeaderView == null ? mData.size() : mData.size() + 1;
        }
    }

    /**
     * 将数据绑定到item的view上
     * @param holder
     * @param model
     */
    protected abstract void convert(BaseViewHolder holder, T model);


    public Context getContext() {
        return mContext;
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    //-------------------------------------------------------------
    //                    item点击回调
    //-------------------------------------------------------------

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    public OnRecyclerViewItemClickListener getOnRecyclerViewItemClickListener (){
        return onRecyclerViewItemClickListener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    //-------------------------------------------------------------
    //                    HeaderViewHolder
    //-------------------------------------------------------------

    public class HeaderViewHolder extends BaseViewHolder {

        protected HeaderViewHolder(Context context, View view) {
            super(context, view);
        }
    }


}
