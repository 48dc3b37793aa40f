/*
 * Opens a native share dialog for share-scheme calls, filled with the title, content, link and
 * image link the page sends. A one-second debounce drops repeated calls. A single ShareHelper is
 * created lazily and reused across calls, and its share info is replaced each time before the
 * dialog appears.
 */
package com.pribenix.velnedor.handle;

import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;

import com.pribenix.android.framework.hybrid.HandleResult;
import com.pribenix.android.framework.hybrid.Handler;
import com.pribenix.android.framework.hybrid.HandlerMethond;
import com.pribenix.android.framework.hybrid.HybridEvent;
import com.pribenix.android.framework.hybrid.HybridModel;
import com.pribenix.android.framework.share.ShareDialog;
import com.pribenix.android.framework.share.ShareHelper;

/**
 * <p>
 * share://info?title=''&content=''&link=''&imgLink=''                  分享需求
 */
@SuppressWarnings("unused")
@Handler(authority = "share", scheme = "ymcar")
public class ShareActionHandle {
    /**
     * Time of the last accepted share call; starting at 0 lets the first call through. For
     * example, after a call accepted at 5000 ms, a call at 5800 ms is swallowed (800 <= 1000) and
     * one at 6001 ms proceeds.
     */
    private long mCurtimemills = 0;
    private ShareHelper mShareHelper;

    @HandlerMethond(path = "/info")
    public HandleResult shareInfo(@NonNull HybridEvent hybridEvent) {
        long curTimemills = System.currentTimeMillis();
        // Repeated calls within a second are reported as consumed without showing anything; the
        // timestamp is updated only for calls that get through.
        if (curTimemills - mCurtimemills <= 1000) {
            return HandleResult.CONSUMED;
        }
        mCurtimemills = System.currentTimeMillis();
        WebView webView = hybridEvent.getEventSource();
        HybridModel model = hybridEvent.getHybridModel();
        if (model != null) {
            // Built from the context of the first share call's WebView and reused afterwards.
            if (mShareHelper == null) {
                mShareHelper = new ShareHelper(webView.getContext());
            }
            String title = (String) model.getData().get("title");//分享标题
            String content = (String) model.getData().get("content");//分享内容
            String link = (String) model.getData().get("link");//分享链接
            String imgLink = (String) model.getData().get("imgLink");//分享图标链接

            mShareHelper.setShareInfo(title, imgLink, content, link);
            ShareDialog mDialog = new ShareDialog(webView.getContext()) {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // List positions 0, 1 and 2 map to the three ShareHelper share actions; any
                    // other position just closes the dialog.
                    if (mShareHelper != null) {
                        if (position == 0) {
                            mShareHelper.handleShareWechat();
                        } else if (position == 1) {
                            mShareHelper.handleShareFriend();
                        } else if (position == 2) {
                            mShareHelper.handleShareSinaWeibo();
                        }
                    }
                    dismiss();
                }
            };
            mDialog.show();

            return HandleResult.CONSUMED;
        }
        return HandleResult.NOT_CONSUME;
    }

}
