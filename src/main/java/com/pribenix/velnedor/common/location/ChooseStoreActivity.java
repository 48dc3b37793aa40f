/*
 * Shows a selectable list of stores fetched from the location API, grouped under first-letter
 * headers with a side letter bar. onCreate registers with EventBus, binds views and reads the
 * store type extra, then loadData fetches the stores. setUpStoreListData reorders them, builds the
 * adapter and wires up the side bar. A tap on a status 1 store either returns it to the caller as
 * an activity result or broadcasts it over EventBus, depending on the store type. The activity
 * finishes when a LocationBackEvent arrives, including the one it posts itself.
 */
package com.pribenix.velnedor.common.location;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pribenix.android.framework.network.Retrofit;
import com.pribenix.android.framework.network.response.CallException;
import com.pribenix.android.framework.statistic.EventRecorder;
import com.pribenix.android.framework.statistic.PageEvent;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.api.LocationApi;
import com.pribenix.velnedor.common.YMCBaseActivity;
import com.pribenix.velnedor.common.adapters.lvbaseadapter.BaseAdapterHelper;
import com.pribenix.velnedor.common.adapters.lvbaseadapter.QuickAdapter;
import com.pribenix.velnedor.common.home.HomeNativeTabFragment;
import com.pribenix.velnedor.entities.Location.StoreListEntity;
import com.pribenix.velnedor.event.LocationBackEvent;
import com.pribenix.velnedor.event.StoreEvent;
import com.pribenix.velnedor.utils.ConstantsUtil;
import com.pribenix.velnedor.utils.PageUtils;
import com.pribenix.velnedor.views.sortlistview.SideBarFrameLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

@PageEvent(pageId = "store",pageName = "选择交付中心")
public class ChooseStoreActivity extends YMCBaseActivity {
    @BindView(R.id.side_bar)
    SideBarFrameLayout mSideBarFrameLayout;

