/*
 * Withdraws part of a wallet balance. The available amount and the target account come from Intent
 * extras. An InputFilter limits the typed amount to a number no larger than the balance, with one
 * dot and at most two decimals. The confirm button opens a dialog, and confirming posts the
 * withdrawal. Success opens a success screen and closes this one, while failure shows the server's
 * message.
 */
package com.pribenix.velnedor.common.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribenix.android.framework.network.Retrofit;
import com.pribenix.android.framework.network.response.CallException;
import com.pribenix.android.framework.views.clickshow.ClickShowTextView;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.api.WalletApi;
import com.pribenix.velnedor.common.YMCBaseActivity;
import com.pribenix.velnedor.common.login.LoginHelper;
import com.pribenix.velnedor.entities.wallet.WithdrawalsEntity;
import com.pribenix.velnedor.utils.ExitAlertDialogUtils;
import com.pribenix.velnedor.utils.NumberUtils;
import com.pribenix.velnedor.utils.ProgressDialogUtils;
import com.pribenix.velnedor.views.ClearEditText;

import java.util.HashMap;

import rx.functions.Action1;

public class WithdrawalsActivity extends YMCBaseActivity {

    @BindView(R.id.tv_allAmount)
    TextView tvAllAmount;
    @BindView(R.id.et_amount)
    ClearEditText etAmount;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    @BindView(R.id.tv_sure)
    ClickShowTextView tvSure;

    /**
     * The available balance as a string. The filter compares new input against it, and a
     * successful withdrawal subtracts the withdrawn sum from it.
     */
    String amount;
    String accountId;
    String accountType;
    /**
     * Set once in onCreate from the current time in milliseconds, so every request sent from this
     * screen instance carries the same value.
     */
    String uniqueCode;
    ExitAlertDialogUtils dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("提现");
        addReturnAction();
        setContentView(R.layout.withdrawals_view);
        // Binding must follow setContentView so the annotated views exist before they are used
        // below.
        ButterKnife.bind(this);
        uniqueCode = System.currentTimeMillis() + "";

        amount = getIntent().getStringExtra("amount");
        accountId = getIntent().getStringExtra("accountId");
        accountType = getIntent().getStringExtra("accountType");

