/*
 * Serializable holder for three ints (a title id, an icon id and a share type), all set by the
 * constructor and exposed through getters and setters.
 */
package com.pribenix.android.framework.share;

import java.io.Serializable;

/**
 * 分享item
 */
public class ShareSelectItem implements Serializable{
    /**
     * The ids are stored exactly as passed; nothing here checks that they refer to existing
     * resources.
     */
    private int mTitleId;
    private int mIconId;
    private int mShareType;

    public ShareSelectItem(int title, int icon, int shareType) {
        setTitleId(title);
        setIconId(icon);
        setShareType(shareType);
    }

    public int getTitleId() {
        return mTitleId;
    }

    public void setTitleId(int titleId) {
        this.mTitleId = titleId;
    }

    public int getIconId() {
        return mIconId;
    }

    public void setIconId(int iconId) {
        this.mIconId = iconId;
    }

    public int getShareType() {
        return mShareType;
    }

    public void setShareType(int shareType) {
        this.mShareType = shareType;
    }
}
