/*
 * Runs an endlessly swipeable banner carousel over a list of banner entries and keeps one shared
 * title view in step with the page on screen. getCount reports a huge page count, and
 * instantiateItem and setPrimaryItem fold each pager position back into the list with modulo. Each
 * page inflates guide_item and loads its picture. Tapping a picture decodes the banner's link,
 * takes the values of its first two query parameters, records a statistics event and opens
 * CarSeriesActivity on its color page.
 */
package com.pribenix.velnedor.common.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribenix.android.framework.helper.BitmapManager;
import com.pribenix.android.framework.statistic.EventRecorder;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.common.buycar.CarSeriesActivity;
import com.pribenix.velnedor.common.home.HomeNativeTabFragment;
import com.pribenix.velnedor.entities.Index.IndexEntity;
import com.pribenix.velnedor.utils.ConstantsUtil;
import com.pribenix.velnedor.utils.PageUtils;
import com.pribenix.velnedor.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewPagerAdapter extends PagerAdapter {
    private List<IndexEntity.BannerViewBean.BannerListBean> BannerList;
    private Context context;
    private int initPosition = -1;
    private int topPosition = -1;
    private boolean isStart;
    HomeNativeTabFragment fragment;
    TextView text;
    public ViewPagerAdapter(Context context, HomeNativeTabFragment fragment, List<IndexEntity.BannerViewBean.BannerListBean> BannerList, boolean isStart, TextView text) {
        this.context = context;
        this.BannerList = BannerList;
        this.isStart=isStart;
        this.fragment=fragment;
        this.text=text;
    }

    @Override
    public int getCount() {
        // An empty list gives zero pages. Otherwise the count is Integer.MAX_VALUE, so the pager
        // never reaches an end, and the real list index is found with position % size.
        return BannerList != null && BannerList.size() <= 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view=null;
        if (BannerList == null || BannerList.size() <= 0)
        {
            text.setVisibility(View.GONE);
        }
        else
        {
            // Maps the pager position onto the list. For example, with 3 banners, position 7 gives
            // 7 % 3 = 1, the second banner.
            final int pos=position % BannerList.size();
            view = LayoutInflater.from(context).inflate(R.layout.guide_item, null);
            final IndexEntity.BannerViewBean.BannerListBean BannerListBean=BannerList.get(pos);
            // The tag holds the real list index, not the pager position, so pages that show the
            // same banner carry the same tag.
            view.setTag(pos);
            ImageView imageView= (ImageView) view.findViewById(R.id.icon);
            ViewParent vp = view.getParent();
            if (vp != null) {
                ViewGroup parent = (ViewGroup) vp;
                parent.removeView(view);
            }
            // The page is added at index 0 of the container, and the same view is returned so that
            // isViewFromObject can match it by identity.
            container.addView(view, 0);
            // The image is only bound when the banner has a picture URL; otherwise the inflated
            // layout's default image stays.
            if (!TextUtils.isEmpty(BannerListBean.getPicUrl())){
                BitmapManager.getInstance(context).bindView(imageView, StringUtils.getImageUrl(BannerListBean.getPicUrl()));
            }
            // Every page built writes to the one shared title view; setPrimaryItem then sets it to
            // the title of the visible page.
            text.setVisibility(View.VISIBLE);
            text.setText(BannerListBean.getTitle());
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // isStart is cleared on any tap, even when the link turns out to be missing or
                    // malformed.
                    isStart = false;
                    String url= BannerList.get(pos).getLinkUrl();
                    if (url == null) {
                        return;
                    }
                    Map<String, Object> params=new HashMap<String, Object>();
                    try {
                        // Decodes first, so an encoded '?', '&' or '=' in the link counts when it
                        // is split below.
                        url= URLDecoder.decode(url, "UTF-8");
                        // Keeps only the text after the first '?'. If there is no '?', indexOf
                        // gives -1, so the whole string is kept.
                        url = url.substring(url.indexOf("?")+1, url.length());
                        // For example, "...?carSeriesId=12&colorName=red" splits into
                        // "carSeriesId=12" and "colorName=red". The code reads values by order,
                        // not by key, so the series id must come first and the color second.
                        String[] str = url.split("&");
                        if (str.length < 2) {
                            return;
                        }
                        // Each value is the text after the first '=', so "carSeriesId=12" gives
                        // "12". A pair with no '=' is passed on whole.
                        String carSeriesId = str[0].substring(str[0].indexOf("=")+1, str[0].length());
                        String colorName = str[1].substring(str[1].indexOf("=")+1,str[1].length());
                        Intent intent = new Intent(context, CarSeriesActivity.class);
                        params.put("bannerindex", pos);
                        params.put("BannerName", BannerListBean.getTitle());
                        params.put("BannerPageId", BannerListBean.getId());
                        EventRecorder.onEvent(fragment,"首页","home",PageUtils.getJsonFromMap(params));
                        intent.putExtra("carSeriesId",carSeriesId);
                        intent.putExtra("colorName",colorName);
                        // The color show type makes CarSeriesActivity start on its color page
                        // instead of the model page.
                        intent.putExtra(ConstantsUtil.CAR_SERIES_SHOW_TYPE, ConstantsUtil.CAR_SERIES_TYPE_COLOR);
                        context.startActivity(intent);
                    } catch (UnsupportedEncodingException e) {
                        // A decoding failure only prints the stack trace: no event is recorded and
                        // no screen opens.
                        e.printStackTrace();
                    }
                }
            });
        }
        return view;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (object instanceof View && BannerList != null && BannerList.size() > 0) {
            // Restores the title of the page actually on screen, because instantiateItem also
            // writes the shared title view for pages built off screen.
            text.setText(BannerList.get(position % BannerList.size()).getTitle());
        }
    }


}
