/*
 * Loads the repayment plan for the order number given in the fragment arguments and fills the
 * bank, countdown, remaining amount, periods, rate and dates. Each edit changes one field: the
 * first-date row opens a date dialog, and the amount rows open ModifyNameActivity for a result.
 * Either way a new RepaymentPlanEntity holding only that field goes to updateData, which posts it
 * with the user id and then reloads the plan. textSizeSmall and the number helpers keep the
 * numeric part full size and shrink the trailing unit to 30 percent.
 */
package com.pribenix.velnedor.common.mycar;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribenix.android.framework.base.BaseFragment;
import com.pribenix.android.framework.helper.BitmapManager;
import com.pribenix.android.framework.network.Retrofit;
import com.pribenix.android.framework.network.response.CallException;
import com.pribenix.android.framework.utils.LogUtils;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.api.CarApi;
import com.pribenix.velnedor.common.login.LoginHelper;
import com.pribenix.velnedor.entities.carinfo.RepaymentPlanEntity;
import com.pribenix.velnedor.utils.ProgressDialogUtils;
import com.pribenix.velnedor.views.ChangeBirthDialog;
import com.pribenix.velnedor.views.JustifyTextView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import rx.functions.Action1;

/**
 * 还款计划页
 */
public class RepaymentPlanFragment extends BaseFragment {


    @BindView(R.id.iv_brand)
    ImageView ivBrand;

    @BindView(R.id.tv_brandName)
    TextView tvBrandName;

    @BindView(R.id.tv_dateNumber)
    TextView tvDateNumber;

    @BindView(R.id.tv_surplusAmount)
    TextView tvSurplusAmount;

    @BindView(R.id.tv_surplusPeriods)
    TextView tvSurplusPeriods;

    @BindView(R.id.tv_loanRate)
    TextView tvLoanRate;

    @BindView(R.id.tv_repaymentPeriods)
    TextView tvRepaymentPeriods;

    @BindView(R.id.tv_loanAmount)
    TextView tvLoanAmount;

    @BindView(R.id.tv_surplusPeriods2)
    TextView tvSurplusPeriods2;

    @BindView(R.id.tv_firstDate)
    TextView tvFirstDate;

    @BindView(R.id.tv_firstAmount)
    TextView tvFirstAmount;

    @BindView(R.id.tv_everyAmount)
    TextView tvEveryAmount;

    @BindView(R.id.tv_repaymentDate)
    TextView tvRepaymentDate;

    @BindView(R.id.tv_finishDate)
    TextView tvFinishDate;

    @BindView(R.id.ll_nopay_plan)
    LinearLayout llNopayPlan;

    @BindView(R.id.tv_repayDateTitle)
    JustifyTextView tvRepayDateTitle;

    /**
     * Set in onActivityCreated; while it is empty no request is made.
     */
    String orderNumber;

