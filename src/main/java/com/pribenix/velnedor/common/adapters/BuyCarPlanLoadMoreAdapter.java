/*
 * Feeds a pull-to-refresh, load-more RecyclerView with buy-car plan rows held in a LinkedList.
 * Each row shows either loan figures (first payment and monthly amount) or a total price in units
 * of ten thousand, chosen by whether the plan has loan info. Click, long-click, refresh and
 * load-more events go to optional listeners that the caller sets. The refresh and load-more hooks
 * wait one second before acting.
 */
package com.pribenix.velnedor.common.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribenix.android.framework.helper.BitmapManager;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.entities.buycarplan.BuyCarPlanEntity;
import com.pribenix.velnedor.utils.StringUtils;
import com.pribenix.velnedor.views.refreshloadmoreview.PullRefreshLoadRecyclerView;
import com.pribenix.velnedor.views.refreshloadmoreview.headfoot.LoadMoreView;
import com.pribenix.velnedor.views.refreshloadmoreview.headfoot.RefreshView;

import java.util.LinkedList;

public class BuyCarPlanLoadMoreAdapter extends PullRefreshLoadRecyclerView.LoadRefreshAdapter<BuyCarPlanLoadMoreAdapter.BuyCarPlanItemViewHolder> {

    /**
     * Backs every position lookup; getItemCount reads its size, so it must be non-null before the
     * list is laid out.
     */
    private LinkedList<BuyCarPlanEntity> mBuyCarPlanData;
    private Context mContext;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private OnClickListener mClickListener;
    private OnLongClickListener mLongClickListener;

    public BuyCarPlanLoadMoreAdapter(Context context) {
        mContext = context;
        mBuyCarPlanData = new LinkedList<>();
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes the caller makes to it
     * show up at the next notify.
     */
    public BuyCarPlanLoadMoreAdapter(Context context, LinkedList<BuyCarPlanEntity> data) {
        mContext = context;
        mBuyCarPlanData = data;
    }


    public void setData(LinkedList<BuyCarPlanEntity> data) {
        mBuyCarPlanData = data;
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole list but signals a change only at position, so it suits an update that
     * alters that one row.
     */
    public void setData(LinkedList<BuyCarPlanEntity> data, int position) {
        mBuyCarPlanData = data;
        notifyItemChanged(position);
    }

    public void removeData(int position) {
        // Out-of-range positions are ignored silently, with no removal and no notification.
        if (position < getItemCount() && position >= 0) {
            mBuyCarPlanData.remove(position);
            notifyItemRemoved(position);
        }
    }


    @Override
    public BuyCarPlanItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_buy_car_plan, parent, false);
        return new BuyCarPlanItemViewHolder(view);
    }

