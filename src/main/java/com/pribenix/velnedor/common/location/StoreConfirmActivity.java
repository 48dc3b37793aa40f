/*
 * Shows a store confirmation screen that suggests a store and lets the user either accept it or
 * pick another one through ChooseStoreActivity. The suggestion comes from the caller's
 * CityStoreEntity extra, or else from a cached user-city JSON stored under "ucity". Accepting or
 * picking a store ends in one of two ways: if the home screen exists, the store is returned as a
 * result to the caller; otherwise the store is saved and MainActivity is started on the home tab.
 * The static flags shouldSaveStoreInfo and shouldRefreshHome are shared across instances, and this
 * file only ever clears them. The activity stays registered with EventBus from onCreate to
 * onDestroy, so any posted LocationBackEvent finishes it.
 */
package com.pribenix.velnedor.common.location;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribenix.android.framework.statistic.PageEvent;
import com.pribenix.android.framework.utils.GsonUtils;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.YMCApplication;
import com.pribenix.velnedor.common.MainActivity;
import com.pribenix.velnedor.common.YMCBaseActivity;
import com.pribenix.velnedor.common.home.HomeNativeTabFragment;
import com.pribenix.velnedor.common.web.WebViewFragment;
import com.pribenix.velnedor.entities.Index.UserCity;
import com.pribenix.velnedor.entities.Location.CityStoreEntity;
import com.pribenix.velnedor.entities.Location.StoreListEntity;
import com.pribenix.velnedor.event.LocationBackEvent;
import com.pribenix.velnedor.utils.ConstantsUtil;
import com.pribenix.velnedor.utils.LoginUtils;
import com.pribenix.velnedor.utils.SharedPreferencesUtil;

import de.greenrobot.event.EventBus;

