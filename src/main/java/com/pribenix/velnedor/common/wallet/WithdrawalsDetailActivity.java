/*
 * Shows one withdrawal record, fetched by the recordID extra together with the user id.
 * dealListData splits the returned operations by whether they have sub-steps. Those without
 * sub-steps feed a TimeLineAdapter timeline at the top. Those with sub-steps become inflated
 * sections under llBottom. Each sub-step row shows its amount, type and status, plus a step list
 * that a tap on its header shows or hides. Both lists are filled inside the success callback
 * before the adapter and initBottom read them.
 */
package com.pribenix.velnedor.common.wallet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pribenix.android.framework.network.Retrofit;
import com.pribenix.android.framework.network.response.CallException;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.api.WalletApi;
import com.pribenix.velnedor.common.YMCBaseActivity;
import com.pribenix.velnedor.common.login.LoginHelper;
import com.pribenix.velnedor.entities.wallet.CashOperationEntity;
import com.pribenix.velnedor.utils.NumberUtils;
import com.pribenix.velnedor.utils.ProgressDialogUtils;
import com.pribenix.velnedor.views.MyListView;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class WithdrawalsDetailActivity extends YMCBaseActivity {

    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.recv_top)
    MyListView recvTop;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    String recordID;
    String amount;

    private List<CashOperationEntity> topList;
    private List<CashOperationEntity> bottomList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("提现详情");
        addReturnAction();
        setContentView(R.layout.withdrawals_detail_view);
        ButterKnife.bind(this);
        recordID = getIntent().getStringExtra("recordID");
        if(TextUtils.isEmpty(recordID)){
            finish();
        }
        amount = getIntent().getStringExtra("amount");
        initData();
        // The amount is shown to two decimals, and only when the extra is present.
        if(!TextUtils.isEmpty(amount)) {
            tvAmount.setText(NumberUtils.keepTwoDot(amount));
        }
    }

    private void initData(){
        ProgressDialogUtils.show(this);
        new Retrofit().create(WalletApi.class).cashOpertation(recordID, LoginHelper.getUserId())
                .onSuccess(new Action1<List>() {
                    @Override
                    public void call(List cashOperationEntities) {
                        ProgressDialogUtils.dismiss();
                        // This call must come first, because it creates topList and bottomList,
                        // which the adapter and initBottom read.
                        dealListData(cashOperationEntities);
                        recvTop.setAdapter(new TimeLineAdapter(WithdrawalsDetailActivity.this, topList));
                        initBottom();
                    }
                })
                .onFailure(new Action1<CallException>() {
                    @Override
                    public void call(CallException e) {
                        ProgressDialogUtils.dismiss();
                        Toast.makeText(WithdrawalsDetailActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                }).execute();
    }

    private void initBottom(){
        if(bottomList == null || bottomList.size() <= 0){
            return;
        }
        for (final CashOperationEntity bean : bottomList) {
            // Each section's title view is added to llBottom, and then its sub-step rows are added
            // to that section's own ll_content.
            View view = LayoutInflater.from(this).inflate(R.layout.withdrawals_detail_bottom_item, null);
            TextView title = (TextView)view.findViewById(R.id.tv_title);
            LinearLayout ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
            if(!TextUtils.isEmpty(bean.getBusinessDescription())) {
                title.setText(bean.getBusinessDescription());
            }
            llBottom.addView(view);
            if(bean.getSubSteps() == null || bean.getSubSteps().size() <= 0){
                continue;
            }
            for (CashOperationEntity.DetailsEntity detailBean : bean.getSubSteps()) {
                View view1 = LayoutInflater.from(this).inflate(R.layout.withdrawals_detail_bottom_item1, null);
                TextView tvAmount = (TextView) view1.findViewById(R.id.tv_amount);
                RelativeLayout rlTop = (RelativeLayout) view1.findViewById(R.id.rl_top);
                TextView tvDesc = (TextView) view1.findViewById(R.id.tv_desc);
                TextView tvStatusName = (TextView) view1.findViewById(R.id.tv_statusName);
                MyListView recv = (MyListView) view1.findViewById(R.id.recv);

                if(!TextUtils.isEmpty(detailBean.getAmount())){
                    tvAmount.setText("￥" + detailBean.getAmount());
                }
                if(!TextUtils.isEmpty(detailBean.getTransactionTypeName())){
                    tvDesc.setText(detailBean.getTransactionTypeName());
                }
                if(!TextUtils.isEmpty(detailBean.getCurrentStatusName())){
                    tvStatusName.setText(detailBean.getCurrentStatusName());
                }

                // A sub-step's list gets an adapter only when it has steps.
                if(detailBean.getSteps() != null && detailBean.getSteps().size() > 0){
                    recv.setAdapter(new TimeBottomLineAdapter(this, detailBean.getSteps()));
                }

                // The tag holds the expanded state and starts false. A tap while false shows recv,
                // sets the down icon and stores true, and the next tap reverses this.
                rlTop.setTag(false);
                rlTop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The list and arrow are found through the clicked header's parent, so
                        // each listener acts only on its own sub-step row.
                        MyListView recv = (MyListView) ((View) view.getParent()).findViewById(R.id.recv);
                        ImageView row = (ImageView) ((View) view.getParent()).findViewById(R.id.row);
                        boolean tag = (boolean) view.getTag();
                        if(tag){
                            recv.setVisibility(View.GONE);
                            row.setBackgroundResource(R.mipmap.right_row);
                            view.setTag(false);
                        } else {
                            recv.setVisibility(View.VISIBLE);
                            row.setBackgroundResource(R.mipmap.down_row);
                            view.setTag(true);
                        }
                    }
                });
                ll_content.addView(view1);
            }
        }
    }

    private void dealListData (List<CashOperationEntity> list){
        topList = new ArrayList<>();
        bottomList = new ArrayList<>();
        for (CashOperationEntity bean : list) {
            // A null or empty sub-step list sends the entity to the top list. For example, 3
            // entities with one having 2 sub-steps gives 2 top items and 1 bottom section.
            if(bean.getSubSteps() != null && bean.getSubSteps().size() > 0){
                bottomList.add(bean);
            } else {
                topList.add(bean);
            }
        }
    }
}