    public BuyCarPlanEntity getItem(int position) {
        if (mBuyCarPlanData != null) {
            if (position >= 0 && position < getItemCount()) {
                return mBuyCarPlanData.get(position);
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final BuyCarPlanItemViewHolder holder, int position) {
        BuyCarPlanEntity planEntity = mBuyCarPlanData.get(position);
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    // The position is read when the click happens, not when the row is bound, so
                    // the entity still matches after earlier rows are removed; if the row has no
                    // position, getItem returns null.
                    mClickListener.onClick(v, getItem(holder.getAdapterPosition()));
                }
            }
        });
        holder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mLongClickListener != null) {
                    mLongClickListener.onLongClick(v, holder.getAdapterPosition());
                }
                // Always consumes the long press, even with no listener set, so a plain click
                // never follows it.
                return true;
            }
        });
        // The listeners above are attached first, so a row without base info stays clickable even
        // though its text is not bound.
        if (planEntity == null || planEntity.getBaseInfo() == null) {
            return;
        }
        BuyCarPlanEntity.BaseInfoEntity baseInfo = planEntity.getBaseInfo();
        BuyCarPlanEntity.LoanInfoEntity loanInfoEntity = planEntity.getLoanInfo();

        holder.tvCarName.setText(baseInfo.getCarModelName());
        holder.tvExtraColor.setText("外: " + baseInfo.getExternalName());
        holder.tvDropCarCity.setText("提车: " + baseInfo.getPutCarCity());
        // Loan plans show the loan block and hide the amount block, and other plans do the
        // reverse; each branch sets both visibilities so a recycled row never shows both.
        if (loanInfoEntity != null) {
            holder.llLoanInfo.setVisibility(View.VISIBLE);
            holder.llAmountInfo.setVisibility(View.GONE);
            // The (int) cast drops any fraction before formatting; for example 35000.9 is shown as
            // ¥ 35,000.
            holder.tvFirstPay.setText("¥ " + formatPrice((int) baseInfo.getFloorFirstPay()));
            holder.tvMonthPay.setText("¥ " + formatPrice((int) loanInfoEntity.getMonthlyAmount()));
        } else {
            holder.llLoanInfo.setVisibility(View.GONE);
            holder.llAmountInfo.setVisibility(View.VISIBLE);
            // The total is shown in units of ten thousand: 1234567 becomes 123.4567, printed as ¥
            // 123.46万.
            double totalAmount = baseInfo.getTotalAmount() / 10000.0;
            holder.tvAmount.setText(String.format("¥ %.2f万", totalAmount));
        }
        BitmapManager.getInstance(mContext).bindView(holder.ivCarPic, StringUtils.getImageUrl(baseInfo.getPicURL()));
    }


    // Inserts a thousands separator every three digits, from the right
    private String formatPrice(int price) {
        String priceS = String.valueOf(price);
        if (priceS.length() > 3) {
            char[] nums = priceS.toCharArray();
            // One comma is needed for each full group of three after the first digit: 7 digits
            // give (7 - 1) / 3 = 2 commas, for 9 characters in all.
            char[] newNums = new char[nums.length + (nums.length - 1) / 3];
            for (int i = 1, n = nums.length - 1, j = newNums.length - 1; n >= 0 && j >= 0; i++, j--) {
                // The array is filled from the right, and i counts written characters, so every
                // fourth one is a comma: 1234567 gives 7,6,5 then a comma, 4,3,2 then a comma,
                // then 1, which reads 1,234,567.
                if (i % 4 == 0) {
                    newNums[j] = ',';
                } else {
                    newNums[j] = nums[n];
                    n--;
                }
            }
            priceS = new String(newNums);
        }
        return priceS;
    }

    @Override
    public int getItemCount() {
        return mBuyCarPlanData.size();
    }

    @Override
    public void onRefresh(PullRefreshLoadRecyclerView pullRefreshLoadRecyclerView, final RefreshView refreshView) {
        // The refresh view is reset to state 0 after one second only when the listener returns
        // true; a false return leaves it as it is.
        if (mRefreshListener != null && mRefreshListener.onRefresh()) {
            refreshView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshView.setState(0, 0.0);
                }
            }, 1000);
        }
    }

    @Override
    public void onLoadMore(PullRefreshLoadRecyclerView pullRefreshLoadRecyclerView, final LoadMoreView loadMoreView) {
        if (mLoadMoreListener != null) {
            // The listener is called one second later with the footer view, and no state is reset
            // here, so the listener receives the view and handles it.
            loadMoreView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLoadMoreListener.onLoadMore(loadMoreView);
                }
            }, 1000);
        }
    }

    public OnLongClickListener getLongClickListener() {
        return mLongClickListener;
    }

    public void setLongClickListener(OnLongClickListener longClickListener) {
        mLongClickListener = longClickListener;
    }

    public OnRefreshListener getRefreshListener() {
        return mRefreshListener;
    }

    public void setRefreshListener(OnRefreshListener refreshListener) {
        mRefreshListener = refreshListener;
    }

    public OnLoadMoreListener getLoadMoreListener() {
        return mLoadMoreListener;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        mLoadMoreListener = loadMoreListener;
    }

    public OnClickListener getClickListener() {
        return mClickListener;
    }

    public void setClickListener(OnClickListener clickListener) {
        mClickListener = clickListener;
    }

    public interface OnRefreshListener {
        boolean onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore(LoadMoreView loadMoreView);
    }

    public interface OnClickListener {
        void onClick(View view, BuyCarPlanEntity planEntity);
    }


    public interface OnLongClickListener {
        void onLongClick(View view, int pos);
    }

    /**
     * Looks up every child view once when the holder is created, so binding only sets values.
     */
    public class BuyCarPlanItemViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private TextView tvCarName;
        private TextView tvExtraColor;
        private TextView tvInnerColor;
        private TextView tvDropCarCity;
        private TextView tvFirstPay;
        private TextView tvMonthPay;
        private TextView tvAmount;
        private ImageView ivCarPic;
        private LinearLayout llLoanInfo;
        private LinearLayout llAmountInfo;

        public BuyCarPlanItemViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            tvCarName = (TextView) itemView.findViewById(R.id.tv_name);
            tvExtraColor = (TextView) itemView.findViewById(R.id.tv_extra_color);
            tvInnerColor = (TextView) itemView.findViewById(R.id.tv_inner_color);
            tvDropCarCity = (TextView) itemView.findViewById(R.id.tv_drop_car_city);
            tvFirstPay = (TextView) itemView.findViewById(R.id.tv_first_pay);
            tvMonthPay = (TextView) itemView.findViewById(R.id.tv_month_pay);
            tvAmount = (TextView) itemView.findViewById(R.id.tv_amount);
            ivCarPic = (ImageView) itemView.findViewById(R.id.iv_car_img);
            llLoanInfo = (LinearLayout) itemView.findViewById(R.id.ll_loan_info);
            llAmountInfo = (LinearLayout) itemView.findViewById(R.id.ll_amount);
        }
    }
}
