/*
 * Lets a web page change the host activity's action title bar: add a share button, a text button
 * or an icon button, clear one side's actions, or clear the left side. Each handler first needs
 * the event context to be an ActionBarActivity whose action bar is visible; otherwise it adds
 * nothing and returns NOT_CONSUME. A "rule" value of "0" or "1" picks placement; anything else,
 * including a missing value, becomes "1". deleteall maps "0" to the left actions and "1" to the
 * right. Text and icon buttons return the page's own model to it through the done callback when
 * tapped.
 */
package com.pribenix.velnedor.handle;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;

import com.pribenix.android.framework.base.ActionBarActivity;
import com.pribenix.android.framework.hybrid.HandleResult;
import com.pribenix.android.framework.hybrid.Handler;
import com.pribenix.android.framework.hybrid.HandlerMethond;
import com.pribenix.android.framework.hybrid.HybridEvent;
import com.pribenix.android.framework.hybrid.HybridModel;
import com.pribenix.android.framework.hybrid.WebViewHandler;
import com.pribenix.android.framework.share.ShareDialog;
import com.pribenix.android.framework.share.ShareHelper;
import com.pribenix.android.framework.utils.GsonUtils;
import com.pribenix.android.framework.views.actionbar.ImageAction;
import com.pribenix.android.framework.views.actionbar.TextAction;
import com.pribenix.velnedor.R;

/**
 * 功能：Menu 设置item相关
 */