        tvPrompt.setText(Html.fromHtml("1~5个工作日内提现至最近消费的账户中银行处理可能有延迟，具体以账户的到账时间为准。由于余额可能会有多个支付来源，提现时也会对应分多笔到账。"));
        TextView rightTitleTxt = getActionTitleBar().getRightTitleTxt();
        rightTitleTxt.setText("提现记录");
        rightTitleTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(WithdrawalsActivity.this, CashrecordsActivity.class));
            }
        });

        // The confirm button starts disabled and is enabled by the filter on the first edit
        // attempt.
        tvSure.setEnabled(false);
        //输入框限制
        etAmount.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                tvSure.setEnabled(true);
                // The dot, limit and decimals checks use the text as it will read after this edit.
                String editStr = etAmount.getText().toString().trim();
                // For example, dest "12" with "3" inserted at the end gives newStr "123".
                String newStr = (dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                        + dest.subSequence(dend, dest.length())).trim();
                // A second dot is rejected: typing "." into "1.2" would give "1.2.", which has two
                // dots.
                if(newStr.indexOf(".") != newStr.lastIndexOf(".")) {
                    return "";
                }
                // In an empty field the first input must parse as an integer, so a leading "." is
                // rejected, and so is a paste such as "1.5".
                if(TextUtils.isEmpty(editStr) && !isInteger(source.toString())) {
                    return "";
                }
                //如果输入的不为数字或者"."，直接返回空
                if(!isInteger(source.toString()) && !source.equals(".")) {
                    return "";
                }

                //如果当前转换的数字大于 最大数字，则返回空
                if(!TextUtils.equals(".", newStr) && Double.parseDouble(newStr) > Double.parseDouble(amount)) {
                    return "";
                }
                if(newStr.contains(".")){
                    // The substring includes the dot: ".55" (length 3) is kept, ".555" (length 4)
                    // is not, so at most two decimals.
                    String str = newStr.substring(newStr.indexOf("."));
                    if(str.length() > 3){
                        return "";
                    }
                }
                return source;
            }
        }});

        if(!TextUtils.isEmpty(amount)){
            tvAllAmount.setText(NumberUtils.keepTwoDot(amount) + "元");
        }

    }

    @OnClick(R.id.tv_sure)
    public void sureClick(){
        // This local amount shadows the balance field of the same name.
        String amount = etAmount.getText().toString().trim();
        if(TextUtils.isEmpty(amount)){
            Toast.makeText(this, "请输入提现金额", Toast.LENGTH_LONG).show();
        } else if(TextUtils.equals(".", amount) || Double.parseDouble(amount) <= 0) {
            Toast.makeText(this, "提现金额需大于0", Toast.LENGTH_LONG).show();
            etAmount.setText("");
        } else {
            showDialog(amount);
        }
    }

    /**
     * Returns true only when Integer.parseInt accepts the whole string. For example, "12" is true,
     * while "1.2", "" and values beyond the int range are false.
     */
    public static boolean isInteger(String str) {
        boolean isInt = false;
        try {
            Integer.parseInt(str);
            isInt = true;
        } catch (NumberFormatException e) {
        }
        return isInt;
    }

    private void showDialog (String amount){
        dialog = new ExitAlertDialogUtils(this);
        dialog.show("确认要提现" + NumberUtils.keepTwoDot(amount) + "元<br><small>提现至您最近用于消费的资金账户</small>");
        // The negative view is labelled confirm and starts the request, and the positive view is
        // labelled cancel. The dialog is dismissed before cash() runs.
        dialog.getNegativeTextView().setText("确认");
        dialog.getNegativeTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.getmDialog().dismiss();
                cash();
            }
        });

        dialog.getPositiveTextView().setText("取消");
        dialog.getPositiveTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.getmDialog().dismiss();
                // Cancelling puts focus back on the amount field and opens the soft keyboard so
                // the user can edit the amount.
                etAmount.setFocusable(true);
                etAmount.setFocusableInTouchMode(true);
                etAmount.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) etAmount.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etAmount, 0);
            }
        });
    }

    private void cash(){
        ProgressDialogUtils.show(this);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userID", LoginHelper.getUserId());
        hashMap.put("accountID", accountId);
        hashMap.put("accountType", accountType);
        // The amount is re-read from the field and passed through Double, so "12." is sent as
        // "12.0".
        hashMap.put("amount", Double.parseDouble(etAmount.getText().toString().trim()) + "");
        hashMap.put("uniqueCode", uniqueCode);
        hashMap.put("tag", "WITHDRAWABLE");
        new Retrofit().create(WalletApi.class).cash(hashMap)
                .onSuccess(new Action1<WithdrawalsEntity>() {
                    @Override
                    public void call(WithdrawalsEntity withdrawalsEntity) {
                        ProgressDialogUtils.dismiss();
                        // The field is read here before it is cleared on the next line. For
                        // example, a balance of "100" minus "30.5" leaves "69.5".
                        amount = (Double.parseDouble(amount) - Double.parseDouble(etAmount.getText().toString().trim())) + "";
                        etAmount.setText("");
                        if(!TextUtils.isEmpty(amount)){
                            tvAllAmount.setText(NumberUtils.keepTwoDot(amount) + "元");
                        }

                        Intent intent = new Intent(WithdrawalsActivity.this, WithdrawalsSuccessActivity.class);
                        startActivity(intent);
                        // Finishing after starting the success screen keeps this screen out of the
                        // back stack.
                        finish();
                    }
                }).onFailure(new Action1<CallException>() {
            @Override
            public void call(CallException e) {
                // On failure the typed amount is kept, so the user can retry.
                ProgressDialogUtils.dismiss();
                Toast.makeText(WithdrawalsActivity.this, e.getAlertMessage(), Toast.LENGTH_LONG).show();
            }
        }).execute();
    }
}
