/*
 * Shows the car series of one brand inside a LoadingPage, in either all-series or in-stock mode.
 * initData reads the "brandId" and "brandAll" arguments, sets up the title-bar toggle, and starts
 * loadData. loadData sends a CarApi request whose result goes to onSuccess or onFailure. onSuccess
 * flattens the manufacturer groups into carSeriesList plus a start-index map, then shows them in a
 * header-wrapped RecyclerView. Tapping a row posts a GetCarSeriesEvent and finishes the host
 * activity.
 */
package com.pribenix.velnedor.common.brand;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribenix.android.framework.base.ActionBarActivity;
import com.pribenix.android.framework.base.BaseFragment;
import com.pribenix.android.framework.helper.BitmapManager;
import com.pribenix.android.framework.network.Retrofit;
import com.pribenix.android.framework.network.response.CallException;
import com.pribenix.android.framework.statistic.EventRecorder;
import com.pribenix.android.framework.views.actionbar.ActionTitleBar;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.api.CarApi;
import com.pribenix.velnedor.entities.carinfo.CarInfoEntity;
import com.pribenix.velnedor.entities.carinfo.CarSeries;
import com.pribenix.velnedor.event.GetCarSeriesEvent;
import com.pribenix.android.framework.utils.NetWorkUtils;
import com.pribenix.velnedor.utils.PopupWindowUtils;
import com.pribenix.velnedor.views.Bookends;
import com.pribenix.velnedor.views.LoadingPage;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * 车系选择
 */
public class CarSeriesFragment extends BaseFragment {

    /**
     * The binder fills this field and ButterKnife.unbind in onDestroyView sets it to null, so each
     * callback that can arrive after the view is gone checks it for null first.
     */
    @Bind(R.id.loadPage)
    LoadingPage loadPage;

    /**
     * Built in code rather than inflated, and only attached to the screen when onSuccess hands it
     * to loadPage as the content view.
     */
    RecyclerView rcvCarseries;
    List<CarInfoEntity> carSeriesList;
    /**
     * Maps an index in carSeriesList to the manufacturer name whose group starts there; splitData
     * rebuilds it together with carSeriesList.
     */
    Map<Integer,String> map;
    String brandId;
    /**
     * True selects all series and false selects in-stock series; the "brandAll" argument always
     * overwrites this default in initData.
     */
    boolean isAll=true;