    /**
     * Uses yyyy-MM-dd. It formats millisecond dates for display and builds today's date, which
     * firstDateClick splits on "-".
     */
    SimpleDateFormat formatter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.payplan_view, null);
        formatter = new SimpleDateFormat("yyyy-MM-dd");
        ButterKnife.bind(this, view);

        // Restyles the layout's own text before data arrives: subZeroAndDot("0.00") gives "0" and
        // keepTwoDot("0") gives "0.00", so everything after the first 1, 4 and 1 characters is
        // shrunk.
        textSizeSmall(tvDateNumber, subZeroAndDot("0.00"));
        textSizeSmall(tvSurplusAmount, keepTwoDot("0"));
        textSizeSmall(tvSurplusPeriods, subZeroAndDot("0"));
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Assumes arguments were set; if the key is missing or empty, initData does nothing.
        orderNumber = getArguments().getString("orderNumber");
        initData();
    }

    /**
     * Also runs after every successful update to refresh the screen. The progress dialog is
     * dismissed in both callbacks, so it closes whether the call succeeds or fails.
     */
    public void initData() {
        if (!TextUtils.isEmpty(orderNumber)) {
            ProgressDialogUtils.show(getActivity());
            new Retrofit().create(CarApi.class).getRepaymentPlan(orderNumber)
                    .onSuccess(repaymentPlanEntity -> {
                        ProgressDialogUtils.dismiss();
                        initView(repaymentPlanEntity);
                    })
                    .onFailure(e -> {
                        ProgressDialogUtils.dismiss();
                        LogUtils.e("" + e.getErrorCode(), e.getErrorMessage());
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }).execute();
        }
    }

    /**
     * Most views are written only when the entity has a value, so other views keep their current
     * text. The repay-date title and the loan rate are written every time.
     */
    private void initView(RepaymentPlanEntity repaymentPlanEntity) {

        if (!TextUtils.isEmpty(repaymentPlanEntity.getBankLogoUrl())) {
            BitmapManager.getInstance(getActivity()).bindView(ivBrand, repaymentPlanEntity.getBankLogoUrl());
        }

        if (!TextUtils.isEmpty(repaymentPlanEntity.getBankName()))
            tvBrandName.setText(repaymentPlanEntity.getBankName());

        if (!TextUtils.isEmpty(repaymentPlanEntity.getRepaymentDate())) {
            tvRepayDateTitle.setText("距离下次还款(" + repaymentPlanEntity.getRepaymentDate() + ")还有");
        } else
            tvRepayDateTitle.setText("距离下次还款还有");

        if (!TextUtils.isEmpty(repaymentPlanEntity.getBetweenRepaymentDate())) {
            // The text and the span use the same trimmed number, so the span starts right after
            // it: "12.50" becomes "12.5天" and only "天" is shrunk.
            tvDateNumber.setText(subZeroAndDot(repaymentPlanEntity.getBetweenRepaymentDate()) + "天");
            textSizeSmall(tvDateNumber, subZeroAndDot(repaymentPlanEntity.getBetweenRepaymentDate()));
        }

//        剩余待还
        if (!TextUtils.isEmpty(repaymentPlanEntity.getSurplusAmount())) {
            tvSurplusAmount.setText(keepTwoDot(repaymentPlanEntity.getSurplusAmount()) + "元");
            textSizeSmall(tvSurplusAmount, keepTwoDot(repaymentPlanEntity.getSurplusAmount()));
        }

//        剩余期数
        if (!TextUtils.isEmpty(repaymentPlanEntity.getSurplusPeriods())) {
            tvSurplusPeriods.setText(subZeroAndDot(repaymentPlanEntity.getSurplusPeriods()) + "期");
            textSizeSmall(tvSurplusPeriods, subZeroAndDot(repaymentPlanEntity.getSurplusPeriods()));
        }

//        贷款利率
        tvLoanRate.setText(keepFourDot(repaymentPlanEntity.getLoanRate() + ""));

        if (!TextUtils.isEmpty(repaymentPlanEntity.getRepaymentPeriods())) {
            tvRepaymentPeriods.setText(repaymentPlanEntity.getRepaymentPeriods());
        }

        if (!TextUtils.isEmpty(repaymentPlanEntity.getSurplusPeriods())) {
            tvSurplusPeriods2.setText(subZeroAndDot(repaymentPlanEntity.getSurplusPeriods()) + "期");
        }

        if (repaymentPlanEntity.getFirstDate() > 0) {
            // A positive value is taken as milliseconds since the epoch; otherwise the text form
            // firstDateStr is shown as it is.
            tvFirstDate.setText(formatter.format(new Date((repaymentPlanEntity.getFirstDate()))));
        } else if(!TextUtils.isEmpty(repaymentPlanEntity.firstDateStr)){
            tvFirstDate.setText(repaymentPlanEntity.firstDateStr);
        }

        if (!TextUtils.isEmpty(repaymentPlanEntity.getFirstAmount())) {
            tvFirstAmount.setText(keepTwoDot(repaymentPlanEntity.getFirstAmount()));
        }

        if (!TextUtils.isEmpty(repaymentPlanEntity.getEveryAmount())) {
            tvEveryAmount.setText(keepTwoDot(repaymentPlanEntity.getEveryAmount()));
        }

        if (!TextUtils.isEmpty(repaymentPlanEntity.getRepaymentDate())) {
            tvRepaymentDate.setText(repaymentPlanEntity.getRepaymentDate());
        }

        // The finish date has no text fallback; a value of zero or less leaves the view unchanged.
        if (repaymentPlanEntity.getFinishDate() > 0) {
            tvFinishDate.setText(formatter.format(new Date((repaymentPlanEntity.getFinishDate()))));
        }
    }

    /**
     * Shrinks to 30% every character of the view's current text after the first content.length()
     * characters. It must therefore run after setText, with content as the numeric prefix of that
     * text and no longer than it. Example: text "3期" with content "3" shrinks only "期".
     */
    private void textSizeSmall(TextView contentText, String content) {
        Spannable spannable = new SpannableString(contentText.getText());
        spannable.setSpan(new RelativeSizeSpan(0.30f), content.length(), contentText.getText().length()
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentText.setText(spannable);
    }


    /**
     * 还款信息编辑数据上传
     */
    private void updateData(RepaymentPlanEntity repaymentPlanEntity) {
        // The request body holds userId plus whichever optional fields the entity carries; callers
        // fill exactly one, so each request changes a single value.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userId", LoginHelper.getUserId());
        if (!TextUtils.isEmpty(repaymentPlanEntity.getFirstAmount())) {
            hashMap.put("firstAmount", repaymentPlanEntity.getFirstAmount());
        }
        if (!TextUtils.isEmpty(repaymentPlanEntity.getEveryAmount())) {
            hashMap.put("everyAmount", repaymentPlanEntity.getEveryAmount());
        }
        if (!TextUtils.isEmpty(repaymentPlanEntity.firstDateStr)) {
            hashMap.put("firstDate", repaymentPlanEntity.firstDateStr);
        }
        if (!TextUtils.isEmpty(orderNumber)) {
            ProgressDialogUtils.show(getActivity());
            new Retrofit().create(CarApi.class).updateRepaymentPlan(orderNumber, hashMap)
                    .onSuccess(s -> {
                        ProgressDialogUtils.dismiss();
                        // Draws the edited entity first, then initData fetches the full plan again
                        // from the server.
                        initView(repaymentPlanEntity);
                        initData();
                        Toast.makeText(getActivity(), s.message, Toast.LENGTH_LONG).show();

                    })
                    .onFailure(new Action1<CallException>() {
                        @Override
                        public void call(CallException e) {
                            ProgressDialogUtils.dismiss();
                            LogUtils.e("" + e.getErrorCode(), e.getErrorMessage());
                            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }).execute();
        }
    }

    /**
     * 修改首期还款日期
     */
    @OnClick(R.id.ll_firstDate)
    public void firstDateClick() {
        ChangeBirthDialog mChangeBirthDialog = new ChangeBirthDialog(getContext());
        // Starts the dialog on the shown date when it splits into three parts on "-", or on
        // today's date when the view is empty; any other shown text leaves the dialog at its own
        // default.
        String time = tvFirstDate.getText().toString().trim();
        if (!TextUtils.isEmpty(time)) {
            if (time.contains("-")) {
                String[] times = time.split("\\-");
                if (times.length == 3) {
                    mChangeBirthDialog.setDate(Integer.parseInt(times[0]), Integer.parseInt(times[1]), Integer.parseInt(times[2]));
                }
            }
        }else {
            time = formatter.format(new Date());
            if (time.contains("-")) {
                String[] times = time.split("\\-");
                if (times.length == 3) {
                    mChangeBirthDialog.setDate(Integer.parseInt(times[0]), Integer.parseInt(times[1]), Integer.parseInt(times[2]));
                }
            }
        }

        mChangeBirthDialog.show();
        mChangeBirthDialog.setBirthdayListener(new ChangeBirthDialog.OnBirthListener() {
            @Override
            public void onClick(String year, String month, String day) {
                // Joins the parts exactly as the dialog gives them, with no padding added. Only
                // firstDateStr is set, so updateData sends just userId and firstDate.
                String date = year + "-" + month + "-" + day;
                RepaymentPlanEntity repaymentPlanEntity = new RepaymentPlanEntity();
                repaymentPlanEntity.firstDateStr = date;
                updateData(repaymentPlanEntity);
            }
        });
    }

    @OnClick(R.id.ll_firstAmount)
    public void firstAmountClick() {
        // Request code 0 tells onActivityResult that the returned text is the first amount; the
        // shown value is passed as EDIT to prefill the editor.
        Intent intent = new Intent(getActivity(), ModifyNameActivity.class);
        intent.putExtra(ModifyNameActivity.EDITHINT, "首期还款金额");
        intent.putExtra(ModifyNameActivity.TITLE, "首期还款");
        intent.putExtra(ModifyNameActivity.ISNUMBER, true);
        intent.putExtra(ModifyNameActivity.EDIT, tvFirstAmount.getText().toString().trim());
        startActivityForResult(intent, 0);
    }

    @OnClick(R.id.ll_everyAmount)
    public void everyAmountClick() {
        Intent intent = new Intent(getActivity(), ModifyNameActivity.class);
        intent.putExtra(ModifyNameActivity.EDITHINT, "每期还款金额");
        intent.putExtra(ModifyNameActivity.TITLE, "每期还款");
        intent.putExtra(ModifyNameActivity.ISNUMBER, true);
        intent.putExtra(ModifyNameActivity.EDIT, tvEveryAmount.getText().toString().trim());
        // Request code 1 marks the returned text as the amount for each period.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; any returned Intent triggers an update. An editor that
        // finishes without setting a result sends back null data, so nothing is sent.
        if (data != null) {
            RepaymentPlanEntity repaymentPlanEntity = new RepaymentPlanEntity();
            String edit = data.getStringExtra(ModifyNameActivity.EDIT);
            switch (requestCode) {
                case 0://首期还款金额
                    repaymentPlanEntity.setFirstAmount(edit);
                    break;
                case 1://每期还款金额
                    repaymentPlanEntity.setEveryAmount(edit);
                    break;
            }
            updateData(repaymentPlanEntity);
        }
    }

    /**
     * 去掉小数部分末尾多余的0和小数点
     */
    public String subZeroAndDot(String s) {
        // Only strings with a dot after index 0 are trimmed, so "100" keeps its zeros. The lazy
        // "0+?$" still has to reach the end, so it removes the whole run of trailing zeros:
        // "12.500" becomes "12.5", and "3.00" becomes "3." and then "3".
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }

    /**
     * 保留两位小数
     */
    public String keepTwoDot(String s) {
        // Parses the string as a double and formats it with exactly two decimals, e.g. "1234.5"
        // gives "1234.50". DecimalFormat rounds half-even and uses the default locale's decimal
        // separator. A non-numeric string throws NumberFormatException.
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(Double.parseDouble(s)) + "";
    }

    /**
     * 保留4位小数
     */
    public String keepFourDot(String s) {
        // Works like keepTwoDot but keeps four decimals.
        DecimalFormat df = new DecimalFormat("0.0000");
        return df.format(Double.parseDouble(s)) + "";
    }
}
