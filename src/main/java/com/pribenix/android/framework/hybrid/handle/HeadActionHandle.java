/*
 * Handles three hybrid page requests that change the host activity's title bar: a tab strip, a
 * popup list and a plain title. Each method first checks that the event has a model with data, a
 * WebView and an ActionBarActivity context with a visible action bar. If any check fails it
 * returns NOT_CONSUME and draws nothing. Tab and list entries are turned into Tap objects.
 * Clicking an entry either loads the entry's URL in the WebView or sends the entry's code back to
 * the page through executeDoneJS, using the same request model.
 */
package com.pribenix.android.framework.hybrid.handle;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.WebView;

import com.google.gson.reflect.TypeToken;
import com.pribenix.android.framework.base.ActionBarActivity;
import com.pribenix.android.framework.hybrid.HandleResult;
import com.pribenix.android.framework.hybrid.Handler;
import com.pribenix.android.framework.hybrid.HandlerMethond;
import com.pribenix.android.framework.hybrid.HybridEvent;
import com.pribenix.android.framework.hybrid.HybridModel;
import com.pribenix.android.framework.hybrid.WebViewHandler;
import com.pribenix.android.framework.model.Tap;
import com.pribenix.android.framework.model.TapStyle;
import com.pribenix.android.framework.utils.GsonUtils;
import com.pribenix.android.framework.views.actionbar.ActionTitleBar;

import java.util.HashMap;
import java.util.List;

/**
 * 添加标题形式的Handle
 */
@Handler(authority = "head", scheme = "ymcar")
public class HeadActionHandle {

    private static final String TITLE_KEY = "title";
    private static final String CODE_KEY = "code";
    private static final String NAME_KEY = "items";
    /**
     * Key under which the page sends the array of tab or list entries, not a single name.
     */
    private static final String STYLES_KEY = "styles";

    @HandlerMethond(path = "/settaphead")
    public HandleResult addTapHead(HybridEvent event) {
        final HybridModel model = event.getHybridModel();
        final WebView webView = event.getEventSource();
        final Context context = event.getEventContext();
        // Every later step needs all four values, and the cast below needs an ActionBarActivity,
        // so a missing one means the request is not handled.
        if (model == null
                || model.getData() == null
                || webView == null
                || context == null || !(context instanceof ActionBarActivity)) {
            return HandleResult.NOT_CONSUME;
        }
        ActionBarActivity activity = (ActionBarActivity) context;
        // There is no point drawing tabs on a hidden bar, so the request is reported as not
        // consumed.
        if(!activity.isActionBarVisible()){
            return HandleResult.NOT_CONSUME;
        }
        HashMap<String, Object> data = model.getData();
        // Data values arrive untyped, so each is written back to JSON and parsed again as a typed
        // List<Tap> or TapStyle.
        String temp = GsonUtils.toJson(data.get(NAME_KEY));
        TapStyle tapStyle = GsonUtils.fromJson(GsonUtils.toJson(data.get(STYLES_KEY)), TapStyle.class);
        List<Tap> tapList = GsonUtils.fromJson(temp, new TypeToken<List<Tap>>(){}.getType());
        activity.getActionTitleBar().showTap(tapList, tapStyle, new ActionTitleBar.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, Tap tap) {
                // An entry without a URL is handled by the page itself: the page gets the entry's
                // code and nothing is navigated.
                if(TextUtils.isEmpty(tap.getUrl())) {
                    // The captured request model is reused for the reply. For example, data
                    // {items:[...], styles:{...}} becomes {code: <tap code>} before being
                    // serialized for executeDoneJS.
                    model.getData().clear();
                    model.getData().put(CODE_KEY, tap.getCode());
                    WebViewHandler.executeDoneJS(webView, GsonUtils.toJson(model));
                } else {
                    webView.loadUrl(tap.getUrl());
                }
            }
        });
        return HandleResult.CONSUMED;
    }

    @HandlerMethond(path = "/setlisthead")
    public HandleResult addList(HybridEvent event) {
        final HybridModel model = event.getHybridModel();
        final WebView webView = event.getEventSource();
        final Context context = event.getEventContext();
        if (model == null
                || model.getData() == null
                || webView == null
                || context == null || !(context instanceof ActionBarActivity)) {
            return HandleResult.NOT_CONSUME;
        }
        ActionBarActivity activity = (ActionBarActivity) context;
        if(!activity.isActionBarVisible()){
            return HandleResult.NOT_CONSUME;
        }
        // Same conversion as in addTapHead, but a popup list takes no style object.
        String temp = GsonUtils.toJson(model.getData().get(NAME_KEY));
        List<Tap> tapList = GsonUtils.fromJson(temp, new TypeToken<List<Tap>>(){}.getType());
        // The click handling matches addTapHead: navigate if the entry has a URL, otherwise reply
        // with its code.
        activity.getActionTitleBar().showPopup(tapList, new ActionTitleBar.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, Tap tap) {
                if(TextUtils.isEmpty(tap.getUrl())){
                    model.getData().clear();
                    model.getData().put(CODE_KEY, tap.getCode());
                    WebViewHandler.executeDoneJS(webView, GsonUtils.toJson(model));
                } else {
                    webView.loadUrl(tap.getUrl());
                }
            }
        });
        return HandleResult.CONSUMED;
    }

    @HandlerMethond(path = "/setdoctitle")
    public HandleResult setDocTitle(@NonNull HybridEvent event) {
        final HybridModel model = event.getHybridModel();
        final WebView webView = event.getEventSource();
        final Context context = event.getEventContext();
        if (model == null
                || model.getData() == null
                || webView == null
                || context == null
                || !(context instanceof ActionBarActivity)) {
            return HandleResult.NOT_CONSUME;
        }
        ActionBarActivity activity = (ActionBarActivity) context;
        if(!activity.isActionBarVisible()){
            return HandleResult.NOT_CONSUME;
        }
        HashMap<String, String> data = model.getData();
        // If the page sent no title key, get returns null and that null is passed to setTitle.
        activity.getActionTitleBar().setTitle(data.get(TITLE_KEY));
        return HandleResult.CONSUMED;
    }
}