    PopupWindowUtils popupWindowUtils;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.carseries_activity, null);
        // Binding must happen before initData, because loadData uses loadPage straight away.
        ButterKnife.bind(this, view);
        initData();
        return view;
    }
    BitmapManager bitmapManager;
    /**
     * Order matters: isAll and brandId are read before setPopupWindowUtils sets the title and
     * before loadData sends them in the request. If the fragment has no arguments, getArguments()
     * returns null and this throws a NullPointerException.
     */
    private void initData(){
        popupWindowUtils=PopupWindowUtils.bulider(getActivity());
        rcvCarseries=new RecyclerView(getActivity());
        rcvCarseries.setBackgroundColor(Color.parseColor("#f0f0f0"));
        rcvCarseries.setLayoutManager(new LinearLayoutManager(getContext()));
        brandId=getArguments().getString("brandId");
        isAll=getArguments().getBoolean("brandAll");
        bitmapManager=BitmapManager.getInstance(getContext());
        bitmapManager.setEmptyDrawable(getResources().getDrawable(R.drawable.image_empty));
        bitmapManager.setFailDrawable(getResources().getDrawable(R.drawable.image_empty));
        setPopupWindowUtils();
        loadData();
    }

    Drawable drawable;

    /**
     * Does nothing unless the host is an ActionBarActivity. It runs again from the delayed
     * fallback in onSuccess so the title follows the flipped isAll, and each run replaces the
     * title's click listener.
     */
    private void setPopupWindowUtils(){
        if(getActivity() instanceof ActionBarActivity){
            ActionTitleBar actionTitleBar=((ActionBarActivity) getActivity()).getActionTitleBar();
            actionTitleBar.setTitle(isAll?"全部车系":"现车车系");

            actionTitleBar.getTitleTxtView().setTextColor(getActivity().getResources().getColor(android.R.color.black));
            actionTitleBar.setBackgroundColor(getActivity().getResources().getColor(android.R.color.white));
            drawable = getResources().getDrawable(R.mipmap.search_icon_arrow_down);
            // setCompoundDrawables draws the drawable using its own bounds, so without this the
            // arrow would have empty bounds and not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            actionTitleBar.getTitleTxtView().setCompoundDrawables(null, null, drawable, null);
            actionTitleBar.getTitleTxtView().setOnClickListener(v->{
                // The popup lists in-stock first, so position 0 gives isAll false and any other
                // position gives true; the choice is recorded as a click event and the list
                // reloads.
                popupWindowUtils.showPopupWindow(((ActionBarActivity) getActivity()).getActionTitleBar(), "现车车系", "全部车系", !isAll, position -> {
                    isAll = position != 0;
                    if (isAll) {
                        ((ActionBarActivity) getActivity()).getActionTitleBar().setTitle("全部车系");
                        EventRecorder.onClickEvent(getActivity(), "全部车系下拉框");
                    } else {
                        ((ActionBarActivity) getActivity()).getActionTitleBar().setTitle("现车车系");
                        EventRecorder.onClickEvent(getActivity(), "现车车系下拉框");
                    }
                    loadData();
                });

            });
        }

    }

    /**
     * Resets the loading page and shows the no-network state when offline. Otherwise it sends a
     * cache-enabled request for brandId in the current mode.
     */
    protected void loadData() {
        if (loadPage != null) {
            loadPage.reset();
        }
        if (!NetWorkUtils.isNetworkAvailable(getActivity())) {
            if (loadPage != null)
                loadPage.showPage(LoadingPage.LoadResult.NONETWORK);
        } else {
            new Retrofit()
                    .setAddCache(true)
                    .create(CarApi.class)
                    .getCarBrandsSeries(isAll,brandId)
                    .onSuccess(this::onSuccess)
                    .onFailure(new Action1<CallException>() {
                        @Override
                        public void call(CallException e) {
                            onFailure(e);
                        }
                    })
                    .execute();
        }
    }

    public void onSuccess(CarSeries carSeries){
        // The response can arrive after the fragment has left its activity; in that case it is
        // ignored.
        if(getActivity()==null){
            return;
        }
        List<CarSeries.CarSeriesListEntity> carManufacturerSeriesList=carSeries.getCarSeriesList();
        if(carManufacturerSeriesList==null||carManufacturerSeriesList.size()==0){
            // A second empty result cannot loop: after the flip isAll is true, so the next empty
            // response reaches the EMPTY branch.
            if(!isAll){
                // No in-stock series: switch to all series and reload after a short notice
                isAll=!isAll;
                Toast toast=Toast.makeText(getActivity(),"暂时没有该车型的现车车系",Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                // After 2000 ms the title is refreshed to the all-series text and the request is
                // sent again in all-series mode.
                new Handler().postDelayed(new Runnable(){
                    @Override
                    public void run() {
                        setPopupWindowUtils();
                        loadData();
                    }
                }, 2000);
            }else {
                if(loadPage!=null){
                    loadPage.showPage(LoadingPage.LoadResult.EMPTY);
                }

            }
           return;
        }
        // Must run before the adapter is created, since the adapter reads carSeriesList and map on
        // every bind.
        splitData(carManufacturerSeriesList);
        CarseriesAdapter carseriesAdapter=new CarseriesAdapter();
        Bookends<CarseriesAdapter>adapter=new Bookends<>(carseriesAdapter);
        // Inflating with a null root drops the layout's own size attributes, so explicit
        // LayoutParams make the brand header fill the width.
        View view= LayoutInflater.from(getActivity()).inflate(R.layout.carseries_top_view,null);
        ViewGroup.LayoutParams layoutParams=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        ImageView brand= (ImageView) view.findViewById(R.id.iv_brand);
        TextView brandName= (TextView) view.findViewById(R.id.tv_brandname);
        if(!TextUtils.isEmpty(carSeries.getCarBrandName())){
            brandName.setText(carSeries.getCarBrandName());
        }
        if(!TextUtils.isEmpty(carSeries.getLogoUrl())) {
            bitmapManager.bindView(brand, carSeries.getLogoUrl());
        }
        adapter.addHeader(view);
        // Each successful load installs a fresh adapter, replacing the list from any earlier load.
        rcvCarseries.setAdapter(adapter);
        if(loadPage!=null){
            loadPage.showPage(LoadingPage.LoadResult.SUCCEED, rcvCarseries);
        }

    }

    /**
     * Every failure shows the same error page, whatever the exception.
     */
    public void onFailure(CallException error){
        if(loadPage!=null) {
            loadPage.showPage(LoadingPage.LoadResult.ERROR);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    // Flattens the series of all manufacturers; map holds the manufacturer name at the index where its group starts
    private void splitData( List<CarSeries.CarSeriesListEntity> carManufacturerSeriesList){
        map=new HashMap<>();
        carSeriesList=new ArrayList<>();
        for(int i=0;i<carManufacturerSeriesList.size();i++){
            // Worked example: groups A with 2 series and B with 3 give map {0:A, 2:B} and a list
            // of 5. A group with no series shares its start index with the next group, so the
            // later name overwrites it.
            map.put(carSeriesList.size(),carManufacturerSeriesList.get(i).getCarManufacturerName());
            carSeriesList.addAll(carManufacturerSeriesList.get(i).getCarSeriesList());
        }
    }
    class CarseriesAdapter extends RecyclerView.Adapter<CarseriesAdapter.CarSeriesHodler> {

        @Override
        public CarSeriesHodler onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CarSeriesHodler(LayoutInflater.from(getContext()).inflate(R.layout.carseries_item_view, parent, false));
        }

        @Override
        public void onBindViewHolder(CarSeriesHodler holder, int position) {
            CarInfoEntity bean=carSeriesList.get(position);

            // The catalog label appears only on the first row of each manufacturer group. It is
            // set to GONE otherwise, so a recycled holder does not keep another group's label.
            if(!TextUtils.isEmpty(map.get(position))){
                holder.catalog.setVisibility(View.VISIBLE);
                holder.catalog.setText(map.get(position));
            }else {
                holder.catalog.setVisibility(View.GONE);
            }


            if(!TextUtils.isEmpty(bean.getName())){
                holder.carname.setText(bean.getName());
            }
            if(!TextUtils.isEmpty(bean.getPicUrl())){
                bitmapManager.bindView(holder.brandImage,bean.getPicUrl());
            }else {
                // The placeholder is set explicitly so a recycled holder does not keep another
                // series' picture.
                holder.brandImage.setImageResource(R.drawable.image_empty);
            }
        }

        @Override
        public int getItemCount() {
            return carSeriesList.size();
        }

        class CarSeriesHodler extends RecyclerView.ViewHolder{
            TextView catalog;
            ImageView brandImage;
            TextView carname;
            public CarSeriesHodler(View itemView) {
                super(itemView);
                catalog= (TextView) itemView.findViewById(R.id.catalog);
                brandImage= (ImageView) itemView.findViewById(R.id.iv_car);
                carname= (TextView) itemView.findViewById(R.id.iv_carname);
                itemView.setOnClickListener(v -> {
                    // Adapter position is offset by the header view
                    CarInfoEntity entity=carSeriesList.get(getPosition()-1);
                    EventRecorder.onClickEvent(getActivity(),"carSeriesId_"+entity.getId());
                    // The event carries the series id, the current mode, "carBrand" when hosted by
                    // BrandActivity or "hotCarBrand" otherwise, and the brand id. The activity
                    // then closes.
                    EventBus.getDefault().post(new GetCarSeriesEvent(entity.getId(),isAll,getActivity() instanceof  BrandActivity?"carBrand":"hotCarBrand",brandId));
                    getActivity().finish();
                });
            }
        }
    }

}
