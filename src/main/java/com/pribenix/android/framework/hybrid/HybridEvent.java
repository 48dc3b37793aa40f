/*
 * Carries the WebView, Context, extra arguments and HybridModel for one hybrid URI dispatch;
 * HybridFactory passes it as the only argument to the matched handler method.
 */
package com.pribenix.android.framework.hybrid;

import android.content.Context;
import android.webkit.WebView;

public class HybridEvent {

    private WebView eventSource;

    private Context eventContext;

    /**
     * The setter stores the array as given, so the caller and the event share it.
     */
    private Object[] eventExtras;

    private HybridModel hybridModel;

    public WebView getEventSource() {
        return eventSource;
    }

    public void setEventSource(WebView eventSource) {
        this.eventSource = eventSource;
    }

    public Context getEventContext() {
        return eventContext;
    }

    public void setEventContext(Context eventContext) {
        this.eventContext = eventContext;
    }

    public Object[] getEventExtras() {
        return eventExtras;
    }

    public void setEventExtras(Object[] eventExtras) {
        this.eventExtras = eventExtras;
    }

    public HybridModel getHybridModel() {
        return hybridModel;
    }

    public void setHybridModel(HybridModel hybridModel) {
        this.hybridModel = hybridModel;
    }

}
