package com.pribenix.velnedor.wxapi;

import android.content.Context;

/**
 * The app's share helper for the H5 share action: shares to WeChat, WeChat moments and Weibo
 * through the framework's share helper.
 */
public class ShareHelper extends com.pribenix.android.framework.share.ShareHelper {

    public ShareHelper(Context context) {
        super(context);
    }
}
