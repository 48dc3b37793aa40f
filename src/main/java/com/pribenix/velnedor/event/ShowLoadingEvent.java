/*
 * AppInfoHandle posts this to show or hide a loading view. It is tagged with the URL of the
 * WebView that asked, which is null when there is no WebView. Only show requests set the content
 * text.
 */
package com.pribenix.velnedor.event;

public class ShowLoadingEvent {

    private boolean showLoading;
    private String url;
    private String loadingContent;

    public String getLoadingContent() {
        return loadingContent;
    }

    public void setLoadingContent(String loadingContent) {
        this.loadingContent = loadingContent;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