    /**
     * Flattened store list. After setUpStoreListData it holds the exact display order, so the
     * click handler and getPositionForSection index into it by adapter position.
     */
    private ArrayList<StoreListEntity.DataEntity.StoreEntity> mStoreList;
    /**
     * Intent extra that decides what a tap does: "1" returns the store as a result and "0"
     * broadcasts it. Any other value, or a missing extra, makes taps do nothing.
     */
    private String mStoreType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_store);
        // Guarded so the same subscriber is not registered twice; the registration is needed for
        // onEvent to receive LocationBackEvent.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ButterKnife.bind(this);
        // Read before loadData, so the value is set before any list item can be clicked.
        mStoreType = getIntent().getStringExtra("storeType");
        initViews();
        loadData();
    }

    private void initViews() {
        addReturnAction();
    }

    private void loadData() {
        // Reset before the request so the success callback appends into a fresh list.
        mStoreList = new ArrayList<>();
        new Retrofit()
                .create(LocationApi.class)
                .getStoreList(true)
                .onSuccess(new Action1<List<StoreListEntity.DataEntity>>() {
                    @Override
                    public void call(List<StoreListEntity.DataEntity> dataEntities) {
                        // Null entries are skipped. Each non-null entry's stores are appended, and
                        // the list is rebuilt and rebound after every one, so the last pass covers
                        // every store received.
                        for (StoreListEntity.DataEntity dataEntity : dataEntities) {
                            if (dataEntity != null) {
                                mStoreList.addAll(dataEntity.getStoreList());
                                setUpStoreListData();
                            }
                        }

                    }
                })
                .onFailure(new Action1<CallException>() {
                    @Override
                    public void call(CallException e) {
                        // The failure's alert message is shown as a short toast and the list stays
                        // empty.
                        Toast.makeText(ChooseStoreActivity.this, e.getAlertMessage(), Toast.LENGTH_SHORT).show();
                    }
                })
                .execute();

    }


    /**
     * Reorders mStoreList so status 1 stores come first in their received order, followed by
     * status -1 stores relabelled under "#". Stores with any other status are dropped. Example:
     * A(1), B(-1), C(0), D(1) becomes A, D, B, with B under "#".
     */
    private void setUpStoreListData() {
        ArrayList<StoreListEntity.DataEntity.StoreEntity> resutList = new ArrayList<>();
        ArrayList<StoreListEntity.DataEntity.StoreEntity> keepList = new ArrayList<>();
        for (StoreListEntity.DataEntity.StoreEntity mstoreBean : mStoreList) {
            if (mstoreBean.getStatus() == -1) {
                mstoreBean.setFirstLetter("#");
                keepList.add(mstoreBean);
            }
            if (mstoreBean.getStatus() == 1) {
                resutList.add(mstoreBean);
            }
        }
        // mStoreList is then replaced by the reordered list, which the adapter and the click
        // handler share by position.
        mStoreList.clear();
        resutList.addAll(keepList);
        mStoreList = resutList;
        QuickAdapter<StoreListEntity.DataEntity.StoreEntity> storeListAdapter = new QuickAdapter<StoreListEntity.DataEntity.StoreEntity>(this, R.layout.item_store_list) {
            @Override
            protected void convert(BaseAdapterHelper helper, StoreListEntity.DataEntity.StoreEntity item) {
                int section;
                // Current section
                section = item.getFirstLetter().charAt(0);
                // The letter header shows only on the first row of each letter group, found by
                // scanning for the first position with that letter. The "#" group gets an
                // explanatory header text instead of the bare letter.
                if (helper.getPosition() == getPositionForSection(section)) {
                    helper.setVisible(R.id.tv_first_letter, true);
                    if (TextUtils.equals(item.getFirstLetter(),"#")) {
                        helper.setText(R.id.tv_first_letter,"#(整改升级中,敬请期待)");
                    } else
                        helper.setText(R.id.tv_first_letter, item.getFirstLetter());
                } else {
                    helper.setVisible(R.id.tv_first_letter, false);
                }
                TextView tvNumber = helper.getView(R.id.tv_store_number);
                TextView tvAddress = helper.getView(R.id.tv_store_address);
                TextView tvName = helper.getView(R.id.tv_store_name);
                helper.setText(R.id.tv_store_name, item.getName())
                        .setText(R.id.tv_store_number, item.getPhone())
                        .setText(R.id.tv_store_address, item.getAddress());

                // Status -1 rows hide phone and address and grey out the name, while status 1 rows
                // show both and use the dark name colour.
                if (item.getStatus() == 1) {
                    tvNumber.setVisibility(View.VISIBLE);
                    tvAddress.setVisibility(View.VISIBLE);
                    tvName.setTextColor(getResources().getColor(R.color.black333));

                } else if (item.getStatus() == -1) {
                    tvNumber.setVisibility(View.GONE);
                    tvAddress.setVisibility(View.GONE);
                    tvName.setTextColor(getResources().getColor(R.color.black999));
                }
            }
        };

        storeListAdapter.addAll(mStoreList);
        // Side bar letters come from getAllLetters, and tapping a letter jumps to
        // getPositionForSection of its first character, which is -1 when no store has it.
        mSideBarFrameLayout.setAdapter(storeListAdapter)
                .setSideBarLetters(getAllLetters())
                .setCalculationListener(new SideBarFrameLayout.LetterPositionCalculationListener() {
                    @Override
                    public int letterPositionCalculate(String letter) {
                        return getPositionForSection(letter.charAt(0));
                    }
                })
                .setOnItemClickListener(new SideBarFrameLayout.SortListOnItemClickListener() {
                    @Override
                    public void onItemClick(Object item, int position) {
                        // The position indexes mStoreList directly, which works because the
                        // adapter was filled from the same list in the same order. Taps on status
                        // -1 stores do nothing.
                        StoreListEntity.DataEntity.StoreEntity storeEntity = mStoreList.get(position);
                        if(storeEntity.getStatus()==1){
                            Map<String, Object> params = new HashMap<>();
                            params.put("StoreId",storeEntity.getSysId());
                            EventRecorder.onEvent(ChooseStoreActivity.this,"现车车系","car-series-list", PageUtils.getJsonFromMap(params));

                            if(!TextUtils.isEmpty(mStoreType)){
                                if("1".equals(mStoreType)){
                                    Intent intent = new Intent(ChooseStoreActivity.this, StoreConfirmActivity.class);
                                    intent.putExtra("StoreEntity",storeEntity);
                                    // Returns the chosen store to the calling activity under the
                                    // city-choose result code and closes this screen.
                                    setResult(ConstantsUtil.LOCATION_CITY_CHOOSE_RESULT_CODE,intent);
                                    ChooseStoreActivity.this.finish();
                                } else if("0".equals(mStoreType)){
                                    // Broadcasts the store to subscribers, saves it and flags the
                                    // home tab for refresh. The LocationBackEvent posted
                                    // afterwards reaches this activity's own onEvent, which
                                    // finishes it.
                                    StoreEvent storeEvent = new StoreEvent.Builder()
                                            .phone(storeEntity.getPhone())
                                            .storeId(storeEntity.getSysId())
                                            .storeName(storeEntity.getFullName())
                                            .storeAddress(storeEntity.getAddress())
                                            .provinceId(storeEntity.getProvinceId())
                                            .provinceName(storeEntity.getProvinceName())
                                            .cityId(storeEntity.getAreaId())
                                            .cityName(storeEntity.getAreaName())
                                            .cityLatitude(storeEntity.getLatitude())
                                            .cityLongitude(storeEntity.getLongitude())
                                            .storeType(mStoreType)
                                            .build();
                                    EventBus.getDefault().post(storeEvent);
                                    ConstantsUtil.saveStoreInfo(ChooseStoreActivity.this,storeEntity);
                                    HomeNativeTabFragment.isRefreshHome = true;
                                    EventBus.getDefault().post(new LocationBackEvent());
                                }
                            }
                        }

                    }
                }).initData();
    }


    /**
     * Collects distinct first letters in list order. Since "#" stores sit at the end, "#" is the
     * last letter when present, and an empty list gives no letters.
     */
    private List<String> getAllLetters() {
        List<String> letters = new ArrayList<>();
        for (StoreListEntity.DataEntity.StoreEntity storeEntity : mStoreList) {
            if (!letters.contains(storeEntity.getFirstLetter())) {
                letters.add(storeEntity.getFirstLetter());
            }
        }
        return letters;
    }


    /**
     * 根据分类首字母的Char ascii值获取其第一次出现的位置，没有则返回-1
     */
    public int getPositionForSection(int section) {
        // Compares the upper-cased first character of each store's letter with section and returns
        // the first match. Example: letters A, A, B with section 'B' (66) give 2; no match gives
        // -1.
        for (int i = 0; i < mStoreList.size(); i++) {
            String sortStr = mStoreList.get(i).getFirstLetter();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }
    /**
     * Any LocationBackEvent on the default bus closes this screen, including the one posted after
     * a type "0" selection.
     */
    public void onEvent(LocationBackEvent event){
        this.finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so the bus keeps no reference to the destroyed
        // activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

}
