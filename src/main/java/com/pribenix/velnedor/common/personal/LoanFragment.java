/*
 * Shows and edits the signed-in user's loan profile: work type, income, degree, housing, several
 * city choices and a set of year-count and record options. onCreateView binds the views and starts
 * initData, which fetches the user's details once, keeps them in initData for the option lists,
 * and fills the rows through initView. Each row click opens a dialog whose choice goes into a
 * fresh, mostly empty UserDetailEntity, and updateData turns only its non-empty fields into
 * request parameters. On success that same partial entity goes back through initView, so only the
 * changed rows are rewritten. City rows use a city list read lazily from the city.json asset.
 */
package com.pribenix.velnedor.common.personal;

import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribenix.android.framework.base.BaseFragment;
import com.pribenix.android.framework.network.Retrofit;
import com.pribenix.android.framework.network.response.CallException;
import com.pribenix.android.framework.utils.GsonUtils;
import com.pribenix.android.framework.utils.LogUtils;
import com.pribenix.android.framework.views.clickshow.ClickShowRelativeLayout;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.api.UserApi;
import com.pribenix.velnedor.common.login.LoginHelper;
import com.pribenix.velnedor.entities.city.CityDataEntity;
import com.pribenix.velnedor.entities.user.UserDetailEntity;
import com.pribenix.velnedor.utils.ProgressDialogUtils;
import com.pribenix.velnedor.views.ChangeAddressDialog;
import com.pribenix.velnedor.views.ChangeOneValueDialog;
import com.pribenix.velnedor.views.ChangeTwoValueDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;

/**
 * 贷款信息Fragment
 */

public class LoanFragment extends BaseFragment {