@Handler(authority = "menu", scheme = "ymcar")
public class MenuActionHandle {
    @HandlerMethond(path = "/share")
    public HandleResult addShareMenu(@NonNull HybridEvent hybridEvent) {
        HybridModel hybridModel = hybridEvent.getHybridModel();
        WebView webView = hybridEvent.getEventSource();
        Object eventContext = hybridEvent.getEventContext();
        // The data map must be present here because all four share fields are read from it.
        if (hybridModel != null && hybridModel.getData() != null && webView != null && eventContext != null && eventContext instanceof ActionBarActivity) {
            final Context context = (Context) eventContext;
            final ActionBarActivity actionBarActivity = (ActionBarActivity) context;
            // A hidden action bar means no button is added and the event is reported as not
            // consumed.
            if (!actionBarActivity.isActionBarVisible()) {
                return HandleResult.NOT_CONSUME;
            }
            // Each value is cast to String, so a key must hold a string or be absent, in which
            // case it reads as null.
            final String title = (String) hybridModel.getData().get("title");
            final String content = (String) hybridModel.getData().get("content");
            final String link = (String) hybridModel.getData().get("link");
            final String imgLink = (String) hybridModel.getData().get("imgLink");
            ImageAction shareAction = new ImageAction(context, R.mipmap.icon_share);
            // Share button placement is fixed at 1, the same value a "1" rule gives the other
            // buttons.
            shareAction.setHorizontalRule(1);
            shareAction.getView().setOnClickListener((View v) -> {
                // A new helper is made on each tap from the values captured when the button was
                // added, so later changes to the model don't change what is shared.
                final ShareHelper helper = new ShareHelper(context);
                helper.setShareInfo(title, imgLink, content, link);
                new ShareDialog(webView.getContext()){

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Dialog rows 0, 1 and 2 choose the three share targets; any other row
                        // only closes the dialog.
                        if (position == 0) {
                            helper.handleShareWechat();
                        } else if (position == 1) {
                            helper.handleShareFriend();
                        } else if (position == 2) {
                            helper.handleShareSinaWeibo();
                        }
                        dismiss();
                    }
                }.show();
            });
            actionBarActivity.getActionTitleBar().addAction(shareAction);
            return HandleResult.CONSUMED;
        }
        return HandleResult.NOT_CONSUME;
    }

    @HandlerMethond(path = "/word")
    public HandleResult addWordMenu(@NonNull HybridEvent hybridEvent) {
        HybridModel hybridModel = hybridEvent.getHybridModel();
        WebView webView = hybridEvent.getEventSource();
        Object eventContext = hybridEvent.getEventContext();
        if (hybridModel != null && webView != null && eventContext != null && eventContext instanceof ActionBarActivity) {
            final Context context = (Context) eventContext;
            final ActionBarActivity actionBarActivity = (ActionBarActivity) context;
            if (!actionBarActivity.isActionBarVisible()) {
                return HandleResult.NOT_CONSUME;
            }
            String word = (String) hybridModel.getData().get("word");
            String rule = (String) hybridModel.getData().get("rule");
            // An empty or missing word means no button, and NOT_CONSUME is returned.
            if (TextUtils.isEmpty(word)) {
                return HandleResult.NOT_CONSUME;
            }
            // A missing rule and an unknown one such as "2" both end up as "1".
            if (TextUtils.isEmpty(rule)) rule = "1";
            if (!"1".equals(rule) && !"0".equals(rule)) {
                rule = "1";
            }
            //默认文字最多4个字
            if (word.length() > 4) {
                // Longer labels keep their first four chars, so "Download" becomes "Down"; the
                // length counts UTF-16 units.
                word = word.substring(0, 4);
            }
            TextAction wordMenu = new TextAction(context, word);
            wordMenu.getView().setTextColor(context.getResources().getColor(R.color.black333));
            wordMenu.setHorizontalRule(rule.equals("1") ? 1 : 0);
            wordMenu.getView().setOnClickListener((View v) -> {
                // The model is turned into JSON at tap time, so the page gets back its own word,
                // rule and other data fields.
                WebViewHandler.executeDoneJS(webView, GsonUtils.toJson(hybridModel));
            });
            actionBarActivity.getActionTitleBar().addAction(wordMenu);
            return HandleResult.CONSUMED;
        }
        return HandleResult.NOT_CONSUME;
    }

    @HandlerMethond(path = "/icon")
    public HandleResult addIconMenu(@NonNull HybridEvent hybridEvent) {
        HybridModel hybridModel = hybridEvent.getHybridModel();
        WebView webView = hybridEvent.getEventSource();
        Object eventContext = hybridEvent.getEventContext();
        if (hybridModel != null && webView != null && eventContext != null && eventContext instanceof ActionBarActivity) {
            final Context context = (Context) eventContext;
            final ActionBarActivity actionBarActivity = (ActionBarActivity) context;
            if (!actionBarActivity.isActionBarVisible()) {
                return HandleResult.NOT_CONSUME;
            }
            String iconUrl = (String) hybridModel.getData().get("iconUrl");
            String rule = (String) hybridModel.getData().get("rule");
            if (TextUtils.isEmpty(iconUrl)) {
                return HandleResult.NOT_CONSUME;
            }
            // A null rule fails both equals checks, so it also falls back to "1".
            if (!"1".equals(rule) && !"0".equals(rule)) {
                rule = "1";
            }
            // The icon is given as the URL string from the page, not as a local resource.
            ImageAction iconMenu = new ImageAction(context, iconUrl);
            iconMenu.setHorizontalRule(rule.equals("1") ? 1 : 0);
            iconMenu.getView().setOnClickListener((View v) -> {
                WebViewHandler.executeDoneJS(webView, GsonUtils.toJson(hybridModel));
            });
            actionBarActivity.getActionTitleBar().addAction(iconMenu);
            return HandleResult.CONSUMED;
        }
        return HandleResult.NOT_CONSUME;
    }

    @HandlerMethond(path = "/deleteall")
    public HandleResult deleteAllMenu(@NonNull HybridEvent hybridEvent) {
        HybridModel hybridModel = hybridEvent.getHybridModel();
        WebView webView = hybridEvent.getEventSource();
        Object eventContext = hybridEvent.getEventContext();
        if (hybridModel != null && webView != null && eventContext != null && eventContext instanceof ActionBarActivity) {
            final Context context = (Context) eventContext;
            final ActionBarActivity actionBarActivity = (ActionBarActivity) context;
            if (!actionBarActivity.isActionBarVisible()) {
                return HandleResult.NOT_CONSUME;
            }
            // Unlike the add handlers, a null data map is allowed here and is treated as a missing
            // rule.
            String rule = hybridModel.getData() != null ? (String) hybridModel.getData().get("rule") : null;
            if (!"1".equals(rule) && !"0".equals(rule)) {
                rule = "1";
            }
            // With no rule, it becomes "1" and the right-side actions are removed.
            if ("0".equals(rule)) {
                actionBarActivity.getActionTitleBar().removeAllLeftAction();
            } else {
                actionBarActivity.getActionTitleBar().removeAllRightAction();
            }
            return HandleResult.CONSUMED;
        }
        return HandleResult.NOT_CONSUME;
    }

    @HandlerMethond(path = "/hidebackmenu")
    public HandleResult hideBack(@NonNull HybridEvent hybridEvent) {
        Object eventContext = hybridEvent.getEventContext();
        if (eventContext != null && eventContext instanceof ActionBarActivity) {
            final Context context = (Context) eventContext;
            final ActionBarActivity actionBarActivity = (ActionBarActivity) context;
            if (!actionBarActivity.isActionBarVisible()) {
                return HandleResult.NOT_CONSUME;
            }
            // Every left action is removed, whatever the page sent in data.
            actionBarActivity.getActionTitleBar().removeAllLeftAction();
        }
        // This is the only return, so even after removal the result is NOT_CONSUME.
        return HandleResult.NOT_CONSUME;
    }

}
