package com.velnedor.umeng;

/**
 * One share target of the share dialog: title, icon and share type.
 */
public class ShareSelectItem extends com.pribenix.android.framework.share.ShareSelectItem {

    public ShareSelectItem(int title, int icon, int shareType) {
        super(title, icon, shareType);
    }
}
