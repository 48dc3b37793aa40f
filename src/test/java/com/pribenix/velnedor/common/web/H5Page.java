package com.pribenix.velnedor.common.web;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.pribenix.android.framework.APPEnvironment;
import com.pribenix.android.framework.hybrid.HybridWebView;
import com.pribenix.android.framework.update.UpgradeResHelper;
import com.pribenix.android.framework.utils.Base64Utils;
import com.pribenix.velnedor.AppDriver;
import com.pribenix.velnedor.common.login.LoginHelper;
import com.pribenix.velnedor.helper.BootHelper;

import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

/**
 * A page in the app's WebViewActivity, driven as its script would drive it (Robolectric's WebView runs
 * no script): a bridge call is a ymcar:// URL handed to the WebView's client, and the app's answer is
 * the javascript:Prius.onCallback...('base64') URL it then loads into the WebView (recorded as the WebView's
 * load listener, which hands each URL on to the page's fragment as before).
 */
public final class H5Page {

    private static final Pattern CALLBACK = Pattern.compile("javascript:Prius\\.onCallback(\\w+)\\('([^']*)'\\)");

    public final WebViewActivity activity;
    public final WebView web;
    /** Every URL the app has loaded into the page since this was made, after the app's own rewriting. */
    public final List<String> loaded = new ArrayList<>();

    private H5Page(WebViewActivity activity) {
        this.activity = activity;
        this.web = (WebView) ((ViewGroup) activity.getWebFragment().getView()).getChildAt(0);
        WebViewFragment fragment = activity.getWebFragment();
        ((HybridWebView) web).setLoadUrlListener(url -> {
            String rewritten = fragment.onLoadUrl(url);
            loaded.add(rewritten);
            return rewritten;
        });
    }

    /**
     * As in a new process: nobody logged in, no token or user id left by an earlier test's page (user/loginin),
     * and no offline package list yet (the main screen reads it when it first resumes).
     */
    public static void newProcess() {
        ReflectionHelpers.setStaticField(UpgradeResHelper.class, "mHelper", null);
        ReflectionHelpers.setStaticField(LoginHelper.class, "mUserAuth", null);
        ReflectionHelpers.setStaticField(APPEnvironment.class, "mUserToken", null);
        ReflectionHelpers.setStaticField(APPEnvironment.class, "mUserId", null);
    }

    /** Registers the bridge's handlers as the launcher does (BootHelper) and opens url as the app's callers do. */
    public static H5Page open(AppDriver device, String url) {
        new BootHelper().needStartFirst(device.app);
        device.launch(new Intent(device.app, WebViewActivity.class).putExtra(WebViewActivity.LINK_URL, url));
        device.run(200);
        return of((WebViewActivity) device.top());
    }

    /** The page shown in screen. */
    public static H5Page of(WebViewActivity screen) {
        return new H5Page(screen);
    }

    /** The page calls ymcar://action?param=base64(json); true when the app took the URL. */
    public boolean call(String action, String json) {
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "ymcar://" + action + "?param=" + Base64Utils.encode(json));
    }

    /** The page follows a link (http, tel, ymcar...); true when the app took it. */
    public boolean follow(String url) {
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
    }

    /** The first shown view on this page's screen whose text is text, or null. */
    public View withText(String text) {
        return withText(activity.getWindow().getDecorView(), text);
    }

    private static View withText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The title bar's right-hand actions (share and the page's menu buttons). */
    public ViewGroup rightActions() {
        ViewGroup bar = activity.getActionTitleBar().getDefaultActionBar();
        return (ViewGroup) ((ViewGroup) bar.getChildAt(1)).getChildAt(0);
    }

    public String lastUrl() {
        return shadowOf(web).getLastLoadedUrl();
    }

    /** The last answer given to the page: "Done {json}", "Fail {json}" or "Cancel {json}"; null when none. */
    public String answer() {
        for (int i = loaded.size() - 1; i >= 0; i--) {
            Matcher m = CALLBACK.matcher(loaded.get(i));
            if (m.matches()) return m.group(1) + " " + Base64Utils.decode(m.group(2));
        }
        return null;
    }
}
