package com.pribenix.android.framework.hybrid;

import android.content.Context;
import android.webkit.WebView;

/**
 * WebView that lets a listener rewrite every URL before it is loaded (e.g. an online page to its
 * offline copy).
 */
public class HybridWebView extends WebView {

    public interface OnLoadUrlListener {
        String onLoadUrl(String url);
    }

    private OnLoadUrlListener mLoadUrlListener;

    public HybridWebView(Context context) {
        super(context);
    }

    public void setLoadUrlListener(OnLoadUrlListener listener) {
        mLoadUrlListener = listener;
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(mLoadUrlListener != null ? mLoadUrlListener.onLoadUrl(url) : url);
    }
}
