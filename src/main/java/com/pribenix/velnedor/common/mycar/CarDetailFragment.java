/*
 * Shows and edits the vehicle record for one order. onCreateView reads the order number, prepares
 * the date formatter and calls initData, which fills the labels from the server response. Three
 * edit paths lead to updateData. The nickname and license-number rows open ModifyNameActivity and
 * come back through onActivityResult, while the license-date row opens a date dialog whose
 * listener calls updateData directly. updateData sends only the fields that are set and, on
 * success, refreshes the matching labels and posts a nickname change to the EventBus.
 */
package com.pribenix.velnedor.common.mycar;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sina.weibo.sdk.utils.UIUtils;
import com.pribenix.android.framework.base.BaseFragment;
import com.pribenix.android.framework.helper.BitmapManager;
import com.pribenix.android.framework.network.Retrofit;
import com.pribenix.android.framework.network.response.CallException;
import com.pribenix.android.framework.utils.LogUtils;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.api.CarApi;
import com.pribenix.velnedor.common.login.LoginHelper;
import com.pribenix.velnedor.entities.ResultEntity;
import com.pribenix.velnedor.entities.carinfo.CarDetailsEntity;
import com.pribenix.velnedor.entities.carinfo.VehicleDetailEntity;
import com.pribenix.velnedor.event.CarInfoTitleEvent;
import com.pribenix.velnedor.utils.ProgressDialogUtils;
import com.pribenix.velnedor.views.ChangeBirthDialog;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import rx.functions.Action1;

public class CarDetailFragment extends BaseFragment {

    @BindView(R.id.iv_car)
    ImageView ivCar;

    @BindView(R.id.tv_carName)
    TextView tvCarName;

    @BindView(R.id.tv_carDes)
    TextView tvCarDes;

    @BindView(R.id.tv_pickupDate)
    TextView tvPickupDate;

    @BindView(R.id.tv_carNickName)
    TextView tvCarNickName;

    @BindView(R.id.tv_licenseNumber)
    TextView tvLicenseNumber;

    @BindView(R.id.tv_licenseDate)
    TextView tvLicenseDate;

    @BindView(R.id.tv_frameNumber)
    TextView tvFrameNumber;

    @BindView(R.id.tv_engineNumber)
    TextView tvEngineNumber;

