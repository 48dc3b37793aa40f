package com.pribenix.android.framework.views.dialog;

import android.app.Dialog;
import android.content.Context;

import com.pribenix.android.framework.R;

/**
 * Dialog whose content is the given layout, set in the constructor so subclasses can look up
 * their views right after super(...). Without a theme it uses Dialog_Standard.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int layoutResId) {
        this(context, layoutResId, R.style.Dialog_Standard);
    }

    public BaseDialog(Context context, int layoutResId, int themeResId) {
        super(context, themeResId);
        setContentView(layoutResId);
    }
}
