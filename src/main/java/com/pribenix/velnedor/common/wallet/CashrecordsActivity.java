/*
 * Shows the current user's withdrawal records. initData requests them for the user id and the
 * stored accountId, then fills a RecyclerView whose rows open WithdrawalsDetailActivity. The same
 * initData runs on create and on every pull-to-refresh, and either outcome dismisses the progress
 * dialog, stops the refresh spinner and hands the swipe container to loadPage. Each row's record
 * rides on its view tag, which is set at bind time and read back on click.
 */
package com.pribenix.velnedor.common.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pribenix.android.framework.network.Retrofit;
import com.pribenix.android.framework.network.response.CallException;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.api.WalletApi;
import com.pribenix.velnedor.common.YMCBaseActivity;
import com.pribenix.velnedor.common.login.LoginHelper;
import com.pribenix.velnedor.entities.wallet.CashrecordsEntity;
import com.pribenix.velnedor.utils.ProgressDialogUtils;
import com.pribenix.velnedor.utils.SharedPreferencesUtil;
import com.pribenix.velnedor.utils.StringUtils;
import com.pribenix.velnedor.views.LoadingPage;

import java.util.List;

import rx.functions.Action1;

/**
 * Withdrawal record list. The list and its pull-to-refresh container are built in code and handed
 * to LoadingPage once a request ends.
 */
public class CashrecordsActivity extends YMCBaseActivity {
    @BindView(R.id.loadPage)
    LoadingPage loadPage;
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle("提现记录");
        this.addReturnAction();
        this.setContentView(R.layout.loadingpage_view);
        ButterKnife.bind(this);
        // These views are not in the layout. They reach the screen only through loadPage.showPage
        // once the request ends, so until then only the loading page shows.
        swipeRefreshLayout = new SwipeRefreshLayout(this);
        recyclerView = new RecyclerView(this);
        swipeRefreshLayout.addView(recyclerView);
        addReturnAction();
        initData();
        swipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            initData();
        });
    }

    private void initData() {
        // accountId falls back to an empty string when none is stored and is sent as-is.
        String accountId = (String) SharedPreferencesUtil.getParam(this, "accountId", "");
        new Retrofit().create(WalletApi.class)
                .cashRecords(LoginHelper.getUserId(),accountId)
                .onSuccess(result -> {
                    ProgressDialogUtils.dismiss();
                    recyclerView.setBackgroundColor(StringUtils.ConvertColor("#f0f0f0"));
                    // The layout manager and adapter are replaced on every successful load, so a
                    // refresh rebuilds the list from the new result rather than updating the old
                    // adapter.
                    recyclerView.setLayoutManager(new LinearLayoutManager(CashrecordsActivity.this));
                    loadPage.showPage(LoadingPage.LoadResult.SUCCEED, swipeRefreshLayout);
                    recyclerView.setAdapter(new CashrecordsListAdapter(result));
                    // Stops the spinner started by a pull; on the first load none is showing, so
                    // this changes nothing.
                    swipeRefreshLayout.setRefreshing(false);
                }).onFailure(new Action1<CallException>() {
            @Override
            public void call(CallException callException) {
                ProgressDialogUtils.dismiss();
                // The error is shown over the list, which stays on screen so that a pull reloads.
                loadPage.showPage(LoadingPage.LoadResult.ERROR, swipeRefreshLayout);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);
            }
        }).execute();
    }

    private class CashrecordsListAdapter extends RecyclerView.Adapter<CashrecordsListAdapter.CashrecordsListHodler> {
        /**
         * Holds the list returned by the request, and the adapter never changes it after
         * construction.
         */
        private List<CashrecordsEntity> list;

        public CashrecordsListAdapter(List<CashrecordsEntity> list) {
            this.list = list;
        }

        @Override
        public CashrecordsListHodler onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent without attaching, so the row's XML layout params apply
            // and RecyclerView adds the row itself.
            View view = LayoutInflater.from(CashrecordsActivity.this).inflate(R.layout.alancepaylist_item, parent, false);
            return new CashrecordsListHodler(view);
        }

        @Override
        public void onBindViewHolder(CashrecordsListHodler holder, int position) {
            // An empty field clears the view, so a recycled holder never keeps text from a record
            // bound to it earlier.
            CashrecordsEntity cashrecordsEntity = list.get(position);
            holder.typeName.setText(cashrecordsEntity.getTransactionTypeName());
            if(!TextUtils.isEmpty(cashrecordsEntity.getAmount())){
                // A withdrawal shows as a debit, so an amount of "50.00" displays as "-50.00".
                holder.amount.setText("-" + cashrecordsEntity.getAmount());
            } else {
                holder.amount.setText("");
            }
            holder.otherAmount.setText(cashrecordsEntity.getCurrentStatusName());
            holder.date.setText(cashrecordsEntity.getCreateTime());
            // The tag is overwritten on each bind, so a click always reads the record the row
            // shows at that moment.
            holder.itemView.setTag(cashrecordsEntity);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Caches a row's four text views so binding does not repeat the lookups.
         */
        public class CashrecordsListHodler extends RecyclerView.ViewHolder {
            /**
             * Shadows RecyclerView.ViewHolder's own itemView field with the same view.
             */
            public View itemView;
            public TextView typeName;
            public TextView amount; // 金额
            public TextView date; // 时间
            public TextView otherAmount;

            public CashrecordsListHodler(View itemView) {
                super(itemView);
                this.itemView = itemView;
                typeName = (TextView) itemView.findViewById(R.id.tv_typeName);
                amount = (TextView) itemView.findViewById(R.id.tv_amount);
                date = (TextView) itemView.findViewById(R.id.tv_date);
                otherAmount = (TextView) itemView.findViewById(R.id.tv_otherAmount);
                // The listener is set once per holder and reads the record from the clicked view's
                // tag instead of capturing one, so it stays correct as the holder is reused.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CashrecordsEntity cashrecordsEntity= (CashrecordsEntity) v.getTag();
                        Intent intent =new Intent(CashrecordsActivity.this,WithdrawalsDetailActivity.class);
                        // Only the record id and the raw amount string are passed; the detail
                        // screen receives no other fields.
                        intent.putExtra("recordID",cashrecordsEntity.getRecordID());
                        intent.putExtra("amount",cashrecordsEntity.getAmount());
                        startActivity(intent);
                    }
                });
            }
        }
    }
}
