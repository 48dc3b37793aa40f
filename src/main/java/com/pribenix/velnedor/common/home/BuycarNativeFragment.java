/*
 * Native fragment with a pull-to-refresh layout and a title view, wired up by ButterKnife. Once
 * its activity is created it sets the static image and H5 domains from AppConfig.PRODUCTION.
 * ButterKnife binds the views in onCreateView and unbinds them in onDestroyView.
 */
package com.pribenix.velnedor.common.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribenix.android.framework.base.BaseFragment;
import com.pribenix.velnedor.AppConfig;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.views.VerticalSwipeRefreshLayout;

/**
 *car fragment.
 *
 */
public class BuycarNativeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Static, so the value is shared across instances and stays empty until onActivityCreated has
     * run.
     */
    public static String imgUrlDomain = "";
    public static String h5UrlDomain = "";

    @Bind(R.id.swp_refresh)
    VerticalSwipeRefreshLayout swpRefresh;
    @Bind(R.id.app_name)
    TextView appName;
    @Bind(R.id.search_title)
    TextView searchTitle;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        con = getActivity();
        imgUrlDomain = AppConfig.PRODUCTION ? "http://img.carmall.example/" : "http://img-test.carmall.example/";
        // Outside production the H5 domain comes from AppConfig.DEBUG_URL instead of a fixed host.
        h5UrlDomain = AppConfig.PRODUCTION ? "http://m.carmall.example/#/" : AppConfig.DEBUG_URL;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_buy_car_native,container,false);
        // Must run before the swpRefresh and appName calls below, which would throw on null fields
        // otherwise.
        ButterKnife.bind(this,view);
        swpRefresh.setEnabled(true);
        swpRefresh.setOnRefreshListener(this);
        // The refresh spinner cycles through these four colours.
        swpRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        //组件绑定监听器
        appName.setOnClickListener(onClickListener);
        return view;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            switch (id){
                default:
                    break;
            }
        }
    };

    @Override
    public void onRefresh() {

    }

    /**
     * The null check covers calls made after unbind has cleared swpRefresh.
     */
    private void stopRefresh(){
        if(swpRefresh!=null&&swpRefresh.isRefreshing()){
            swpRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //注销unBind
        ButterKnife.unbind(this);
    }
}
