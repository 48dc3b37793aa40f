package com.pribenix.android.framework.utils.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.pribenix.android.framework.utils.push.YTPushConstant;

/**
 * Handles the notification-opened broadcast by starting this app's launcher activity. Every extra
 * of the broadcast, including the EXTRA payload, is copied onto the launch intent first.
 * Broadcasts with any other action are ignored.
 */
public class YTPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(YTPushConstant.ACTION_NOTIFICATION_OPENED)) {
            PackageManager packageManager = context.getPackageManager();
            Intent launchIntent = packageManager.getLaunchIntentForPackage(context.getPackageName());
            launchIntent.putExtras(intent);
            context.startActivity(launchIntent);
        }
    }
}
