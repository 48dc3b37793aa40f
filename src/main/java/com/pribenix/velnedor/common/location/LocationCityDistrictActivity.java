/*
 * Shows the districts of the city chosen in LocationCityActivity and reports the district picked.
 * onCreate copies the city, province, type and coordinate extras, and initDistrictData fetches the
 * districts for CityID. initView installs the adapter and the click listener only after a
 * non-empty response. A click posts a LocationEvent with the city and district data, finishes, and
 * posts LocationBackEvent so the city picker closes too.
 */
package com.pribenix.velnedor.common.location;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pribenix.android.framework.network.Retrofit;
import com.pribenix.android.framework.network.response.CallException;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.api.LocationApi;
import com.pribenix.velnedor.common.YMCBaseActivity;
import com.pribenix.velnedor.common.adapters.DistrictCityListAdapter;
import com.pribenix.velnedor.entities.Location.DistrictEntity;
import com.pribenix.velnedor.event.LocationBackEvent;
import com.pribenix.velnedor.event.LocationEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

import rx.functions.Action1;

public class LocationCityDistrictActivity extends YMCBaseActivity {

    @BindView(R.id.location_list_ListView3)
    ListView locationListListView3;
    private DistrictCityListAdapter district_city_listAdapter;
    private List<DistrictEntity> districtEntitieslist;
    private int districtIndex = 0;
    /**
     * Filled from the intent extras set by jump2SelectDistrict and sent back unchanged in the
     * LocationEvent.
     */
    private String CityID, CityName, ProvinceID, ProvinceName, cityType,cityLatitude,cityLongitude;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.location_city_district);
        ButterKnife.bind(this);
        // The guard avoids a second registration. Registration lets onEvent close this screen when
        // LocationBackEvent is posted.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        CityID = getIntent().getStringExtra("CityID");
        CityName = getIntent().getStringExtra("CityName");
        ProvinceID = getIntent().getStringExtra("ProvinceID");
        ProvinceName = getIntent().getStringExtra("ProvinceName");
        cityType = getIntent().getStringExtra("cityType");
        cityLatitude = getIntent().getStringExtra("cityLatitude");
        cityLongitude = getIntent().getStringExtra("cityLongitude");
        getActionTitleBar().setTitle(getResources().getString(R.string.choose_distict));
        addReturnAction();

        initDistrictData(CityID);
    }


    public void initDistrictData(String ID) {
        Retrofit retrofit = new Retrofit();
        retrofit.create(LocationApi.class)
                .getDistrict(ID)
                .onSuccess(new Action1<List<DistrictEntity>>() {
                    @Override
                    public void call(List<DistrictEntity> data) {
                        // An empty or null response leaves the list without an adapter or click
                        // listener, and a failure is ignored, so the screen stays blank.
                        if (data != null && data.size() > 0) {
                            districtEntitieslist = data;
                            initView(data);
                        }
                    }

                })
                .onFailure(new Action1<CallException>() {
                    @Override
                    public void call(CallException e) {

                    }
                }).execute();
    }

    private void initView(List<DistrictEntity> datas) {
        // districtIndex stays 0, so the first district is highlighted initially.
        district_city_listAdapter = new DistrictCityListAdapter(this, datas, districtIndex);
        locationListListView3.setAdapter(district_city_listAdapter);
        clickItem();
    }

    private void clickItem() {
        locationListListView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                district_city_listAdapter.setSelIndex(position);
                // This constructor takes longitude first and latitude last, an argument order
                // different from the city-level event posted in sendH5Callback.
                LocationEvent locationEvent = new LocationEvent(cityLongitude,CityID, CityName, ProvinceID, ProvinceName, districtEntitieslist.get(position).getName(), districtEntitieslist.get(position).getId(), cityType, cityLatitude);
                EventBus.getDefault().post(locationEvent);
                // After finish the LocationBackEvent still reaches this still-registered activity
                // and also closes LocationCityActivity.
                finish();
                EventBus.getDefault().post(new LocationBackEvent());
            }
        });
    }

    public void onEvent(LocationBackEvent event) {
        finish();
    }

}
