/*
 * Callback type that judges a URL with its scheme and returns a HandleResult.
 */
package com.pribenix.android.framework.hybrid;

import android.webkit.WebView;

public interface OnHttpUrlFilter {
    HandleResult httpUrlFilter(WebView view, String url, String schema);
}
