/*
 * Checks one runtime permission and, when it is not granted, requests it from the Activity at
 * once.
 */
package com.pribenix.velnedor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PerssionUtils {

    /**
     * describe:通过判断确定用户是否开启了给予的权限
     * @param permissionStr 给予权限
     * @return boolean，如果没有给予权限返回为false,否则为true
     */
    public static boolean checkPermission(Context context,String permissionStr){
        // Returns true only when the permission is already granted. Both branches issue the same
        // request, so false means a request has just been started. Its result arrives in the
        // Activity's onRequestPermissionsResult with request code 123, and the context must be an
        // Activity.
        boolean isOpen=true;
        int hasWriteContactsPermission=
                ContextCompat.checkSelfPermission(context, permissionStr);
        //如果没有获取权限
        if(hasWriteContactsPermission!=PackageManager.PERMISSION_GRANTED){
            // 判断是否需要 向用户解释，为什么要申请该权限
            if(!ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                    permissionStr)){
                ActivityCompat.requestPermissions((Activity) context,new String[]{permissionStr},
                        123);
                isOpen=false;
            }else{
                ActivityCompat.requestPermissions((Activity) context,new String[]{permissionStr},
                        123);
                isOpen=false;
            }
        }
        return isOpen;
    }
}
