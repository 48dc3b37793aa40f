package com.pribenix.velnedor.utils;

import android.content.Context;

import com.pribenix.velnedor.views.dialog.ProgressDialog;

/**
 * 全局加载对话框：同一时间只显示一个
 */
public class ProgressDialogUtils {

    private static ProgressDialog mDialog;

    /**
     * context must be an Activity. A dialog still showing is replaced.
     */
    public static void show(Context context) {
        dismiss();
        mDialog = new ProgressDialog(context);
        mDialog.show();
    }

    /**
     * Safe to call from any thread and when nothing is showing.
     */
    public static void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