@PageEvent(pageId="list_store",pageName="选择交付中心列表")
public class StoreConfirmActivity extends YMCBaseActivity {

    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.location_city)
    TextView tvStoreTip;
    @BindView(R.id.location_img_Line)
    ImageView locationImgLine;
    @BindView(R.id.near_est_store)
    TextView tvNearStore;
    @BindView(R.id.choose_other_store)
    TextView chooseOtherStore;
    @BindView(R.id.tv_sure)
    Button tvSure;

    String TAG = getClass().getSimpleName();
    private CityStoreEntity cityStoreEntity;
    /**
     * Starts true; the first store picked while home exists is saved and the flag is cleared, so
     * later picks in the same process skip the save and only return the result.
     */
    public static boolean shouldSaveStoreInfo = true;
    private Intent intent;
    /**
     * Cleared after the first accept with home present, so later accepts neither save the store
     * again nor mark the home tab for refresh.
     */
    public static boolean shouldRefreshHome = true;
    private String cityName;
    /**
     * Read from the launching intent and defaulting to true; it decides whether a return action is
     * added and how the back key behaves.
     */
    private boolean canGoBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.location_activity);
        ButterKnife.bind(this);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        getActionTitleBar().setTitle(getResources().getString(R.string.select_store));

        canGoBack = getIntent().getBooleanExtra(ConstantsUtil.LOCATION_CAN_BACK, true);
        if (canGoBack) {
            addReturnAction();
        }
        // This must be assigned before showNoStoreTip runs, because that method reads the city
        // name from this field.
        intent = getIntent();
        cityStoreEntity = (CityStoreEntity) getIntent().getSerializableExtra("CityStoreEntity");

        showNoStoreTip();
        if(cityStoreEntity!=null &&  cityStoreEntity.getStore() != null){//如果门店不为空
            tvNearStore.setText(getResources().getString(R.string.near_your_store) + cityStoreEntity.getStore().getFullName());
            tvSure.setText(getResources().getString(R.string.into) + cityStoreEntity.getStore().getFullName());
        }else{
            // Fallback when no store was passed: the cached JSON is parsed into the shared static
            // WebViewFragment.userCity, and the labels change only when the string is non-empty
            // and parsing gave an object; otherwise they keep their layout text.
            String cityStr = (String)SharedPreferencesUtil.getParam(this,"ucity","");
            WebViewFragment.userCity= GsonUtils.fromJson(cityStr,UserCity.class);
            if( !TextUtils.isEmpty(cityStr) && WebViewFragment.userCity != null) {
                tvNearStore.setText(getResources().getString(R.string.near_your_store) + WebViewFragment.userCity.getStoreName());
                tvSure.setText(getResources().getString(R.string.into) + WebViewFragment.userCity.getStoreName());
            }
        }
    }

    private void showNoStoreTip() {
        // A missing store counts as status 0, so only a store with status -1 gets the
        // have_keep_store text. For example, city "A" with status -1 shows "A " followed by that
        // text, and any other status shows have_no_store.
        int status = (cityStoreEntity != null && cityStoreEntity.getStore() != null) ? cityStoreEntity.getStore().getStatus() : 0;
        cityName = intent.getStringExtra("cityName");
        if(!TextUtils.isEmpty(cityName)){
            tvStoreTip.setText(cityName + " " +(status == -1 ? getResources().getText(R.string.have_keep_store) : getResources().getText(R.string.have_no_store)));
        } else {
            //没有传入城市名时，从缓存中取出
            String name = (String) SharedPreferencesUtil.getParam(this, ConstantsUtil.LOCATION_SUCCESS_CITY, "");
            if (!TextUtils.isEmpty(name)) {
                tvStoreTip.setText(name + " " + (status == -1 ? getResources().getText(R.string.have_keep_store) : getResources().getText(R.string.have_no_store)));
            }
        }
    }

    @OnClick(R.id.choose_other_store)
    public void choose_other_store(){
        Intent intent = new Intent(StoreConfirmActivity.this, ChooseStoreActivity.class);
        // The pick comes back through onActivityResult with LOCATION_CITY_CHOOSE_RESULT_CODE.
        intent.putExtra("storeType","1");
        startActivityForResult(intent, ConstantsUtil.LOCATION_CITY_CHOOSE_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code selects this branch; the request code is not compared.
        if (resultCode == ConstantsUtil.LOCATION_CITY_CHOOSE_RESULT_CODE) {
            // Re-renders the tip from the intent or cache; the status it uses still comes from the
            // originally passed entity, not from the new pick.
            showNoStoreTip();
            boolean isHomeExists = YMCApplication.getAppCtx().isHomeExist();
            StoreListEntity.DataEntity.StoreEntity storeEntity = (StoreListEntity.DataEntity.StoreEntity) data.getSerializableExtra("StoreEntity");
            // With no store in the result this returns before super.onActivityResult is reached.
            if(storeEntity == null){
                return;
            }
            if (isHomeExists) {//home存在
                if (shouldSaveStoreInfo) {
                    ConstantsUtil.saveStoreInfo(this, storeEntity);
                    shouldSaveStoreInfo = false;
                }
                tvNearStore.setText(getResources().getString(R.string.near_your_store) + storeEntity.getFullName());
                tvSure.setText(getResources().getString(R.string.into) + storeEntity.getFullName());
                // The labels are updated, then the picked store is returned to the caller under
                // LOCATION_CHOOSE_TO_CITY_RESULT_CODE and this screen closes.
                Intent intent = new Intent(StoreConfirmActivity.this, LocationCityActivity.class);
                intent.putExtra("cityType",ConstantsUtil.LOCATION_TYPE_STORE_OR_HOME);
                intent.putExtra("StoreEntity", storeEntity);
                setResult(ConstantsUtil.LOCATION_CHOOSE_TO_CITY_RESULT_CODE, intent);
                finish();
            } else {//home页面不存在，启动主页面
                // Without home, the pick is always saved, whatever shouldSaveStoreInfo holds. The
                // posted LocationBackEvent then finishes every registered listener, this
                // already-finishing activity included.
                ConstantsUtil.saveStoreInfo(this, storeEntity);
                Intent intent = new Intent(StoreConfirmActivity.this, MainActivity.class);
                intent.putExtra(RadioGroup.class.getName(), R.id.tab_home);
                intent.putExtra("StoreEntity", storeEntity);
                intent.putExtra("login_success", true);
                startActivity(intent);
                finish();
                EventBus.getDefault().post(new LocationBackEvent());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Coordinates are turned into strings with String.valueOf, so a latitude of 31.2 is sent as
     * "31.2". They go out with the city name under LOCATION_CITY_RESULT_CODE.
     */
    private void sendCallback(String location_lat, String location_lon , String location_city) {
        Intent intent = new Intent(StoreConfirmActivity.this, LocationCityActivity.class);
        intent.putExtra("lat", location_lat);
        intent.putExtra("lon", location_lon);
        intent.putExtra("cityName", location_city);
        intent.putExtra("cityType", ConstantsUtil.LOCATION_TYPE_STORE_OR_HOME);
        setResult(ConstantsUtil.LOCATION_CITY_RESULT_CODE, intent);
        finish();
    }

    @SuppressWarnings("unused")
    public void onEvent(LocationBackEvent event){
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here and passed on to super only when canGoBack is true. With canGoBack
        // false the exit dialog is shown and the key is consumed instead of finishing.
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
    @OnClick(R.id.tv_sure)
    public void onClick() {
        // The city is saved as the successful location, and hasstore is set, only when a city name
        // came with the intent.
        if(!TextUtils.isEmpty(cityName)){
            SharedPreferencesUtil.setParam(this, ConstantsUtil.LOCATION_SUCCESS_CITY, cityName);
            SharedPreferencesUtil.setParam(this, "hasstore", true);
        }

        boolean isHomeExists = YMCApplication.getAppCtx().isHomeExist();
        if(isHomeExists){
            // A passed store is saved and the home refresh is flagged only once per process; its
            // coordinates and area name are returned every time.
            if(cityStoreEntity != null && cityStoreEntity.getStore() != null){
                if (shouldRefreshHome) {
                    ConstantsUtil.saveStoreInfo(this, cityStoreEntity);
                    HomeNativeTabFragment.isRefreshHome = true;
                    shouldRefreshHome = false;
                }
                sendCallback(String.valueOf(cityStoreEntity.getStore().getLatitude()), String.valueOf(cityStoreEntity.getStore().getLongitude()), cityStoreEntity.getStore().getAreaName());
            } else {
                // If the cache is empty or does not parse, the click does nothing and the screen
                // stays open.
                String cityStr = (String)SharedPreferencesUtil.getParam(this,"ucity","");
                WebViewFragment.userCity= GsonUtils.fromJson(cityStr,UserCity.class);
                if( !TextUtils.isEmpty(cityStr) && WebViewFragment.userCity != null) {
                    sendCallback(String.valueOf(WebViewFragment.userCity.getLat()), String.valueOf(WebViewFragment.userCity.getLng()),WebViewFragment.userCity.getCardCity());
                }
            }
        }else if (cityStoreEntity != null){
            ConstantsUtil.saveStoreInfo(this, cityStoreEntity);
            Intent intent = new Intent(StoreConfirmActivity.this, MainActivity.class);
            intent.putExtra(RadioGroup.class.getName(), R.id.tab_home);
            intent.putExtra("login_success", true);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
