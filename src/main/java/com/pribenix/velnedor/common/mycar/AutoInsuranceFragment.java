/*
 * Loads the insurance details for one order and shows them. onCreateView reads the order number
 * from the arguments and starts initData. The success callback of that request stores the response
 * and passes it to initView, which fills in the company name and adds one row for each detail
 * entry. callClick later reads the stored entity, so the call button does nothing until the
 * request has succeeded. A progress dialog is shown before the request and dismissed in both the
 * success and the failure callback.
 */
package com.pribenix.velnedor.common.mycar;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.pribenix.android.framework.network.Retrofit;
import com.pribenix.android.framework.network.response.CallException;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.api.CarApi;
import com.pribenix.velnedor.entities.carinfo.CarInsuranceEntity;
import com.pribenix.velnedor.utils.ProgressDialogUtils;

import java.text.DecimalFormat;

import rx.functions.Action1;

public class AutoInsuranceFragment extends BaseFragment {

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.iv_call)
    ImageView ivCall;

    @BindView(R.id.tv_endDate)
    TextView tvEndDate;

    @BindView(R.id.ll_content)
    LinearLayout llContent;

    String orderNumber;
    CarInsuranceEntity carInsuranceEntity;
    /**
     * Amounts always get two decimal places and no forced integer digit, so an amount of 1234.5
     * shows as "1234.50".
     */
    DecimalFormat df = new DecimalFormat("#.00");

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.autoinsurance_view, null);
        ButterKnife.bind(this, view);
        // The arguments must be set before the view is created; ModifyCarInfoActivity supplies
        // them under the "orderNumber" key.
        orderNumber = getArguments().getString("orderNumber");
        initData();
        return view;
    }

    private void initData() {
        ProgressDialogUtils.show(getActivity());

        new Retrofit().create(CarApi.class).getInsuranceInfo(orderNumber)
                .onSuccess(carInsuranceEntity -> {
                    ProgressDialogUtils.dismiss();
                    this.carInsuranceEntity = carInsuranceEntity;
                    initView(carInsuranceEntity);
                })
                .onFailure(new Action1<CallException>() {
                    @Override
                    public void call(CallException e) {
                        ProgressDialogUtils.dismiss();
                        // The failure callback can arrive after the fragment has left its
                        // activity, so the toast is skipped when there is no activity.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .execute();
    }

    /**
     * A null or empty field leaves the layout's default text in place instead of blanking the
     * label.
     */
    private void initView(CarInsuranceEntity carInsuranceEntity) {
        if (!TextUtils.isEmpty(carInsuranceEntity.getCompanyName())) {
            tvName.setText(carInsuranceEntity.getCompanyName());
        }
        if (carInsuranceEntity.getDetails() != null && carInsuranceEntity.getDetails().size() > 0) {
            // Rows are appended to llContent without clearing it first, so each call adds to the
            // rows already there.
            for (CarInsuranceEntity.DetailsEntity bean : carInsuranceEntity.getDetails()) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.insurance_item_view, null);
                // This local hides the field of the same name and refers to the row's own label,
                // not the company name label.
                TextView tvName = (TextView) view.findViewById(R.id.tv_name);
                TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
                if (!TextUtils.isEmpty(bean.getTypeName())) {
                    tvName.setText(bean.getTypeName());
                }
                tvContent.setText(df.format(bean.getAmount()));
                llContent.addView(view);
            }
        }
    }

    @OnClick(R.id.iv_call)
    public void callClick() {
        // Both checks are needed because the entity stays null until initData succeeds;
        // ACTION_CALL places the call directly instead of only opening the dialer.
        if (carInsuranceEntity != null && !TextUtils.isEmpty(carInsuranceEntity.getContractTel())) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + carInsuranceEntity.getContractTel()));
            startActivity(intent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
