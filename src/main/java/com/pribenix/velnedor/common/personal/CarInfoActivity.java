/*
 * Shows a summary of one vehicle for the order number passed in the intent. onCreate binds the
 * views, and initData loads the summary from the car service to fill the name, description, image,
 * title and vehicle age. The four row click handlers open ModifyCarInfoActivity in a mode chosen
 * by a key constant. The loaded entity is kept for the website row, which is made visible only
 * when the summary carries a website URL. A CarInfoTitleEvent posted on the default EventBus
 * replaces the title with its nick name.
 */
package com.pribenix.velnedor.common.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribenix.android.framework.helper.BitmapManager;
import com.pribenix.android.framework.network.Retrofit;
import com.pribenix.android.framework.network.response.CallException;
import com.pribenix.android.framework.views.clickshow.ClickShowRelativeLayout;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.api.CarApi;
import com.pribenix.velnedor.common.YMCBaseActivity;
import com.pribenix.velnedor.common.mycar.ModifyCarInfoActivity;
import com.pribenix.velnedor.entities.carinfo.MySingleCarInfoEntity;
import com.pribenix.velnedor.event.CarInfoTitleEvent;
import com.pribenix.velnedor.utils.ProgressDialogUtils;

import de.greenrobot.event.EventBus;

import rx.functions.Action1;

public class CarInfoActivity extends YMCBaseActivity {
    /**
     * Extra key used both to read the order number here and to pass it on to
     * ModifyCarInfoActivity.
     */
    public static final String ORDERNUMBER = "orderNumber";
    @BindView(R.id.rl_carDetail)
    ClickShowRelativeLayout rlCarDetail;
    @BindView(R.id.rl_payPlan)
    ClickShowRelativeLayout rlPayPlan;
    @BindView(R.id.rl_autoINsurance)
    ClickShowRelativeLayout rlAutoINsurance;
    @BindView(R.id.rl_websiteAddress)
    ClickShowRelativeLayout rlWebsiteAddress;
    @BindView(R.id.tv_carName)
    TextView tvCarName;
    @BindView(R.id.tv_carDes)
    TextView tvCarDes;
    @BindView(R.id.tv_caryear)
    TextView tvCaryear;
    @BindView(R.id.iv_carImg)
    ImageView ivCarImg;
    String orderNumber;
    /**
     * Null until initData succeeds; websiteAddressClick is the only reader.
     */
    MySingleCarInfoEntity myCarInfoEntity;
    @BindView(R.id.view_line)
    View viewLine;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addReturnAction();
        setContentView(R.layout.carinfo_view);
        // Binding must come before initData, because its callback writes into the bound views.
        ButterKnife.bind(this);
        orderNumber = getIntent().getStringExtra(ORDERNUMBER);
        initData();
        // The check keeps the same subscriber from being registered twice on the default bus.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @OnClick(R.id.rl_carDetail)
    public void carDetailClick() {
        Intent carDetailIntent = new Intent(this, ModifyCarInfoActivity.class);
        carDetailIntent.putExtra(ModifyCarInfoActivity.key, ModifyCarInfoActivity.CARDETAIL);
        carDetailIntent.putExtra(ORDERNUMBER, orderNumber);
        startActivity(carDetailIntent);
    }

    /**
     * Invoked by the default EventBus for each posted CarInfoTitleEvent and sets the title bar to
     * the event's nick name.
     */
    public void onEvent(CarInfoTitleEvent event) {
        getActionTitleBar().setTitle(event.nickName);
    }

    @OnClick(R.id.rl_payPlan)
    public void payPlainClick() {
        // Same as carDetailClick except that the mode is REPAYMENTPLAN.
        Intent carDetailIntent = new Intent(this, ModifyCarInfoActivity.class);
        carDetailIntent.putExtra(ModifyCarInfoActivity.key, ModifyCarInfoActivity.REPAYMENTPLAN);
        carDetailIntent.putExtra(ORDERNUMBER, orderNumber);
        startActivity(carDetailIntent);
    }

    @OnClick(R.id.rl_autoINsurance)
    public void autoINsuranceClick() {
        Intent carDetailIntent = new Intent(this, ModifyCarInfoActivity.class);
        carDetailIntent.putExtra(ModifyCarInfoActivity.key, ModifyCarInfoActivity.AUTOINSURANCE);
        carDetailIntent.putExtra(ORDERNUMBER, orderNumber);
        startActivity(carDetailIntent);
    }

    @OnClick(R.id.rl_websiteAddress)
    public void websiteAddressClick() {
        Intent carDetailIntent = new Intent(this, ModifyCarInfoActivity.class);
        carDetailIntent.putExtra(ModifyCarInfoActivity.key, ModifyCarInfoActivity.WEBSITEADDRESS);
        // Unlike the other rows, passes the website URL from the loaded summary instead of the
        // order number.
        carDetailIntent.putExtra("webUrl", myCarInfoEntity.getWebsiteUrl());
        startActivity(carDetailIntent);
    }

    private void initData() {
        ProgressDialogUtils.show(this);
        new Retrofit().create(CarApi.class).getVehicleSummary(orderNumber)
                .onSuccess(new Action1<MySingleCarInfoEntity>() {
                    @Override
                    public void call(final MySingleCarInfoEntity carInfoEntity) {
                        ProgressDialogUtils.dismiss();
                        myCarInfoEntity = carInfoEntity;
                        // Each field is applied only when nonempty, so blank data keeps whatever
                        // the layout already shows.
                        if (!TextUtils.isEmpty(carInfoEntity.getBrandName())) {
                            tvCarName.setText(carInfoEntity.getBrandName());
                        }
                        if (!TextUtils.isEmpty(carInfoEntity.getDesignName())) {
                            tvCarDes.setText(carInfoEntity.getDesignName());
                        }
                        if (!TextUtils.isEmpty(carInfoEntity.getVehicleImageUrl())) {
                            BitmapManager.getInstance(CarInfoActivity.this).bindView(ivCarImg, carInfoEntity.getVehicleImageUrl());
                        }
                        if (!TextUtils.isEmpty(carInfoEntity.getNickName())) {
                            getActionTitleBar().setTitle(carInfoEntity.getNickName());
                        }
                        // The website row and its divider line are shown or hidden together.
                        if (!TextUtils.isEmpty(carInfoEntity.getWebsiteUrl())) {
                            rlWebsiteAddress.setVisibility(View.VISIBLE);
                            viewLine.setVisibility(View.VISIBLE);
                        } else {
                            rlWebsiteAddress.setVisibility(View.GONE);
                            viewLine.setVisibility(View.GONE);
                        }

                        // The vehicle age goes into HTML, enlarged twice and coloured, e.g. 18
                        // gives 车龄 18 月 with 18 drawn large.
                        tvCaryear.setText(Html.fromHtml("车龄<big><big><font color='#ff9845'> " + carInfoEntity.getVehicleAge() + " </font></big></big>月"));
                    }
                })
                .onFailure(new Action1<CallException>() {
                    @Override
                    public void call(CallException callException) {
                        // On failure only the dialog is closed: no message and no retry, and
                        // myCarInfoEntity stays unset.
                        ProgressDialogUtils.dismiss();
                    }
                })
                .execute();
    }



}
