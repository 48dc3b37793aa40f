/*
 * Posts one auto-cancelling notification that opens the given Intent as an activity when tapped.
 * The shorter overload uses the app name from AppUtils as the title. The small icon is the app's
 * icon from its ApplicationInfo, with the library's default icon used if the package lookup fails.
 */
package com.pribenix.android.framework.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.NotificationCompat;

import com.pribenix.android.framework.R;

public class NotificationUtil {

    public static void show(Context context,int notiId,String content,Intent intent){
        show(context, notiId, AppUtils.getAppInfo(context).getName(),content,intent);
    }
    public static void show(Context context,int notiId,String title,String content,Intent intent){
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        int  icon_id = R.mipmap.default_icon;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
             icon_id = info.icon;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // notiId is both the PendingIntent request code and the notification id. With
        // FLAG_UPDATE_CURRENT, a repeat call with the same id updates the pending intent's extras
        // and replaces the shown notification instead of adding a second one.
        PendingIntent plintent = PendingIntent.getActivity(context,notiId, intent,PendingIntent.FLAG_UPDATE_CURRENT);
        builder
                .setContentTitle(title)
                .setContentIntent(plintent)
                .setTicker(content)
                .setContentText(content)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setSmallIcon(icon_id)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis());

        Notification notification = builder.build();
        manager.notify(notiId, notification);
    }
}