    /**
     * Views bound by ButterKnife.bind in onCreateView. They stay null until that call, so no
     * handler or initView call may run before it.
     */
    @BindView(R.id.tv_workType)
    TextView tvWorkType;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_cityName)
    TextView tvCityName;

    @BindView(R.id.tv_houseCity)
    TextView tvHouseCity;

    @BindView(R.id.tv_work_city)
    TextView tvWorkCity;

    @BindView(R.id.tv_pick_car_city)
    TextView tvPickCarCity;

    @BindView(R.id.tv_realName)
    TextView tvRealName;
    @BindView(R.id.tv_idCard)
    TextView tvIdCard;

    @BindView(R.id.tv_houseStatus)
    TextView tvHouseStatus;

    @BindView(R.id.tv_income)
    TextView tvIncome;

    @BindView(R.id.tv_degree)
    TextView tvDegree;

    @BindView(R.id.tv_ID)
    TextView tvID;

    @BindView(R.id.tv_loan_credit_record)
    TextView tvLoanCreditRecord;

    @BindView(R.id.tv_social_security)
    TextView tvSocialSecurity;

    @BindView(R.id.tv_salary_record)
    TextView tvSalaryRecord;

    @BindView(R.id.tv_right_reserve_funds)
    TextView tvReserveFunds;

    @BindView(R.id.tv_residence_permit)
    TextView tvResidencePermit;

    @BindView(R.id.tv_licence_years)
    TextView tvLicenceYears;

    /**
     * Rows whose visibility initView switches on or off based on the loaded or just-updated
     * values.
     */
    @BindView(R.id.rl_houseCity)
    ClickShowRelativeLayout rlHouseCity;

    @BindView(R.id.rl_licence_years)
    ClickShowRelativeLayout rlLicenceYears;

    @BindView(R.id.rl_residence_permit)
    ClickShowRelativeLayout rlResidencePermit;

    /**
     * Taken from the fragment's arguments and written into their rows on every initView call,
     * including the calls after an update.
     */
    String realName;
    String idCard;
    /**
     * Last non-empty purchase-car city and residence city seen by initView. Both are kept across
     * partial updates, so changing one of them can still be compared with the other to decide
     * whether the residence permit row shows.
     */
    private String buyCarCityName;
    private String cityName;

    /**
     * The single-choice dialog opened last. onPause and onDestroyView dismiss it through this
     * field.
     */
    ChangeOneValueDialog changeOneValueDialog;
    /**
     * Full details from the first fetch, including the option lists every choice dialog reads. It
     * stays null if that fetch fails or returns null, and then every click handler does nothing.
     * Updates do not refresh it.
     */
    UserDetailEntity initData;

    /**
     * Selectors passed from the four city row clicks to updateCityData, which use them to decide
     * which group of province and city fields to fill.
     */
    private final int CITY_HOME = 0;
    private final int CITY_CAR = 1;
    private final int CITY_WORK = 2;
    private final int CITY_HORSE = 3;

    /**
     * City data parsed from the city.json asset. It is null until readCityConfigFromAssets
     * succeeds.
     */
    CityDataEntity cityDataEntity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent. The fragment expects an arguments Bundle; a missing realName or
        // idCard key gives null, and setTextIfNotNull then leaves that row untouched.
        View view = inflater.inflate(R.layout.loan_detail_view_2, null);
        ButterKnife.bind(this, view);
        realName = getArguments().getString("realName");
        idCard = getArguments().getString("idCard");

        // initData runs after bind because its callbacks write into the bound views.
        initData();
        return view;
    }

    private void initData() {
        // The progress dialog is dismissed on both success and failure.
        ProgressDialogUtils.show(getActivity());
        new Retrofit().create(UserApi.class).getUserDetailInfo(LoginHelper.getUserId())
                .onSuccess(userDetailEntity -> {
                    ProgressDialogUtils.dismiss();
                    // A null result leaves initData null, so the rows keep their layout text and
                    // the click handlers stay inactive.
                    if (null != userDetailEntity) {
                        LoanFragment.this.initData = userDetailEntity;
                        initView(userDetailEntity);
                    }
                })
                .onFailure(new Action1<CallException>() {
                    @Override
                    public void call(CallException e) {
                        ProgressDialogUtils.dismiss();
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                        // Logs the error code and message in addition to the toast.
                        LogUtils.e(e.getErrorCode() + "+++++++++", e.getErrorMessage());
                    }
                }).execute();
    }

    /**
     * Called with the full entity after loading, and with a partial entity after each successful
     * update. Because setTextIfNotNull skips null and empty values, the partial call only rewrites
     * rows whose fields were set, and the visibility checks below only act when their deciding
     * field is present.
     */
    private void initView(UserDetailEntity userDetailEntity) {
        setTextIfNotNull(tvRealName, realName);
        setTextIfNotNull(tvIdCard, idCard);
        // The empty-string fallback is skipped by setTextIfNotNull, so an empty city name leaves
        // the current text.
        setTextIfNotNull(tvCityName, !TextUtils.isEmpty(userDetailEntity.cityName) ? userDetailEntity.cityName : "");
        setTextIfNotNull(tvHouseStatus, userDetailEntity.houseStatusName);
        setTextIfNotNull(tvHouseCity, !TextUtils.isEmpty(userDetailEntity.houseCityName) ? userDetailEntity.houseCityName : "");
        // Shows the sub-type name when there is one, else the main work type name.
        setTextIfNotNull(tvWorkType, !TextUtils.isEmpty(userDetailEntity.workSubTypeName) ? userDetailEntity.workSubTypeName : userDetailEntity.workTypeName);
        setTextIfNotNull(tvDegree, userDetailEntity.degreeName);
        setTextIfNotNull(tvIncome, userDetailEntity.incomeName);
        setTextIfNotNull(tvWorkCity, userDetailEntity.getWorkCityName());
        setTextIfNotNull(tvPickCarCity, userDetailEntity.getBuyCarCityName());


        setTextIfNotNull(tvLoanCreditRecord, userDetailEntity.getCreditRecordsName());
        setTextIfNotNull(tvResidencePermit, userDetailEntity.getHabitationCardName());
        setTextIfNotNull(tvLicenceYears, userDetailEntity.getBusinessLicenseNumbeName());
        setTextIfNotNull(tvSalaryRecord, userDetailEntity.getIncomeLogName());
        setTextIfNotNull(tvSocialSecurity, userDetailEntity.getSocialSecurityName());
        setTextIfNotNull(tvReserveFunds, userDetailEntity.getProvidentName());

        // Only non-empty values replace the cached names, so a later partial update that lacks one
        // of them keeps the earlier value.
        if (!TextUtils.isEmpty(userDetailEntity.getBuyCarCityName())) {
            buyCarCityName = userDetailEntity.getBuyCarCityName();
        }
        if (!TextUtils.isEmpty(userDetailEntity.cityName)) {
            cityName = userDetailEntity.cityName;
        }

        // The residence permit row is hidden when the purchase-car city equals the residence city
        // and shown when they differ. If either is still unknown, its visibility is left as it
        // was.
        if (!TextUtils.isEmpty(buyCarCityName) && !TextUtils.isEmpty(cityName)) {
            if (buyCarCityName.equals(cityName)) {
                rlResidencePermit.setVisibility(View.GONE);
            } else {
                rlResidencePermit.setVisibility(View.VISIBLE);
            }
        }

        if (!TextUtils.isEmpty(userDetailEntity.workTypeName)) {
            // The business licence years row shows only when the work type name contains 个体工商户 or
            // 企业法人.
            if (userDetailEntity.workTypeName.contains("个体工商户") || userDetailEntity.workTypeName.contains("企业法人")) {
                rlLicenceYears.setVisibility(View.VISIBLE);
            } else {
                rlLicenceYears.setVisibility(View.GONE);
            }
        }

        if (!TextUtils.isEmpty(userDetailEntity.houseStatusName)) {
            // The house city row is hidden when the housing status contains 租房 or 无房产, and shown
            // for any other non-empty status.
            if (userDetailEntity.houseStatusName.contains("租房") || userDetailEntity.houseStatusName.contains("无房产")) {
                rlHouseCity.setVisibility(View.GONE);
            } else {
                rlHouseCity.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Empty or null text is ignored rather than clearing the view. Partial refreshes depend on
     * this.
     */
    private void setTextIfNotNull(TextView tvLoanCreditRecord, String creditRecordsName) {
        if (!TextUtils.isEmpty(creditRecordsName)) {
            tvLoanCreditRecord.setText(creditRecordsName);
        }
    }

    /**
     * The four city rows share showChangeAddressDialog and differ only in the view they read and
     * the selector passed on.
     */
    @OnClick(R.id.tv_pick_car_city)
    public void pickCarCityClick() {
        showChangeAddressDialog(tvPickCarCity, CITY_CAR);
    }

    @OnClick(R.id.tv_cityName)
    public void cityNameClick() {
        showChangeAddressDialog(tvCityName, CITY_HOME);
    }

    @OnClick(R.id.tv_houseCity)
    public void houseCityClick() {
        showChangeAddressDialog(tvHouseCity, CITY_HORSE);
    }

    @OnClick(R.id.tv_work_city)
    public void workCityClick() {
        showChangeAddressDialog(tvWorkCity, CITY_WORK);
    }

    /**
     * Opens a fixed address with an ACTION_VIEW intent, handled by whatever app on the device
     * accepts it.
     */
    @OnClick(2131624548)
    public void jumpToCreditWebsite() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse("https://ipcrs.pbccrc.org.cn");
        intent.setData(content_url);
        startActivity(intent);
    }

    /**
     * The residence permit, social security, salary record and reserve fund rows all choose from
     * the same getFixedNumberOfYearEnum list. The dialog position indexes that list, because
     * value() keeps the list order.
     */
    @OnClick(R.id.tv_residence_permit)
    public void residencePermitClick() {
        if (null != initData && initData.getFixedNumberOfYearEnum() != null) {
            ChangeOneValueDialog selectDialog = showChangeOneValueDialog(initData.getFixedNumberOfYearEnum(), tvResidencePermit);
            if (null != selectDialog) {
                selectDialog.setValueSelectListener((position, value) -> {
                    UserDetailEntity userDetailEntity = new UserDetailEntity();
                    // The chosen id goes into the entity's own field. The habitationCard check in
                    // updateData then sends it, and the id argument is only the same value again.
                    userDetailEntity.habitationCard = "" + initData.getFixedNumberOfYearEnum().get(position).getId();
                    userDetailEntity.habitationCardName = value;
                    updateData(userDetailEntity, userDetailEntity.habitationCard);
                });
            }
        }
    }

    /**
     * Like the other year-count rows, but it chooses from getLicenseFixedNumberOfYearEnum and
     * fills the businessLicenseNumbe fields.
     */
    @OnClick(R.id.tv_licence_years)
    public void licenceYearsClick() {
        if (null != initData && initData.getLicenseFixedNumberOfYearEnum() != null) {

            // Logs the list size and its entry at index 1 before the dialog opens.
            LogUtils.e("licenceYearsClick", initData.getLicenseFixedNumberOfYearEnum().size() + " / " + String.valueOf(initData.getLicenseFixedNumberOfYearEnum().get(1)));

            ChangeOneValueDialog selectDialog = showChangeOneValueDialog(initData.getLicenseFixedNumberOfYearEnum(), tvLicenceYears);
            if (null != selectDialog) {
                selectDialog.setValueSelectListener((position, value) -> {
                    UserDetailEntity userDetailEntity = new UserDetailEntity();
                    userDetailEntity.businessLicenseNumbe = "" + initData.getLicenseFixedNumberOfYearEnum().get(position).getId();
                    userDetailEntity.businessLicenseNumbeName = value;
                    updateData(userDetailEntity, userDetailEntity.businessLicenseNumbe);
                });
            }
        }
    }

    @OnClick(R.id.tv_social_security)
    public void socialSecurityClick() {
        if (null != initData && initData.getFixedNumberOfYearEnum() != null) {
            ChangeOneValueDialog selectDialog = showChangeOneValueDialog(initData.getFixedNumberOfYearEnum(), tvSocialSecurity);
            if (null != selectDialog) {
                selectDialog.setValueSelectListener((position, value) -> {
                    UserDetailEntity userDetailEntity = new UserDetailEntity();
                    userDetailEntity.socialSecurity = "" + initData.getFixedNumberOfYearEnum().get(position).getId();
                    userDetailEntity.socialSecurityName = value;
                    updateData(userDetailEntity, userDetailEntity.socialSecurity);
                });
            }
        }
    }

    @OnClick(R.id.tv_salary_record)
    public void incomeRecordClick() {
        if (null != initData && initData.getFixedNumberOfYearEnum() != null) {
            ChangeOneValueDialog selectDialog = showChangeOneValueDialog(initData.getFixedNumberOfYearEnum(), tvSalaryRecord);
            if (null != selectDialog) {
                selectDialog.setValueSelectListener((position, value) -> {
                    UserDetailEntity userDetailEntity = new UserDetailEntity();
                    userDetailEntity.incomeLog = "" + initData.getFixedNumberOfYearEnum().get(position).getId();
                    userDetailEntity.incomeLogName = value;
                    updateData(userDetailEntity, userDetailEntity.incomeLog);
                });
            }
        }
    }

    @OnClick(R.id.tv_right_reserve_funds)
    public void reserveFundsClick() {
        if (null != initData && initData.getFixedNumberOfYearEnum() != null) {
            ChangeOneValueDialog selectDialog = showChangeOneValueDialog(initData.getFixedNumberOfYearEnum(), tvReserveFunds);
            if (null != selectDialog) {
                selectDialog.setValueSelectListener((position, value) -> {
                    UserDetailEntity userDetailEntity = new UserDetailEntity();

                    userDetailEntity.provident = "" + initData.getFixedNumberOfYearEnum().get(position).getId();
                    userDetailEntity.providentName = value;
                    updateData(userDetailEntity, userDetailEntity.provident);
                });
            }
        }
    }

    /**
     * Chooses from getCreditRecordEnum, and the selected id and name go out as creditRecords and
     * creditRecordsName.
     */
    @OnClick(R.id.tv_loan_credit_record)
    public void creditRecordClick() {
        if (null != initData && initData.getCreditRecordEnum() != null) {
            ChangeOneValueDialog selectDialog = showChangeOneValueDialog(initData.getCreditRecordEnum(), tvLoanCreditRecord);
            if (null != selectDialog) {
                selectDialog.setValueSelectListener((position, value) -> {
                    UserDetailEntity userDetailEntity = new UserDetailEntity();

                    userDetailEntity.creditRecords = "" + initData.getCreditRecordEnum().get(position).getId();
                    userDetailEntity.creditRecordsName = value;
                    updateData(userDetailEntity, userDetailEntity.creditRecords);
                });
            }
        }
    }

    /**
     * Runs only after the details have loaded and the housing list has entries. The dialog is
     * built here directly rather than through showChangeOneValueDialog.
     */
    @OnClick(R.id.tv_houseStatus)
    public void houseStatusClick() {
        if (null != initData && initData.getHouseEnum() != null && null != initData && initData.getHouseEnum() != null && initData.getHouseEnum().size() > 0) {
            changeOneValueDialog = new ChangeOneValueDialog(getActivity(), value(initData.getHouseEnum()), tvHouseStatus.getText().toString().trim());
            changeOneValueDialog.show();
            changeOneValueDialog.setValueSelectListener((position, value) -> {
                UserDetailEntity userDetailEntity = new UserDetailEntity();
                // Only the name is put in the entity. updateData sees a non-empty houseStatusName
                // and sends the id argument as houseStatusID.
                userDetailEntity.houseStatusName = initData.getHouseEnum().get(position).getName();
                updateData(userDetailEntity, "" + initData.getHouseEnum().get(position).getId());
            });
        }
    }

    @OnClick(R.id.tv_workType)
    public void workTypeClick() {
        // Runs only after the details have loaded and the work list has entries.
        if (null != initData && initData.getWorkEnum() != null && null != initData && initData.getWorkEnum() != null && initData.getWorkEnum().size() > 0) {

            String workName = tvWorkType.getText().toString().trim();
            String workMainName = "";
            String workSubName = "";
            // Text with one space splitting it into exactly two parts is read as main and sub
            // name, for example "A B" gives main "A" and sub "B". Text without a space is taken
            // whole as the main name with an empty sub name. Text with more parts leaves both
            // empty.
            if (workName.contains(" ")) {
                String[] names = workName.split(" ");
                if (names.length == 2) {
                    workMainName = names[0];
                    workSubName = names[1];
                }
            } else {
                workMainName = workName;
            }
            ChangeTwoValueDialog changeTwoValueDialog = new ChangeTwoValueDialog(getActivity(), initData.getWorkEnum(), workMainName, workSubName);
            changeTwoValueDialog.show();
            changeTwoValueDialog.setAddresskListener(new ChangeTwoValueDialog.OnAddressCListener() {
                @Override
                public void onClick(int mainPosition, String provinceName, int subPosition, String cityName) {
                    String subLevelName = null;
                    String workMainName;
                    List<UserDetailEntity.IdNameEntity> subList = initData.getWorkEnum().get(mainPosition).getSubLevel();
                    StringBuffer id = new StringBuffer();
                    if (null == subList) {
                        id.append("" + initData.getWorkEnum().get(mainPosition).getId());
                        workMainName = initData.getWorkEnum().get(mainPosition).getName();
                    } else {
                        id.append("" + initData.getWorkEnum().get(mainPosition).getId());
                        id.append(" " + subList.get(subPosition).getId());
                        workMainName = initData.getWorkEnum().get(mainPosition).getName();
                        subLevelName = subList.get(subPosition).getName();
                    }
                    UserDetailEntity userDetailEntity = new UserDetailEntity();
                    userDetailEntity.workTypeName = workMainName;
                    // workSubTypeName is set only when a sub-level was picked, so initView then
                    // shows the sub name, or the main name otherwise.
                    if (!TextUtils.isEmpty(subLevelName)) {
                        userDetailEntity.workSubTypeName = subLevelName;
                    }
                    updateData(userDetailEntity, "" + id);
                }
            });
        }
    }

    /**
     * Same pattern as houseStatusClick: the name marks the entity, and updateData sends the id
     * argument as incomeID.
     */
    @OnClick(R.id.tv_income)
    public void incomeClick() {
        if (null != initData && initData.getIncomeEnum() != null && null != initData && initData.getIncomeEnum() != null && initData.getIncomeEnum().size() > 0) {
            changeOneValueDialog = new ChangeOneValueDialog(getActivity(), value(initData.getIncomeEnum()), tvIncome.getText().toString().trim());
            changeOneValueDialog.show();
            changeOneValueDialog.setValueSelectListener((position, value) -> {
                UserDetailEntity userDetailEntity = new UserDetailEntity();
                userDetailEntity.incomeName = initData.getIncomeEnum().get(position).getName();
                updateData(userDetailEntity, "" + initData.getIncomeEnum().get(position).getId());
            });
        }

    }

    /**
     * Same pattern again: a non-empty degreeName makes updateData send the id argument as
     * degreeID.
     */
    @OnClick(R.id.tv_degree)
    public void degreeClick() {
        if (null != initData && initData.getDegreesEnum() != null && null != initData && initData.getDegreesEnum() != null && initData.getDegreesEnum().size() > 0) {
            changeOneValueDialog = new ChangeOneValueDialog(getActivity(), value(initData.getDegreesEnum()), tvDegree.getText().toString().trim());
            changeOneValueDialog.show();
            changeOneValueDialog.setValueSelectListener((position, value) -> {
                UserDetailEntity userDetailEntity = new UserDetailEntity();
                userDetailEntity.degreeName = initData.getDegreesEnum().get(position).getName();
                updateData(userDetailEntity, "" + initData.getDegreesEnum().get(position).getId());
            });
        }
    }

    /**
     * Sends userID plus only the keys whose deciding field in the partial entity is non-empty. The
     * id argument is used only for degree, income, work type and housing status, each chosen by
     * its name field. Other choices carry their ids in their own fields, and city updates pass
     * "0", which goes unused because none of those name fields is set.
     */
    private void updateData(UserDetailEntity userDetailEntity, String id) {
        ProgressDialogUtils.show(getActivity());
        HashMap<String, String> map = new HashMap<>();
        map.put("userID", LoginHelper.getUserId());
        if (!TextUtils.isEmpty(userDetailEntity.degreeName)) {
            map.put("degreeID", "" + id);
        }
        if (!TextUtils.isEmpty(userDetailEntity.incomeName)) {
            map.put("incomeID", "" + id);
        }
        if (!TextUtils.isEmpty(userDetailEntity.workTypeName)) {
            // The space-joined id from workTypeClick is split here into workType and workSubType.
            // Without a space the whole id is sent as workType.
            if (id.contains(" ")) {
                String[] ids = id.split(" ");
                if (ids.length == 2) {
                    map.put("workType", ids[0]);
                    map.put("workSubType", ids[1]);

                }
            } else {
                map.put("workType", id);
            }
        }
        if (!TextUtils.isEmpty(userDetailEntity.houseStatusName)) {
            map.put("houseStatusID", "" + id);
        }

        if (!TextUtils.isEmpty(userDetailEntity.cityID)) {
            map.put("cityName", userDetailEntity.cityName);
            map.put("cityID", userDetailEntity.cityID);
        }
        if (!TextUtils.isEmpty(userDetailEntity.proviceId)) {
            map.put("provinceName", userDetailEntity.provinceName);
            map.put("provinceID", userDetailEntity.proviceId);
        }
        if (!TextUtils.isEmpty(userDetailEntity.houseCityID)) {
            map.put("houseCityName", userDetailEntity.houseCityName);
            map.put("houseCityID", userDetailEntity.houseCityID);
        }
        if (!TextUtils.isEmpty(userDetailEntity.houseProviceId)) {
            map.put("houseProvinceName", userDetailEntity.houseProvinceName);
            map.put("houseProvinceID", userDetailEntity.houseProviceId);
        }


        // The purchase-car province id is sent only together with a purchase-car city id, so when
        // no city is matched neither is sent.
        if (!TextUtils.isEmpty(userDetailEntity.buyCarCityId)) {
            map.put("buyCarCityId", userDetailEntity.buyCarCityId);
            map.put("buyCarProvinceId", userDetailEntity.buyCarProvinceId);
        }

        if (!TextUtils.isEmpty(userDetailEntity.creditRecords)) {
            map.put("creditRecords", userDetailEntity.creditRecords);
            map.put("creditRecordsName", userDetailEntity.creditRecordsName);
        }
        if (!TextUtils.isEmpty(userDetailEntity.businessLicenseNumbe)) {
            map.put("businessLicenseNumbe", userDetailEntity.businessLicenseNumbe);
            map.put("businessLicenseNumbeName", userDetailEntity.businessLicenseNumbeName);
        }
        if (!TextUtils.isEmpty(userDetailEntity.socialSecurity)) {
            map.put("socialSecurity", userDetailEntity.socialSecurity);
            map.put("socialSecurityName", userDetailEntity.socialSecurityName);
        }
        if (!TextUtils.isEmpty(userDetailEntity.workCityId)) {
            map.put("workCityId", userDetailEntity.workCityId);
            map.put("workCityName", userDetailEntity.workCityName);
        }
        if (!TextUtils.isEmpty(userDetailEntity.habitationCard)) {
            map.put("habitationCard", userDetailEntity.habitationCard);
            map.put("habitationCardName", userDetailEntity.habitationCardName);
        }
        if (!TextUtils.isEmpty(userDetailEntity.incomeLog)) {
            map.put("incomeLog", userDetailEntity.incomeLog);
            map.put("incomeLogName", userDetailEntity.incomeLogName);
        }
        if (!TextUtils.isEmpty(userDetailEntity.providentName)) {
            map.put("providentName", userDetailEntity.providentName);
            map.put("provident", userDetailEntity.provident);
        }
        // The work province id is sent on its own check, so it goes out even when no work city id
        // was matched.
        if (!TextUtils.isEmpty(userDetailEntity.workProvinceId)) {
            map.put("workProvinceId", userDetailEntity.workProvinceId);
        }

        new Retrofit().create(UserApi.class).updateUserDetailInfo(LoginHelper.getUserId(), map)
                .onSuccess(result -> {
                    ProgressDialogUtils.dismiss();
                    Toast.makeText(getActivity(), "更新成功", Toast.LENGTH_LONG).show();
                    // Refreshes the rows from the partial entity just sent. initData and its
                    // option lists are not changed.
                    initView(userDetailEntity);
                })
                .onFailure(new Action1<CallException>() {
                    @Override
                    public void call(CallException e) {
                        ProgressDialogUtils.dismiss();
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }).execute();
    }

    /**
     * Returns null, and opens nothing, when details are missing, the view is null or the list is
     * empty. Callers attach their listener only to a non-null result.
     */
    private ChangeOneValueDialog showChangeOneValueDialog(List<UserDetailEntity.IdNameEntity> selectedEnum, TextView textView) {
        if (null != initData && null != textView && selectedEnum != null && selectedEnum.size() > 0) {
            // The current row text is passed so the dialog can start at the present choice.
            changeOneValueDialog = new ChangeOneValueDialog(getActivity(), value(selectedEnum), textView.getText().toString().trim());
            changeOneValueDialog.show();
            return changeOneValueDialog;
        }
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the single-choice dialog is kept in a field, so it is the one dismissed and cleared
        // here and in onPause.
        if (null != changeOneValueDialog) {
            changeOneValueDialog.dismiss();
            changeOneValueDialog =null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != changeOneValueDialog) {
            changeOneValueDialog.dismiss();
            changeOneValueDialog =null;
        }
    }

    /**
     * Keeps the list order, so a position reported by a dialog built from this result indexes the
     * same entity in the source list.
     */
    public List<String> value(List<UserDetailEntity.IdNameEntity> entities) {
        List<String> result = new ArrayList<>();
        for (UserDetailEntity.IdNameEntity bean:entities){
            result.add(bean.getName());
        }
        return result;
    }


    /**
     * Returns null when the city data is not yet loaded or either name is empty. In practice the
     * data has already been loaded by getProvinceNameByCity when the address dialog opened, before
     * this runs.
     */
    private HashMap<String, String> getProviceIdCityId(String provinceName, String cityName) {
       if (null ==cityDataEntity || TextUtils.isEmpty(provinceName ) || TextUtils.isEmpty(cityName)){
            return null;
        }

        readCityConfigFromAssets();

        HashMap<String,String> map = new HashMap<>();
        List<CityDataEntity.DataEntity> provinceList = cityDataEntity.getData();
        // Scans every province. "provice" is set for a province whose name matches, and "city" for
        // any city with a matching name under any province, so a later match overwrites an earlier
        // one. Each value is "id:name", for example id 7 and name Foo give "7:Foo".
        for (CityDataEntity.DataEntity proviceBean: provinceList){
            String pName = proviceBean.getProvinceName();
            if (pName.equals(provinceName)){
                map.put("provice", proviceBean.getProvinceID() +":" +proviceBean.getProvinceName());
            }

            List<CityDataEntity.DataEntity.CitiesEntity> cities = proviceBean.getCities();
            for (CityDataEntity.DataEntity.CitiesEntity cityBean: cities){
                if (cityBean.getCityName().equals(cityName)){
                    map.put("city", cityBean.getCityID() +":" +cityBean.getCityName());
                }
            }
        }
        return map;
    }

    /**
     * The dialog starts at the province found for the row's current city, and its result is passed
     * with the row's selector to updateCityData.
     */
    private void showChangeAddressDialog(TextView cityName, final int currentCityType) {
        String cityNameText = cityName.getText().toString().trim();
        ChangeAddressDialog mChangeAddressDialog = new ChangeAddressDialog(getActivity());

        String provinceNameByCity = getProvinceNameByCity(cityNameText);
        mChangeAddressDialog.setAddress(provinceNameByCity, cityNameText);

        mChangeAddressDialog.show();
        mChangeAddressDialog.setAddresskListener((province, city) -> updateCityData(currentCityType, province, city));
    }

    /**
     * Returns the name of the first province listing a city with exactly this name. It returns ""
     * when there is no match, the text is empty or the city data could not be loaded.
     */
    private String getProvinceNameByCity(String cityNameText) {
        readCityConfigFromAssets();
        if (cityDataEntity != null && !TextUtils.isEmpty(cityNameText)) {
            List<CityDataEntity.DataEntity> provinceList = cityDataEntity.getData();
            for (CityDataEntity.DataEntity provinceEntity : provinceList) {
                List<CityDataEntity.DataEntity.CitiesEntity> cities = provinceEntity.getCities();
                for (CityDataEntity.DataEntity.CitiesEntity cityEntity : cities) {
                    if (cityNameText.equals(cityEntity.getCityName())) {
                        return provinceEntity.getProvinceName();
                    }
                }
            }
        }
        return "";
    }

    /**
     * Reads and parses the asset only while cityDataEntity is null, so a failed read is tried
     * again on the next call. Lines are joined without separators before Gson parses them.
     */
    private void readCityConfigFromAssets() {
        if (cityDataEntity == null) {
            try {
                StringBuffer sb = new StringBuffer();
                AssetManager assetManager = getActivity().getAssets();
                BufferedReader bf = new BufferedReader(new InputStreamReader(
                        assetManager.open("city.json")));
                String line;

                while ((line = bf.readLine()) != null) {
                    sb.append(line);
                }
                cityDataEntity = GsonUtils.fromJson(sb.toString(), CityDataEntity.class);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Turns the picked province and city names into ids through getProviceIdCityId, splits each
     * "id:name" value, and fills only the fields that belong to the selector. If the data or names
     * are missing the map is null and nothing is sent.
     */
    private void updateCityData(int currentCityType, String province, String city) {
        UserDetailEntity userDetailEntity = new UserDetailEntity();
        HashMap<String, String> map = getProviceIdCityId(province, city);
        if (null != map) {
            if (map.containsKey("provice")) {
                String proviceID = map.get("provice");
                if (proviceID.contains(":")) {
                    // "7:Foo" splits into "7" and "Foo": index 0 is the id and index 1 is the
                    // name.
                    String[] provice = proviceID.split("\\:");
                    switch (currentCityType) {
                        case CITY_HOME:
                            userDetailEntity.proviceId = provice[0];
                            userDetailEntity.provinceName =provice[1];
                            break;
                        case CITY_CAR:
                            // For the purchase car selector only the province id is kept, and for
                            // the work selector likewise. Only home and house keep the province
                            // name too.
                            userDetailEntity.buyCarProvinceId = provice[0];
                            break;
                        case CITY_WORK:
                            userDetailEntity.workProvinceId = provice[0];
                            break;
                        case CITY_HORSE:
                            userDetailEntity.houseProviceId = provice[0];
                            userDetailEntity.houseProvinceName = provice[1];
                            break;
                    }
                }
            }
            if (map.containsKey("city")) {
                String cityID = map.get("city");
                if (cityID.contains(":")) {
                    String[] cityIds = cityID.split("\\:");
                    switch (currentCityType) {
                        case CITY_HOME:
                            userDetailEntity.cityID = cityIds[0];
                            userDetailEntity.cityName = cityIds[1];
                            break;
                        case CITY_CAR:
                            userDetailEntity.buyCarCityId = cityIds[0];
                            userDetailEntity.buyCarCityName = cityIds[1];
                            break;
                        case CITY_WORK:
                            userDetailEntity.workCityId = cityIds[0];
                            userDetailEntity.workCityName = cityIds[1];
                            break;
                        case CITY_HORSE:
                            userDetailEntity.houseCityID = cityIds[0];
                            userDetailEntity.houseCityName = cityIds[1];
                            break;
                    }
                }
            }

            // "0" is passed because every city field travels in the entity itself, and none of the
            // name fields that would use the id argument are set.
            updateData(userDetailEntity, "0");
        }
    }

}
