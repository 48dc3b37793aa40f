package com.pribenix.velnedor;

import android.webkit.WebBackForwardList;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * Robolectric's WebView keeps a page history and walks it with goBackOrForward, but answers false to
 * canGoBackOrForward, which a device answers from that history. So does this. Registered in
 * robolectric.properties.
 */
@Implements(WebView.class)
public class ShadowHistoryWebView extends ShadowWebView {

    @Implementation
    protected boolean canGoBackOrForward(int steps) {
        WebBackForwardList history = copyBackForwardList();
        int index = history.getCurrentIndex() + steps;
        return index >= 0 && index < history.getSize();
    }
}