    String orderNumber;
    /**
     * initData uses this to turn server timestamps into labels, and modifyLicenseDateClick parses
     * those labels back, so both sides use the yyyy-MM-dd form.
     */
    SimpleDateFormat formatter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cardetail_view, null);
        ButterKnife.bind(this, view);
        // This is created before initData runs because the success callback of that request
        // formats dates with it.
        formatter = new SimpleDateFormat("yyyy-MM-dd");
        orderNumber = getArguments().getString("orderNumber");
        initData();
        return view;
    }

    @OnClick(R.id.rl_nickName)
    public void modifyNickNameClick() {
        // The "edit" extra carries the current text in and the new text back out; onActivityResult
        // reads request code 0 as a nickname change.
        Intent intent = new Intent(getActivity(), ModifyNameActivity.class);
        intent.putExtra("editHint", "车辆爱称");
        intent.putExtra("title", "修改车辆爱称");
        intent.putExtra("edit", tvCarNickName.getText().toString().trim());
        startActivityForResult(intent, 0);
    }

    @OnClick(R.id.rl_icenseNumber)
    public void modifyLicenseNumberClick() {
        Intent intent = new Intent(getActivity(), ModifyNameActivity.class);
        intent.putExtra("editHint", "车牌号");
        intent.putExtra("title", "修改车牌号");
        intent.putExtra("edit", tvLicenseNumber.getText().toString().trim());
        // onActivityResult reads request code 1 as a license-number change.
        startActivityForResult(intent, 1);
    }

    @OnClick(R.id.rl_licenseDate)
    public void modifyLicenseDateClick() {
        ChangeBirthDialog mChangeBirthDialog = new ChangeBirthDialog(getContext());
        String time = tvLicenseDate.getText().toString().trim();
        // An empty label or the literal placeholder string counts as no date, so the dialog starts
        // at today's date.
        if (TextUtils.isEmpty(time) || time.equals("请选择")) {
            time = formatter.format(new Date());
            if (time.contains("-")) {
                // A formatted date has three parts split on the dash, parsed in order as year,
                // month and day; if the split gives any other count, the dialog keeps its own
                // starting date.
                String[] times = time.split("\\-");
                if (times.length == 3) {
                    mChangeBirthDialog.setDate(Integer.parseInt(times[0]), Integer.parseInt(times[1]), Integer.parseInt(times[2]));
                }
            }
        } else if (time.contains("-")) {
            String[] times = time.split("\\-");
            if (times.length == 3) {
                mChangeBirthDialog.setDate(Integer.parseInt(times[0]), Integer.parseInt(times[1]), Integer.parseInt(times[2]));
            }
        }
        // The listener is attached after show() and only acts once the user confirms a date.
        mChangeBirthDialog.show();
        mChangeBirthDialog.setBirthdayListener(new ChangeBirthDialog.OnBirthListener() {
            @Override
            public void onClick(String year, String month, String day) {
                // The date string is built from the dialog's parts and is the only field set on
                // the entity, so updateData sends it alone with the user id.
                String date = year + "-" + month + "-" + day;
                CarDetailsEntity carDetailsEntity = new CarDetailsEntity();
                carDetailsEntity.setLicenseDate(date);
                updateData(carDetailsEntity);
            }
        });
    }

    private void initData() {
        ProgressDialogUtils.show(getActivity());

        new Retrofit().create(CarApi.class).getVehicleDetail(orderNumber)
                .onSuccess(vehicleDetailEntity -> {
                    ProgressDialogUtils.dismiss();
                    // Logs the frame number together with the engine number, or a marker when the
                    // engine number is null.
                    LogUtils.e("getVehicleDetail", vehicleDetailEntity.getFrameNumber() + (vehicleDetailEntity.getEngineNumber() == null ? "  engineNumber is null" : vehicleDetailEntity.getEngineNumber()));
                    if (!TextUtils.isEmpty(vehicleDetailEntity.getBrandName())) {
                        tvCarName.setText(vehicleDetailEntity.getBrandName());
                    }
                    if (!TextUtils.isEmpty(vehicleDetailEntity.getDesignName())) {
                        tvCarDes.setText(vehicleDetailEntity.getDesignName());
                    }
                    if (!TextUtils.isEmpty(vehicleDetailEntity.getEngineNumber())) {
                        tvEngineNumber.setText(vehicleDetailEntity.getEngineNumber());
                    }
                    if (!TextUtils.isEmpty(vehicleDetailEntity.getFrameNumber())) {
                        tvFrameNumber.setText(vehicleDetailEntity.getFrameNumber());
                    }
                    if (!TextUtils.isEmpty(vehicleDetailEntity.getLicenseNumber())) {
                        tvLicenseNumber.setText(vehicleDetailEntity.getLicenseNumber());
                    }
                    if (!TextUtils.isEmpty(vehicleDetailEntity.getNickName())) {
                        tvCarNickName.setText(vehicleDetailEntity.getNickName());
                    }
                    // Dates arrive as epoch milliseconds; zero or a negative value means no date,
                    // and the label keeps its default.
                    if (vehicleDetailEntity.getLicenseDate() > 0) {
                        tvLicenseDate.setText(formatter.format(new Date(vehicleDetailEntity.getLicenseDate())));
                    }
                    if (vehicleDetailEntity.getPickupDate() > 0) {
                        tvPickupDate.setText(formatter.format(new Date(vehicleDetailEntity.getPickupDate())));
                    }
                    // The image is loaded only for a non-empty URL; otherwise the layout's image
                    // stays.
                    if (!TextUtils.isEmpty(vehicleDetailEntity.vehicleImageUrl)) {
                        BitmapManager.getInstance(getActivity()).bindView(ivCar, vehicleDetailEntity.vehicleImageUrl);
                    }
                })
                .onFailure(new Action1<CallException>() {
                    @Override
                    public void call(CallException e) {
                        ProgressDialogUtils.dismiss();
                        UIUtils.showToast(getActivity(), e.getMessage(), Toast.LENGTH_LONG);
                    }
                })
                .execute();
    }

    /**
     * Builds a partial update: userId is always included, and nickName, licenseNumber and
     * licenseDate are each added only when non-empty. For example, after a nickname edit the map
     * holds just userId and nickName, so the request carries only that change.
     */
    private void updateData(CarDetailsEntity carDetailsEntity) {
        ProgressDialogUtils.show(getActivity());
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userId", LoginHelper.getUserId());
        if (!TextUtils.isEmpty(carDetailsEntity.getNickName())) {
            hashMap.put("nickName", carDetailsEntity.getNickName());
        }
        if (!TextUtils.isEmpty(carDetailsEntity.getLicenseNumber())) {
            hashMap.put("licenseNumber", carDetailsEntity.getLicenseNumber());
        }
        if (!TextUtils.isEmpty(carDetailsEntity.getLicenseDate())) {
            hashMap.put("licenseDate", carDetailsEntity.getLicenseDate());
        }
        new Retrofit().create(CarApi.class).updateVehicleDetail(orderNumber, hashMap)
                .onSuccess((ResultEntity resultEntity) -> {
                    // The labels change only after the server accepts the update, and only for the
                    // fields that were sent.
                    ProgressDialogUtils.dismiss();
                    UIUtils.showToast(getActivity(), resultEntity.message, Toast.LENGTH_LONG);
                    if (!TextUtils.isEmpty(carDetailsEntity.getNickName())) {
                        tvCarNickName.setText(carDetailsEntity.getNickName());
                        // Screens that subscribe to CarInfoTitleEvent receive the new nickname
                        // this way.
                        CarInfoTitleEvent carInfoTitleEvent = new CarInfoTitleEvent();
                        carInfoTitleEvent.nickName = carDetailsEntity.getNickName();
                        EventBus.getDefault().post(carInfoTitleEvent);
                    }
                    if (!TextUtils.isEmpty(carDetailsEntity.getLicenseNumber())) {
                        tvLicenseNumber.setText(carDetailsEntity.getLicenseNumber());
                    }
                    if (!TextUtils.isEmpty(carDetailsEntity.getLicenseDate())) {
                        tvLicenseDate.setText(carDetailsEntity.getLicenseDate());
                    }
                })
                .onFailure(new Action1<CallException>() {
                    @Override
                    public void call(CallException e) {
                        ProgressDialogUtils.dismiss();
                        UIUtils.showToast(getActivity(), e.getMessage(), Toast.LENGTH_LONG);
                    }
                })
                .execute();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent means no result was returned, so nothing is sent; the result code itself
        // is not checked.
        if (data != null) {
            CarDetailsEntity carDetailsEntity = new CarDetailsEntity();
            String edit = data.getStringExtra("edit");
            // A request code other than 0 or 1 leaves the entity empty, and updateData then sends
            // only the user id.
            switch (requestCode) {
                case 0:
                    carDetailsEntity.setNickName(edit);
                    break;
                case 1:
                    carDetailsEntity.setLicenseNumber(edit);
                    break;
            }
            updateData(carDetailsEntity);
        }

    }
}
