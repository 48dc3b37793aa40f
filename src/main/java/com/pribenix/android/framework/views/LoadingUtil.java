/*
 * Shows and removes an ongoing "updating" notification through one lazily created shared instance.
 * show and dismiss both use NOTI_ID, so dismiss cancels the notification that show posted, and
 * calling show again replaces it instead of adding another.
 */
package com.pribenix.android.framework.views;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.pribenix.android.framework.R;
import com.pribenix.android.framework.utils.AppUtils;

public class LoadingUtil {

    private static final int NOTI_ID = 101;
    private static LoadingUtil sInstance;

    public static LoadingUtil getInstance() {
        // The second check inside the lock stops a thread that was waiting on the lock from
        // creating a second instance.
        if (sInstance == null) {
            synchronized (LoadingUtil.class) {
                if (sInstance == null) {
                    sInstance = new LoadingUtil();
                }
            }
        }
        return sInstance;
    }


    public void show(Context mContext) {
        NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext);
        // The progress is indeterminate, so the values 100 and 1 are not shown as a bar. Marking
        // it ongoing keeps the user from swiping it away.
        builder.setContentTitle(AppUtils.getAppInfo(mContext).getName()).setTicker("开始更新")
                .setContentText("正在更新").setProgress(100, 1, true).setPriority(Notification.PRIORITY_DEFAULT)
                .setSmallIcon(R.mipmap.default_icon).setOngoing(true).setWhen(System.currentTimeMillis());
        nm.notify(NOTI_ID, builder.build());
    }


    public void dismiss(Context mContext) {
        NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(NOTI_ID);
    }
}
