/*
 * Shows the list of payment records for the account whose ID is stored in shared preferences under
 * "accountId". onCreate builds a RecyclerView inside a SwipeRefreshLayout in code, binds only
 * loadPage, and calls initData. The same initData runs again on each pull-to-refresh. On success
 * it hands the refresh layout to loadPage and sets a new BandListAdapter over the result; on
 * failure it shows the error state. The adapter formats each record's type, signed amount, balance
 * and date, and a tap on a row opens one of two detail screens chosen by the record's transaction
 * type.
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
import com.pribenix.velnedor.utils.NumberUtils;
import com.pribenix.velnedor.utils.ProgressDialogUtils;
import com.pribenix.velnedor.utils.SharedPreferencesUtil;
import com.pribenix.velnedor.utils.StringUtils;
import com.pribenix.velnedor.views.LoadingPage;

import java.util.List;

import rx.functions.Action1;

/**
 * 收支明细
 */
public class MyBandCardListActivity extends YMCBaseActivity {

    /**
     * The only view ButterKnife binds here; it shows either the refresh layout or an error state.
     */
    @BindView(R.id.loadPage)
    LoadingPage loadPage;
    RecyclerView rcvCarseries;
    SwipeRefreshLayout swipeRefreshLayout;


    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionTitleBar().setTitle("收支明细");
        setContentView(R.layout.loadingpage_view);

        // The list and refresh layout are built in code, not bound from XML. Only loadPage is
        // bound, and the refresh layout is handed to it once the request ends.
        rcvCarseries = new RecyclerView(this);
        swipeRefreshLayout = new SwipeRefreshLayout(this);
        swipeRefreshLayout.addView(rcvCarseries);
        // Binding has to come after setContentView so that loadPage can be found in
        // loadingpage_view.
        ButterKnife.bind(this);

        addReturnAction();

