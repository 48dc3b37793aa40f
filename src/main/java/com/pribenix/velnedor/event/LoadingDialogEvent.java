/*
 * AppInfoHandle posts this on the default EventBus to show a loading dialog, with optional content
 * text, or to hide one. For a hide request the content is left null.
 */
package com.pribenix.velnedor.event;

public class LoadingDialogEvent {

    private boolean showLoading;
    private String loadingContent;

    public boolean isShowLoading() {
        return showLoading;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public String getLoadingContent() {
        return loadingContent;
    }

    public void setLoadingContent(String loadingContent) {
        this.loadingContent = loadingContent;
    }
}
