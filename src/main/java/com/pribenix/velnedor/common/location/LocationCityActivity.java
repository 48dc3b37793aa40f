/*
 * Lets the user pick a city from a province list and a city list, then acts on the choice
 * according to the cityType intent extra: it posts the city through EventBus, opens the district
 * picker, or looks up a store for the city and returns to the home screen. onCreate shows the
 * saved or freshly located city. initData fetches the provinces, falling back to the ACache copy
 * on failure, and initView fills both lists and wires their clicks. A province click drives
 * setupCityListData, which swaps the city adapter and records the province ID and name used later.
 * A result leaves as a LocationEvent, a setResult intent or a new MainActivity.
 */
package com.pribenix.velnedor.common.location;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.pribenix.android.framework.helper.LocationManager;
import com.pribenix.android.framework.network.Retrofit;
import com.pribenix.android.framework.network.response.CallException;
import com.pribenix.android.framework.statistic.PageEvent;
import com.pribenix.android.framework.utils.GsonUtils;
import com.pribenix.android.framework.views.LoadingFailLayout;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.YMCApplication;
import com.pribenix.velnedor.api.LocationApi;
import com.pribenix.velnedor.common.MainActivity;
import com.pribenix.velnedor.common.YMCBaseActivity;
import com.pribenix.velnedor.common.adapters.FirstCityListAdapter;
import com.pribenix.velnedor.common.adapters.SecondCityListAdapter;
import com.pribenix.velnedor.common.home.HomeNativeTabFragment;
import com.pribenix.velnedor.common.web.WebViewFragment;
import com.pribenix.velnedor.entities.Index.UserCity;
import com.pribenix.velnedor.entities.Location.CityStoreEntity;
import com.pribenix.velnedor.entities.Location.ProvinceEntity;
import com.pribenix.velnedor.entities.Location.StoreListEntity;
import com.pribenix.velnedor.event.LocationBackEvent;
import com.pribenix.velnedor.event.LocationEvent;
import com.pribenix.velnedor.storage.ACache;
import com.pribenix.velnedor.utils.ConstantsUtil;
import com.pribenix.velnedor.utils.LoginUtils;
import com.pribenix.velnedor.utils.PerssionUtils;
import com.pribenix.velnedor.utils.ProgressDialogUtils;
import com.pribenix.velnedor.utils.SharedPreferencesUtil;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.List;

import rx.functions.Action1;

/**
 * The class implements LoadingFailLayout.OnReloadCallbackListener so that the failure layout
 * registered in onCreate calls reloadCallback to retry.
 */
@PageEvent(pageId = "city", pageName = "请选择上牌城市")
public class LocationCityActivity extends YMCBaseActivity  implements LoadingFailLayout.OnReloadCallbackListener{
    @BindView(R.id.location_city)
    TextView locationCity;//当前定位城市
    @BindView(R.id.location_list_ListView1)
    ListView provinceListView;//省
    @BindView(R.id.location_list_ListView2)
    ListView cityListView;//市
    @BindView(R.id.parent)
    LinearLayout parent;//父类布局

    @BindView(R.id.location_layout)
    LinearLayout locationLayout;//定位框容器
    @BindView(R.id.location_city_failed)
    LoadingFailLayout locationCityFailed;//加载失败
    @BindView(R.id.location_city_layout)
    LinearLayout locationCityLayout;//城市列表容器