        // The first load starts before the refresh listener is attached, so it is not a pull
        // gesture; later loads come from the listener set below.
        initData();

        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Each pull reruns the whole request, and the result replaces the adapter rather than
        // adding to it.
        swipeRefreshLayout.setOnRefreshListener(() -> initData());

    }


    private void initData() {
        // MyWalletActivity saves this value. If it was never saved, the default "" is read and the
        // request is still sent with it.
        String accountId = (String) SharedPreferencesUtil.getParam(this, "accountId", "");
        new Retrofit().create(WalletApi.class).paymentDetails(LoginHelper.getUserId(), accountId)

                .onSuccess(result -> {
                    rcvCarseries.setBackgroundColor(StringUtils.ConvertColor("#f0f0f0"));
                    rcvCarseries.setLayoutManager(new LinearLayoutManager(this));
                    // Runs on every success, so a pull also sets the layout manager and adapter
                    // again; setRefreshing(false) stops the spinner after both the first load and
                    // a pull.
                    loadPage.showPage(LoadingPage.LoadResult.SUCCEED, swipeRefreshLayout);
                    rcvCarseries.setAdapter(new BandListAdapter(result));
                    swipeRefreshLayout.setRefreshing(false);


                })
                .onFailure(new Action1<CallException>() {
                    @Override
                    public void call(CallException e) {
                        ProgressDialogUtils.dismiss();
                        // The error is shown over the list, which stays on screen so that a pull
                        // reloads.
                        loadPage.showPage(LoadingPage.LoadResult.ERROR, swipeRefreshLayout);
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }).execute();
    }


    /**
     * Keeps the list it is given as is. getItemCount reads its size directly, so the list must not
     * be null.
     */
    class BandListAdapter extends RecyclerView.Adapter<BandListAdapter.BandListHodler> {
        List<CashrecordsEntity> list;

        public BandListAdapter(List<CashrecordsEntity> list) {
            this.list = list;
        }

        @Override
        public BandListHodler onCreateViewHolder(ViewGroup parent, int viewType) {
            // With the parent passed, the root's layout_width and layout_height from the item XML
            // are applied.
            View view = LayoutInflater.from(MyBandCardListActivity.this).inflate(R.layout.alancepaylist_item, parent, false);
            return new BandListHodler(view);
        }

        @Override
        public void onBindViewHolder(BandListHodler holder, int position) {
            // Holders are recycled, so each text is reset before its check; without the reset, a
            // row whose field is empty would show the previous record's value.
            CashrecordsEntity cashrecordsEntity = list.get(position);

            // An empty value clears that view's text. The same rule applies to amount,
            // balance and date below.
            holder.typeName.setText("");
            if (!TextUtils.isEmpty(cashrecordsEntity.getTransactionTypeName())) {
                holder.typeName.setText(cashrecordsEntity.getTransactionTypeName());
            }
            //  -   01b205
            //  +   d70000
            holder.amount.setText("");
            // Example: type "1" or "2" with amount "12.5" shows "-" plus keepTwoDot("12.5") in
            // #01b205. Types "3" and "4" use "+" and #d70000.
            if (!TextUtils.isEmpty(cashrecordsEntity.getAmount())) {
                // Only type IDs 1 to 4 set the amount. Any other ID, or an empty one, leaves the
                // amount text empty.
                if (!TextUtils.isEmpty(cashrecordsEntity.getTransactionTypeID())) {
                    if (cashrecordsEntity.getTransactionTypeID().equals("1")) {
                        holder.amount.setText("-" + NumberUtils.keepTwoDot(cashrecordsEntity.getAmount()));
                        holder.amount.setTextColor(StringUtils.ConvertColor("#01b205"));
                    } else if (cashrecordsEntity.getTransactionTypeID().equals("2")) {
                        holder.amount.setText("-" + NumberUtils.keepTwoDot(cashrecordsEntity.getAmount()));
                        holder.amount.setTextColor(StringUtils.ConvertColor("#01b205"));
                    } else if (cashrecordsEntity.getTransactionTypeID().equals("3")) {
                        holder.amount.setText("+" + NumberUtils.keepTwoDot(cashrecordsEntity.getAmount()));
                        holder.amount.setTextColor(StringUtils.ConvertColor("#d70000"));
                    } else if(cashrecordsEntity.getTransactionTypeID().equals("4")){
                        holder.amount.setText("+" + NumberUtils.keepTwoDot(cashrecordsEntity.getAmount()));
                        holder.amount.setTextColor(StringUtils.ConvertColor("#d70000"));
                    }
                }
            }
            holder.otherAmount.setText("");
            if (!TextUtils.isEmpty(cashrecordsEntity.getBalance())) {
                // Shows "余额:" followed by the balance as formatted by keepTwoDot.
                holder.otherAmount.setText("余额" + ":" + NumberUtils.keepTwoDot(cashrecordsEntity.getBalance()));
            }
            holder.date.setText("");
            if (!TextUtils.isEmpty(cashrecordsEntity.getLastModifyTime())) {
                holder.date.setText(cashrecordsEntity.getLastModifyTime());
            }

            // The click listener is created once per holder, so it reads the current record from
            // this tag when the row is tapped.
            holder.itemView.setTag(cashrecordsEntity);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Finds the four text views once per inflated row; onBindViewHolder then only sets their
         * text.
         */
        public class BandListHodler extends RecyclerView.ViewHolder {
            public View itemView;
            public TextView typeName;
            public TextView amount;
            public TextView date;
            public TextView otherAmount;

            public BandListHodler(View itemView) {
                super(itemView);
                this.itemView = itemView;
                typeName = (TextView) itemView.findViewById(R.id.tv_typeName);
                amount = (TextView) itemView.findViewById(R.id.tv_amount);
                date = (TextView) itemView.findViewById(R.id.tv_date);
                otherAmount = (TextView) itemView.findViewById(R.id.tv_otherAmount);

                // Because the record comes from the tag at click time, rebinding a recycled holder
                // changes what opens without needing a new listener.
                itemView.setOnClickListener((v) -> {
                    CashrecordsEntity cashOperationEntity = (CashrecordsEntity) v.getTag();
                    // Type "1" opens the withdrawal detail with just the record ID and amount.
                    // Every other type, including a null one, passes the whole record as "bean".
                    if ("1".equals(cashOperationEntity.getTransactionTypeID())) {

                        Intent intent = new Intent(MyBandCardListActivity.this, WithdrawalsDetailActivity.class);
                        intent.putExtra("recordID", cashOperationEntity.getRecordID());
                        intent.putExtra("amount", cashOperationEntity.getAmount());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(MyBandCardListActivity.this, ConsumptionDetailActivity.class);
                        // This putExtra overload only accepts the record because CashrecordsEntity
                        // is Serializable or Parcelable.
                        intent.putExtra("bean", cashOperationEntity);
                        startActivity(intent);
                    }
                });

            }
        }
    }
}
