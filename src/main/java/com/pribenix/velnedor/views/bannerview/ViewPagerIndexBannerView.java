/*
 * Shows banners as pages of the looping pager, with auto-scroll on at the default delay. setData
 * supplies the banner list and the fragment used for event recording, then refreshes the wrapped
 * adapter. Each page shows the banner picture, and a tap records an event through EventRecorder
 * and opens WebViewActivity on the banner's link.
 */
package com.pribenix.velnedor.views.bannerview;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.pribenix.android.framework.helper.BitmapManager;
import com.pribenix.android.framework.statistic.EventRecorder;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.common.home.HomeNativeTabFragment;
import com.pribenix.velnedor.common.web.WebViewActivity;
import com.pribenix.velnedor.entities.Index.IndexEntity.BannerViewBean.BannerListBean;
import com.pribenix.velnedor.utils.PageUtils;
import com.pribenix.velnedor.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewPagerIndexBannerView extends InfinitySameViewPager {

    private List<BannerListBean> beanList;
    private HomeNativeTabFragment fragment;

    public ViewPagerIndexBannerView(Context context) {
        super(context);
    }

    public ViewPagerIndexBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Turns on auto-scroll with the default 3000 ms delay. While the list is empty the
        // runnable keeps rescheduling itself, so scrolling begins once setData supplies pages.
        setAutoScroll(true);
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return (beanList != null && !beanList.isEmpty()) ? beanList.size() : 0;
    }

    @Override
    public View getItemView(View view, final int position) {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.item_index_top_banner, null);
        ImageView img_back = (ImageView) rootView.findViewById(R.id.img_back);
        final BannerListBean dataEntity = beanList.get(position);
        if (!TextUtils.isEmpty(dataEntity.getPicUrl())) {
            // The stored picture URL goes through StringUtils.getImageUrl before binding. An empty
            // one leaves the layout's image, since each call inflates a fresh view.
            BitmapManager.getInstance(getContext()).bindView(img_back, StringUtils.getImageUrl(dataEntity.getPicUrl()));
        }
        rootView.setTag(dataEntity);
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                BannerListBean dataEntity = (BannerListBean) v.getTag();

                Map<String, Object> params = new HashMap<String, Object>();
                // The event carries the position this page was built for, plus the banner's title
                // and id, converted by PageUtils.getJsonFromMap before recording.
                params.put("bannerindex", position);
                params.put("BannerName", dataEntity.getTitle());
                params.put("BannerPageId", dataEntity.getId());
                EventRecorder.onEvent(fragment, "首页", "home", PageUtils.getJsonFromMap(params));

                startWebViewActivity(true, "", dataEntity.getLinkUrl());
            }
        });
        return rootView;
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
    }
    
    private void startWebViewActivity(boolean showTitle, String titleStr,String linkUrl) {
        Intent webIntent = new Intent();
        webIntent.setClass(getContext(), WebViewActivity.class);
        webIntent.putExtra("showTitle", showTitle);
        webIntent.putExtra("titleStr", titleStr);
        webIntent.putExtra("linkUrl", linkUrl);
        getContext().startActivity(webIntent);
    }


    /**
     * The fragment is used only when a banner click is recorded. Until this call the list is null,
     * so getItemCount gives 0 and no page or click can exist.
     */
    public void setData(HomeNativeTabFragment fragment, List<BannerListBean> listData) {
        this.beanList = listData;
        this.fragment = fragment;
        getAdapter().notifyDataSetChanged();
    }

}