    @BindView(R.id.location_list_ListView3)
    ListView locationListListView3;//区县列表
    FirstCityListAdapter provinceListAdapter;
    SecondCityListAdapter cityListAdapter;
    /**
     * Starts at 0, so initView first opens the first province. It is kept across reloads, so a
     * retry redraws the last clicked province.
     */
    private int provinceSelectedIndex = 0;
    /**
     * Reset to 0 by setupCityListData on every province change, so the first city of a new
     * province is highlighted.
     */
    private int citySelectedIndex = 0;
    /**
     * Kept so the click listeners can map a list position back to its entity. citiesList always
     * holds the cities of the province shown.
     */
    private List<ProvinceEntity> provinceEntitiesList;
    private List<ProvinceEntity.CitiesBean> citiesList;
    /**
     * Taken from the current province in setupCityListData and forwarded in the LocationEvent and
     * the district intent.
     */
    private String provinceID, provinceName;
    private String cityType; //0  首页定位城市  1 选择区县  3 直接通过城市查询网点
    /**
     * Only the value "1" makes sendH5Callback also store the chosen city.
     */
    private String saveType;
    /**
     * Read from the intent with a default of true. When false, no return action is added and the
     * back key opens the exit dialog instead of closing the screen.
     */
    private boolean canGoBack;
    /**
     * Holds the last successful province list under LOCALCITY, so the screen can still be drawn
     * when the request fails.
     */
    private ACache aCache;
    /**
     * Static, so it is shared by every instance. jump2Home clears it after the first store
     * refresh, and nothing in this class sets it back to true, so later lookups while home exists
     * skip saveStoreInfo.
     */
    public static boolean shouldRefreshHome = true;//是否刷新首页

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.location_city);
        ButterKnife.bind(this);
        getActionTitleBar().setTitle(getResources().getString(R.string.choose_you_city));//设置标题头
        aCache = ACache.get(this);
        // A missing extra counts as true, so the screen is closable unless the caller opts out.
        canGoBack = getIntent().getBooleanExtra(ConstantsUtil.LOCATION_CAN_BACK, true);
        if (canGoBack) {
            addReturnAction();//设置返回按钮
        }

        cityType = getIntent().getStringExtra("cityType");
        saveType = getIntent().getStringExtra("saveType");

        // The guard avoids registering twice, which EventBus rejects. Registration is what lets
        // onEvent(LocationBackEvent) close this screen.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // A previously saved city name is shown at once. A location lookup starts only when none
        // is stored.
        String locationCityStr = (String) SharedPreferencesUtil.getParam(this, ConstantsUtil.LOCATION_SUCCESS_CITY, "");
        if (!TextUtils.isEmpty(locationCityStr)) {
            locationCity.setText(getResources().getText(R.string.location_succuess_city) + locationCityStr);
        } else {
            locationCity.setText("城市获取中...");
            refreshLocation();
        }
        locationCityFailed.setListener(this);
           // The province list is loaded whether or not a city was already known.
           initData();
    }


    private void refreshLocation() {

        // The cached "ucity" JSON is parsed into the static WebViewFragment.userCity. A location
        // request is made only when the JSON is empty, fails to parse or has an empty card city;
        // otherwise that card city is shown as is.
        String ucityJson = (String) SharedPreferencesUtil.getParam(this, "ucity", "");
        WebViewFragment.userCity = GsonUtils.fromJson(ucityJson, UserCity.class);
        if (TextUtils.isEmpty(ucityJson) || WebViewFragment.userCity == null || TextUtils.isEmpty(WebViewFragment.userCity.getCardCity())) {
            LocationManager.getInstance(this).requestLocation(this, new LocationManager.LocationListener() {
                @Override
                public void onFindLocation(AMapLocation aMapLocation) {
                    // Both city and province must be non-empty, or the label keeps its previous
                    // text.
                    if (!TextUtils.isEmpty(aMapLocation.getCity()) && !TextUtils.isEmpty(aMapLocation.getProvince())) {
                        locationCity.setText(getResources().getText(R.string.location_succuess_city) + aMapLocation.getCity());
                    }
                }

                @Override
                public void onFindLocationFail(int failCode) {
                    // On failure the label becomes tappable to retry. Each failure installs a new
                    // listener in place of the old one.
                    locationCity.setText(LocationCityActivity.this.getResources().getText(R.string.location_fail_city));
                    locationCity.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            refreshLocation();
                        }
                    });
                }
            });
        } else {
            locationCity.setText(WebViewFragment.userCity.getCardCity());
        }
    }


    public void initData() {
        Retrofit retrofit = new Retrofit();
        retrofit.create(LocationApi.class)
                .getProvince()
                .onSuccess(new Action1<List<ProvinceEntity>>() {
                    @Override
                    public void call(List<ProvinceEntity> provinceEntities) {
                        // Only a non-empty list is drawn, but the response is cached and the
                        // failure layout is hidden in either case.
                        if (provinceEntities != null && provinceEntities.size() > 0) {
                            initView(provinceEntities);
                        }
                        aCache.put(ConstantsUtil.LOCALCITY, (Serializable) provinceEntities);
                        locationCityFailed.setVisibility(View.GONE);
                    }
                })
                .onFailure(new Action1<CallException>() {
                    @Override
                    public void call(CallException e) {
                        // On failure the cached list from an earlier success is drawn; only when
                        // there is none is the failure layout shown for reloadCallback.
                        ProgressDialogUtils.dismiss();

                        List<ProvinceEntity> mReturnData = (List<ProvinceEntity>) aCache.getAsObject(ConstantsUtil.LOCALCITY);
                        if(mReturnData!=null){
                            initView(mReturnData);
                        }else{
                            locationCityFailed.setVisibility(View.VISIBLE);
                        }
                    }
                }).execute();
    }

    private void initView(List<ProvinceEntity> provinceEntities) {
        // A null list shows the failure layout and leaves the lists untouched.
        if (provinceEntities == null) {
            locationCityFailed.setVisibility(View.VISIBLE);
            return;
        }
        // The list must be stored before the listeners are wired, because the province click
        // handler reads provinceEntitiesList.
        provinceEntitiesList = provinceEntities;
        provinceListAdapter = new FirstCityListAdapter(this, provinceEntities, provinceSelectedIndex);
        provinceListView.setAdapter(provinceListAdapter);
        provinceListView.setSelection(provinceSelectedIndex);
        // On first load provinceSelectedIndex is 0, so the first province's cities fill the second
        // list.
        ProvinceEntity provinceEntity = provinceEntitiesList.get(provinceSelectedIndex);
        setupCityListData(provinceEntity);
        setListViewClickListeners();
    }


    private void setupCityListData(ProvinceEntity provinceEntity) {
        if (provinceEntity != null) {
            citiesList = provinceEntity.getCities();
            provinceID = provinceEntity.getProvinceID();
            provinceName = provinceEntity.getProvinceName();
            citySelectedIndex = 0;
            // cityType is passed to the adapter along with the freshly reset selection index of 0.
            cityListAdapter = new SecondCityListAdapter(LocationCityActivity.this, provinceEntity.getCities(), citySelectedIndex, cityType);
            cityListView.setAdapter(cityListAdapter);
        }
    }

    private void setListViewClickListeners() {
        provinceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                ProvinceEntity entity = provinceEntitiesList.get(position);
                provinceSelectedIndex = position;
                provinceListAdapter.setSelectedIndex(position);
                setupCityListData(entity);
            }
        });
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The highlight moves even when the null checks below then stop the click.
                citySelectedIndex = position;
                cityListAdapter.setSelectedIndex(citySelectedIndex);
                if (citiesList == null) {
                    return;
                }
                if (citiesList.get(position) == null) {
                    return;
                }
                ProvinceEntity.CitiesBean selectedCity=citiesList.get(position);
                // For "0", the city name is saved and returned by sendH5Callback. For "1", the
                // district picker opens. For the store type, the name is saved and status 1 goes
                // to jump2Home, while any other status goes to jump2StoreConfirm. Any other
                // cityType only moves the highlight.
                switch (cityType) {
                    case "0"://首页定位
                        SharedPreferencesUtil.setParam(LocationCityActivity.this, ConstantsUtil.LOCATION_SUCCESS_CITY, selectedCity.getCityName());
                        sendH5Callback(position);
                        break;
                    case "1": //选择区县
                        jump2SelectDistrict(position);
                        break;
                    case ConstantsUtil.LOCATION_TYPE_STORE_OR_HOME: //通过城市去查询网点，如果存在就跳到首页，否则跳到选择网点界面
                        SharedPreferencesUtil.setParam(LocationCityActivity.this, ConstantsUtil.LOCATION_SUCCESS_CITY, selectedCity.getCityName());
                        if(selectedCity.getStatus()==1){
                            // Double.valueOf parses the lat and lon strings and throws
                            // NumberFormatException if either is not numeric.
                            jump2Home(Double.valueOf(selectedCity.getLat()),Double.valueOf(selectedCity.getLon()),selectedCity.getCityName());
                        }else{
                            jump2StoreConfirm(Double.valueOf(selectedCity.getLat()),Double.valueOf(selectedCity.getLon()),selectedCity.getCityName(),selectedCity.getStatus());
                        }
                        break;
                }
            }
        });
    }


    /**
     * 跳到网点确认界面
     * @param lat
     * @param lon
     * @param cityName
     * @param status
     */
    private void jump2StoreConfirm(double lat,double lon,final String cityName,final int status) {
        Retrofit retrofit = new Retrofit();
        // getCityStore takes longitude before latitude.
        retrofit.create(LocationApi.class)
                .getCityStore(lon,lat,cityName)
                .onSuccess(new Action1<CityStoreEntity>() {
                    @Override
                    public void call(CityStoreEntity cityStoreEntity) {
                        // Marks that the city has no direct store before the confirm screen opens;
                        // jump2Home sets the same key to true.
                        SharedPreferencesUtil.setParam(LocationCityActivity.this, "hasstore", false);
                        Intent intent = new Intent(LocationCityActivity.this,StoreConfirmActivity.class);
                        // Copies the city's status onto the returned store so the confirm screen
                        // receives it inside the entity.
                        cityStoreEntity.getStore().setStatus(status);
                        intent.putExtra("CityStoreEntity",cityStoreEntity);
                        intent.putExtra("cityName",cityName);
                        // The confirm screen's answer arrives in onActivityResult.
                        startActivityForResult(intent,ConstantsUtil.LOCATION_CITY_REQUEST_CODE);
                    }
                })
                .onFailure(new Action1<CallException>() {
                    @Override
                    public void call(CallException e) {
                        showToast(e.getAlertMessage());

                    }
                })
                .execute();

    }

    private void showToast(String alertMessage) {
        // Empty or null messages are dropped, so a failure without an alert text shows nothing.
        if(!TextUtils.isEmpty(alertMessage)){
            Toast.makeText(this,alertMessage,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 跳到首页
     * @param lat
     * @param lon
     * @param cityName
     */
    private void jump2Home(double lat,double lon,String cityName) {
        Retrofit retrofit = new Retrofit();
        retrofit.create(LocationApi.class)
                .getCityStore(lon,lat,cityName)
                .onSuccess(new Action1<CityStoreEntity>() {
                    @Override
                    public void call(CityStoreEntity cityStoreEntity) {
                        SharedPreferencesUtil.setParam(LocationCityActivity.this, "hasstore", true);

                        // If the home screen already exists, the store is handed back as this
                        // activity's result. Otherwise the store is saved, and MainActivity is
                        // started on the home tab before this screen finishes.
                        boolean isHomeExist = YMCApplication.getAppCtx().isHomeExist();
                        if(isHomeExist){
                            if (shouldRefreshHome) {//是否需要刷新首页
                                ConstantsUtil.saveStoreInfo(LocationCityActivity.this, cityStoreEntity);
                                HomeNativeTabFragment.isRefreshHome = true;
                                shouldRefreshHome = false;
                            }
                            // Returns the store's own coordinates and area name, not the city's,
                            // to the caller.
                            sendHomeCallback(String.valueOf(cityStoreEntity.getStore().getLatitude()),String.valueOf(cityStoreEntity.getStore().getLongitude()),cityStoreEntity.getStore().getAreaName());
                        }else{
                            ConstantsUtil.saveStoreInfo(LocationCityActivity.this, cityStoreEntity);
                            Intent intent = new Intent(LocationCityActivity.this, MainActivity.class);
                            intent.putExtra(RadioGroup.class.getName(), R.id.tab_home);
                            intent.putExtra("login_success", true);
                            startActivity(intent);
                            finish();
                        }



                    }
                })
                .onFailure(new Action1<CallException>() {
                    @Override
                    public void call(CallException e) {
                        showToast(e.getAlertMessage());
                    }
                })
                .execute();
    }

    private void jump2SelectDistrict(int position) {
        Intent intent = new Intent(LocationCityActivity.this, LocationCityDistrictActivity.class);
        // These extra keys are the ones LocationCityDistrictActivity reads in its onCreate, so
        // renaming one side breaks the other.
        intent.putExtra("CityID", citiesList.get(position).getCityID());
        intent.putExtra("CityName", citiesList.get(position).getCityName());
        intent.putExtra("ProvinceID", provinceID);
        intent.putExtra("ProvinceName", provinceName);
        intent.putExtra("cityType", cityType);
        intent.putExtra("cityLatitude", citiesList.get(position).getLat());
        intent.putExtra("cityLongitude", citiesList.get(position).getLon());
        startActivity(intent);
    }

    private void sendH5Callback(int position) {

        // For cityType "0" the caller has already written LOCATION_SUCCESS_CITY. Here saveType "1"
        // adds the hasstore flag and the CheckCity call.
        if (!TextUtils.isEmpty(saveType) && saveType.equals("1")) {//保存用户选择城市
            SharedPreferencesUtil.setParam(LocationCityActivity.this,ConstantsUtil.LOCATION_SUCCESS_CITY,citiesList.get(position).getCityName());
            SharedPreferencesUtil.setParam(LocationCityActivity.this,"hasstore",true);
            ConstantsUtil.CheckCity(this, citiesList.get(position).getCityName());
        }
        LocationEvent locationEvent = new LocationEvent(citiesList.get(position).getCityID(), citiesList.get(position).getCityName(),
                provinceID
                , provinceName
                , cityType,citiesList.get(position).getLat(),citiesList.get(position).getLon());

        // finish only schedules destruction, so this activity is still registered when
        // LocationBackEvent is posted, and it receives that event too, as does any open district
        // screen.
        EventBus.getDefault().post(locationEvent);
        finish();
        EventBus.getDefault().post(new LocationBackEvent());//关闭城市选择与区县选择
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A result from the confirm screen with non-empty lat, lon and cityName is passed straight
        // on to this activity's caller. requestCode is not checked.
        if(resultCode == ConstantsUtil.LOCATION_CITY_RESULT_CODE && !TextUtils.isEmpty(data.getStringExtra("lat")) &&
                 !TextUtils.isEmpty(data.getStringExtra("lon")) && !TextUtils.isEmpty(data.getStringExtra("cityName"))) {
            sendHomeCallback(data.getStringExtra("lat"), data.getStringExtra("lon"), data.getStringExtra("cityName"));
        }

        if (resultCode == ConstantsUtil.LOCATION_CHOOSE_TO_CITY_RESULT_CODE) {
            // The other result code forwards the chosen StoreEntity to the caller under
            // LOCATION_CITY_TO_HOMENATION_RESULT_CODE and closes this screen. A null store leaves
            // it open.
            StoreListEntity.DataEntity.StoreEntity store = (StoreListEntity.DataEntity.StoreEntity) data.getSerializableExtra("StoreEntity");
            if (store != null) {
                Intent intent = new Intent(this, HomeNativeTabFragment.class);
                intent.putExtra("StoreEntity", store);
                setResult(ConstantsUtil.LOCATION_CITY_TO_HOMENATION_RESULT_CODE, intent);
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 在首页切换门店回调
     *
     * @param latitude
     * @param longitude
     * @param cityName
     */
    private void sendHomeCallback(String latitude, String longitude, String cityName) {
        // The intent is returned only as result data, so its target class is never launched. The
        // caller reads the "lat", "lon" and "cityName" strings.
        Intent intent = new Intent(LocationCityActivity.this, HomeNativeTabFragment.class);
        intent.putExtra("lat", latitude);
        intent.putExtra("lon", longitude);
        intent.putExtra("cityName", cityName);
        LocationCityActivity.this.setResult(ConstantsUtil.LOCATION_RESULT_CODE, intent);
        finish();
    }

    @Override
    public void reloadCallback(String curPageUrl) {
        // Location is retried only when coarse location permission is granted, but the province
        // list is always requested again. curPageUrl is not used.
        if (PerssionUtils.checkPermission(LocationCityActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            refreshLocation();
        }
        initData();
    }

    /**
     * EventBus of this package delivers events to methods named onEvent. Both location screens
     * post this event after a selection.
     */
    public void onEvent(LocationBackEvent event) {
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the finished activity stops receiving LocationBackEvent.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With canGoBack false, the exit dialog is shown and the key is consumed. Otherwise the
        // key event is still passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!canGoBack) {
                LoginUtils.ExitDialog(this);
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
