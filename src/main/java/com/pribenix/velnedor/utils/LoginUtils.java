/*
 * Shows a confirmation dialog for leaving the app; cancel only closes the dialog, while confirm
 * tears down every tracked page and ends the process.
 */
package com.pribenix.velnedor.utils;

import android.app.Activity;
import android.app.AlertDialog;

import com.pribenix.android.framework.base.ActivityManager;
import com.pribenix.velnedor.R;

/**
 * @Description: 登录相关的工具类
 */
public class LoginUtils {
    /**
     * describe: 退出本APP弹出框
     */
    public static void ExitDialog(final Activity activity){
        new AlertDialog.Builder(activity)
                .setIcon(R.mipmap.icon)
                .setMessage("确定退出要买车吗？")
                .setNegativeButton(android.R.string.cancel,null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // The current activity finishes first, then the rest of the page stack is
                    // cleared, and only then does System.exit stop the process.
                    activity.finish();
                    ActivityManager.getInstance().clearPageStack();
                    System.exit(0);
                }).show();
    }

}
