/*
 * Collects helpers used by pages: storing a province/city selection in shared preferences, reading
 * screen size, binding home-page banners, buy-car notes and promise texts to views, building JSON
 * from a map, and routing web links against the activity page stack. Banner and note views open
 * WebViewActivity through startWebViewActivity when tapped, and each tap is logged with both
 * EventRecorder and MobclickAgent. The URL routines walk ActivityManager's page stack and look
 * into each WebViewActivity's URL history. They compare the entries with uriMatch, which uses
 * uriPathMatch for fragments.
 */
package com.pribenix.velnedor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.pribenix.android.framework.base.ActivityManager;
import com.pribenix.android.framework.base.BaseActivity;
import com.pribenix.android.framework.helper.BitmapManager;
import com.pribenix.android.framework.statistic.EventRecorder;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.common.web.WebViewActivity;
import com.pribenix.velnedor.entities.Index.IndexEntity;
import com.pribenix.velnedor.entities.Index.IndexPurchaseNote;
import com.pribenix.velnedor.views.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONObject;

/**
 * 重构原来在BaseActivity中的一些公共方法作为一个工具类
 *
 */
public class PageUtils {

    /* 记录省份和城市
    ** @param context 上下文
    **
     */
    public void saveProvinceCityIndex(Context context, int provinceIndex, int cityIndex) {
        // Both indices go to the private "sp_province" file that getProvinceCityIndex reads back.
        // commit writes synchronously before returning.
        SharedPreferences prefs = context.getSharedPreferences("sp_province", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor/*编辑器*/ = prefs.edit();  //获取编辑器
        editor.putInt("provinceIndex", provinceIndex);  //记录provinceIndex
        editor.putInt("cityIndex", cityIndex);    //记录cityIndex
        editor.commit();//提交修改
    }

    /**
     * Returns {provinceIndex, cityIndex}, with 0 for anything never stored. For example, after
     * saveProvinceCityIndex(ctx, 3, 7) this returns {3, 7}.
     */
    public int[] getProvinceCityIndex(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("sp_province", Context.MODE_PRIVATE);
        int provinceIndex = prefs.getInt("provinceIndex", 0);
        int cityIndex = prefs.getInt("cityIndex", 0);
        return new int[]{provinceIndex, cityIndex};
    }

    // 获取屏幕宽度
    public static int getScreenWidth(Context activity) {
        // The parameter may be any Context. The width comes from the default display through the
        // deprecated Display.getWidth, which reports pixels.
        WindowManager wm = (WindowManager) activity
                .getSystemService(Context.WINDOW_SERVICE);
        @SuppressWarnings("deprecation")
        Display display = wm.getDefaultDisplay();
        return display.getWidth();
    }

    // 获取屏幕高度
    public static int getScreenHeight(Context activity) {
        // Same lookup as getScreenWidth, but reading the deprecated Display.getHeight in pixels.
        WindowManager wm = (WindowManager) activity
                .getSystemService(Context.WINDOW_SERVICE);
        @SuppressWarnings("deprecation")
        Display display = wm.getDefaultDisplay();
        return display.getHeight();
    }

    /**
     * 绑定首页的banner图到指定ImageView
     *
     * @param indexEntity    首页实体
     * @param keyWord        banner标识
     * @param bannerLayout   banner布局
     * @param bannerImageViews banner图的ImageView
     */
    public static void bindBanner(Context context, IndexEntity indexEntity, String keyWord, LinearLayout bannerLayout, View viewBottom, ImageView... bannerImageViews) {
        // A null entity or a null advertise list hides the layout, viewBottom and every supplied
        // image view, the same result as the no-match case below.
        if (indexEntity != null && indexEntity.getAdvertiseList() != null) {
            List<IndexEntity.AdvertiseListBean> advertiseListBeanList = indexEntity.getAdvertiseList();
            final ArrayList<IndexEntity.AdvertiseListBean> bannerInfoArrayList = new ArrayList<>();
            // Keeps only the ads whose position code equals keyWord, in their original list order.
            for (IndexEntity.AdvertiseListBean bannerInfo : advertiseListBeanList) {
                if (bannerInfo.getPositionCode().equals(keyWord)) {
                    bannerInfoArrayList.add(bannerInfo);
                }
            }
            // Everything is hidden when nothing matched, when no image views were passed, or when
            // the first match is null.
            if (bannerInfoArrayList.size() == 0 || bannerImageViews.length == 0 || bannerInfoArrayList.get(0) == null) {
                bannerLayout.setVisibility(View.GONE);
                viewBottom.setVisibility(View.GONE);
                for (ImageView imageView : bannerImageViews) {
                    imageView.setVisibility(View.GONE);
                }
            } else {
                // At most the first two matches are shown and any further matches are ignored.
                // viewBottom is only set by the second-slot branch below.
                bannerLayout.setVisibility(View.VISIBLE);
                bannerImageViews[0].setVisibility(View.VISIBLE);
                final IndexEntity.AdvertiseListBean bannerInfo = bannerInfoArrayList.get(0);
                if (!TextUtils.isEmpty(bannerInfo.getPicUrl())) {
                    BitmapManager.getInstance(context).bindView(bannerImageViews[0], StringUtils.getImageUrl(bannerInfo.getPicUrl()));
                }
                // The listener captures this ad, so a tap opens its link in WebViewActivity
                // without a title and logs the ad id under the first slot's event name.
                bannerImageViews[0].setOnClickListener(v1 -> {
                    startWebViewActivity(context, false, "", bannerInfo.getLinkUrl());
                    PageUtils.recordClickEvent(context, bannerInfo.getId(), "广告1");
                });
                // With two or more matches, the second image view and viewBottom are shown; for
                // example, three matches fill slots 0 and 1 and drop the third. Both this branch
                // and the else branch index bannerImageViews[1], so at least two views must be
                // passed.
                if (bannerInfoArrayList.size() > 1) {
                    bannerImageViews[1].setVisibility(View.VISIBLE);
                    viewBottom.setVisibility(View.VISIBLE);
                    IndexEntity.AdvertiseListBean bannerInfo1 = bannerInfoArrayList.get(1);
                    if (!TextUtils.isEmpty(bannerInfo1.getPicUrl())) {
                        BitmapManager.getInstance(context).bindView(bannerImageViews[1], StringUtils.getImageUrl(bannerInfo1.getPicUrl()));
                    }
                    bannerImageViews[1].setOnClickListener((v) -> {
                        startWebViewActivity(context, false, "", bannerInfo1.getLinkUrl());
                        PageUtils.recordClickEvent(context, bannerInfo1.getId(), "广告2");
                    });
                } else {
                    bannerImageViews[1].setVisibility(View.GONE);
                    viewBottom.setVisibility(View.GONE);
                }
            }
        } else {
            bannerLayout.setVisibility(View.GONE);
            viewBottom.setVisibility(View.GONE);
            for (ImageView imageView : bannerImageViews) {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Logs the same event name and ad id to both recorders. The context is cast to Activity, so it
     * must be one.
     */
    private static void recordClickEvent(Context context, String adId, String adName) {
        EventRecorder.onEvent((Activity) context, adName, adId);
        MobclickAgent.onEvent(context, adName, adId);
    }

    /**
     * 加载webView
     *
     * @param context
     * @param showTitle 是否显示标题
     * @param titleStr  标题
     * @param linkUrl   url地址
     */
    private static void startWebViewActivity(Context context, boolean showTitle, String titleStr, String linkUrl) {
        // Both callers pass false for showTitle and an empty title, so only linkUrl differs
        // between launches.
        Intent intent2 = new Intent();
        intent2.setClass(context, WebViewActivity.class);
        intent2.putExtra("showTitle", showTitle); //是否显示标题左部分
        intent2.putExtra("titleStr", titleStr);   //标题
        intent2.putExtra("linkUrl", linkUrl);     //内容
        context.startActivity(intent2);
    }

    // Map转为Json
    public static String getJsonFromMap(Map<String, Object> params) {
        // Null or empty input returns null rather than an empty object. Each entry is put
        // separately, so a value that JSONObject rejects is printed and skipped while the other
        // entries still reach the result.
        String jsonString = null;
        if (params == null || params.isEmpty()) {//如果传入为空
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            try {
                jsonObject.put(entry.getKey(), entry.getValue());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        jsonString = jsonObject.toString();
        return jsonString;
    }

    /**
     * @param purchaseNoteList 购车笔记集合
     * @param context          上下文
     * @param mInflater        加载布局
     * @param layoutGcbj       背景布局
     * @param layoutGcbj1      购车笔记布局
     * @param layoutGcbj2      购车笔记布局
     */

    public static void bindBuyCarNotePart(List<IndexPurchaseNote.PurchaseNoteListBean>
                                                  purchaseNoteList, final Context context, LayoutInflater mInflater,
                                          LinearLayout layoutGcbj, LinearLayout layoutGcbj1, LinearLayout layoutGcbj2) {

        // The section is shown only for a non-empty list. A null or empty list hides the whole
        // background layout and leaves both columns as they were.
        if (purchaseNoteList != null && purchaseNoteList.size() > 0) {//如果集合不为空并且集合个数大于0
            layoutGcbj.setVisibility(View.VISIBLE);
            // A single note makes the right column INVISIBLE rather than GONE, so it still takes
            // up its space in the layout.
            if (purchaseNoteList.size() <= 1) {  //如果只有一条笔记
                layoutGcbj2.setVisibility(View.INVISIBLE);
            } else {
                layoutGcbj2.setVisibility(View.VISIBLE);
            }
            // Both columns are cleared first, so calling this again with a new list replaces the
            // cards instead of appending to them.
            layoutGcbj1.removeAllViews();
            layoutGcbj2.removeAllViews();

            for (int i = 0; i < purchaseNoteList.size(); i++) {
                // Inflates one card per note with a null parent, so the layout params set below
                // decide how the column sizes the card.
                View view = mInflater.inflate(R.layout.item_buy_car_note, null);
                TextView tvwNotePrice = (TextView) view.findViewById(R.id.tvw_note_price);
                TextView tvwNoteTitle = (TextView) view.findViewById(R.id.tvw_note_title);
                TextView tvwDate = (TextView) view.findViewById(R.id.tvw_date);
                RoundedImageView imgNoteBig = (RoundedImageView) view.findViewById(R.id.img_note_big);
                ImageView ivNoteSmall = (ImageView) view.findViewById(R.id.img_note_small);
                // Cover styling is applied only when a cover URL exists; a note without one keeps
                // the defaults from the item layout.
                if (!TextUtils.isEmpty((purchaseNoteList.get(i).getCoverImgUrl()))) {  //如果购车笔记中图片路径不为空
                    BitmapManager.getInstance(context).bindView(imgNoteBig, StringUtils.getImageUrl(purchaseNoteList.get(i).getCoverImgUrl()));
                    imgNoteBig.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imgNoteBig.setCornerRadius(10.0f);//圆角是10
                    imgNoteBig.setBorderWidth(2.0f);//宽度是2
                    imgNoteBig.setBorderColor(Color.WHITE);//边框的颜色是白色
                }
                if (!TextUtils.isEmpty((purchaseNoteList.get(i).getHeadImgUrl()))) {  //如果购车笔记中图片路径不为空
                    //绑定
                    BitmapManager.getInstance(context).bindView(ivNoteSmall, StringUtils.getImageUrl(purchaseNoteList.get(i).getHeadImgUrl()));
                }
                // The price is formatted by NumberUtils and suffixed with 万元, and the date line
                // gets the 购车 suffix.
                tvwNotePrice.setText(NumberUtils.getDecimalFormatString(purchaseNoteList.get(i).getCarPrice()) + "万元");
                tvwNoteTitle.setText((purchaseNoteList.get(i).getTitle()));
                tvwDate.setText(purchaseNoteList.get(i).getOrderDateStr() + " 购车");
                final String noteId = purchaseNoteList.get(i).getId();
                view.setOnClickListener(v1 -> {
                    // The note id is captured per card, and the detail page URL is built by
                    // StringUtils.getH5Url from the purchaseNote path with that id as the query.
                    startWebViewActivity(context, false, "", StringUtils.getH5Url("purchaseNote?id=" + noteId));
                    /**
                     * 购车笔记详情
                     */
                    EventRecorder.onEvent((Activity) context, "购车笔记", noteId);
                    MobclickAgent.onEvent(context, "购车笔记", noteId);
                });

                LinearLayout.LayoutParams mLayoutParam = new LinearLayout.LayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Each card gets a top margin of 30; setMargins takes raw pixels, so the visible
                // gap changes with screen density.
                mLayoutParam.setMargins(0, 30, 0, 0);
                view.setLayoutParams(mLayoutParam);

                // Even indices go to the left column and odd indices to the right; for five notes,
                // 0, 2 and 4 land on the left and 1 and 3 on the right.
                if (i % 2 == 0) {
                    layoutGcbj1.addView(view);
                } else {
                    layoutGcbj2.addView(view);
                }
            }

        } else {
            layoutGcbj.setVisibility(View.GONE);
        }
    }

    /**
     * Reads entries 0 to 3 directly. The first two titles get a trailing " >", entries 2 and 3
     * show plain titles, and entry 3 also supplies the phone number for the fifth info view. A
     * null or empty list leaves every view unchanged.
     */
    public static void bindPromisePart(List<IndexPurchaseNote.PromiseListBean> promiseNotelist, TextView
            tvwPromiseTitle1, TextView tvwPromiseTitle2, TextView tvwPromiseTitle3, TextView
                                               tvwPromiseTitle4, TextView tvwPromiseInfo1, TextView tvwPromiseInfo2, TextView
                                               tvwPromiseInfo3, TextView tvwPromiseInfo4, TextView tvwPromiseInfo5) {
        if (promiseNotelist != null && promiseNotelist.size() > 0) {
            tvwPromiseTitle1.setText(promiseNotelist.get(0).getTitle() + " >");
            tvwPromiseTitle2.setText(promiseNotelist.get(1).getTitle() + " >");
            tvwPromiseTitle3.setText(promiseNotelist.get(2).getTitle());
            tvwPromiseTitle4.setText(promiseNotelist.get(3).getTitle());
            tvwPromiseInfo1.setText(promiseNotelist.get(0).getContent());
            tvwPromiseInfo2.setText(promiseNotelist.get(1).getContent());
            tvwPromiseInfo3.setText(promiseNotelist.get(2).getContent());
            tvwPromiseInfo4.setText(promiseNotelist.get(3).getContent());
            tvwPromiseInfo5.setText(promiseNotelist.get(3).getPhone());
            // setFlags replaces the paint's whole flag set with only the underline flag.
            tvwPromiseInfo5.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    /**
     * 判断栈中是否同一个URL
     *
     * @param url
     * @return
     */
    public static boolean urlInWebStack(String url) {
        // Walks the stack from bottom to top and returns true at the first WebViewActivity whose
        // URL history holds an entry matching url under uriMatch. Other activity types and null
        // histories are skipped, and nothing is finished or moved.
        Vector<BaseActivity> pageStack = ActivityManager.getInstance().getPageStack();
        for (BaseActivity baseActivity : pageStack) {
            if (!(baseActivity instanceof WebViewActivity)) {
                continue;
            }
            List<String> urlHistory = ((WebViewActivity) baseActivity).getWebFragment().getUrlHistory();
            if (urlHistory == null) continue;
            for (String temp : urlHistory) {
                if (PageUtils.uriMatch(temp, url)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 判断栈中是否同一个URL,有两种情况,
     * ①是当前页面有相同的url网页：不产生新的跳转，页面跳转至url网页,移动到栈顶
     * ②是其他页面有相同的url网页：关闭栈中当前网页以及之前网页，直到相同页面处于栈顶
     *
     * @param url
     * @return
     */
    public static boolean intoActivityUrl(String url) {
        Vector<BaseActivity> pageStack = ActivityManager.getInstance().getPageStack();
        if (pageStack != null && pageStack.size() > 0) {   //判断是否有相同的url
            // Scans from the top of the stack downward. Each WebViewActivity that has a history
            // but no match is finished; the first one with a match is told to navigate to url
            // within its history, and the scan stops there. Activities of other types, and web
            // pages with a null history, stay open.
            for (int i = (pageStack.size() - 1); i >= 0; i--) {
                BaseActivity baseActivity = pageStack.get(i);
                if (baseActivity instanceof WebViewActivity) {
                    boolean isFind = false;//判断栈中没有相同的url
                    List<String> urlHistory = ((WebViewActivity) baseActivity).getWebFragment().getUrlHistory();
                    if (urlHistory != null) { //如果URL集合不为空
                        for (String temp : urlHistory) { //遍历url
                            if (PageUtils.uriMatch(temp, url)) { //url相同
                                isFind = true;
                                break;
                            }
                        }
                        if (!isFind) {
                            baseActivity.finish();
                        } else {  //url相同
                            ((WebViewActivity) baseActivity).getWebFragment().intoUrlInHistory(url);
                            return true;
                        }
                    }
                }
            }
            // Reached when no entry matched. By then every scanned web activity with a history has
            // been finished, and the result is still true; false comes only from a null or empty
            // stack.
            return true;
        } else {   //没有相同的url
            return false;
        }
    }


    public static boolean uriMatch(String uri, String originUri) {
        Uri curUri = Uri.parse(uri);
        Uri oriUri = Uri.parse(originUri);
        return curUri != null && oriUri != null && TextUtils.equals(curUri.getHost(), oriUri.getHost()) /**判断主机**/
                &&  /**判断路径**/
                TextUtils.equals(curUri.getPath(), oriUri.getPath()) && PageUtils.uriPathMatch(curUri.getEncodedFragment(), oriUri.getEncodedFragment());
    }

    /**
     * 判断[URl]是否同样
     *
     * @param uri
     * @param originUri
     * @return
     */
    public static boolean uriPathMatch(String uri, String originUri) {
        // Two empty or null fragments count as a match, while exactly one empty fragment is a
        // mismatch.
        if (TextUtils.isEmpty(uri) && TextUtils.isEmpty(originUri)) {  //如果URL链接均为空
            return true;
        }
        if ((!TextUtils.isEmpty(uri)) && (!TextUtils.isEmpty(originUri))) {
            // Each fragment is parsed as a URI of its own and only its path is compared, so
            // fragment query text such as ?y=1 is ignored.
            Uri curUri = Uri.parse(uri);
            Uri oriUri = Uri.parse(originUri);
            return TextUtils.equals(curUri.getPath(), oriUri.getPath());  //判断Path是否相同
        }
        return false;
    }

}
