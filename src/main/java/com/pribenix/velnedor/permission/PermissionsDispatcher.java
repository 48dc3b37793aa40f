package com.pribenix.velnedor.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：检查、请求，并把结果分发给PermissionListener
 */
public class PermissionsDispatcher {

    /**
     * Already granted permissions are reported at once. Otherwise, if the system wants a rationale
     * for any missing one, the listener decides (it usually calls requestPermissions); if not,
     * the missing ones are requested directly.
     */
    public static void checkPermissions(Activity activity, int requestCode, PermissionListener listener, String[] permissions) {
        List<String> denied = new ArrayList<>();
        boolean showRationale = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
                showRationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
        }
        if (denied.isEmpty()) {
            int[] results = new int[permissions.length];
            listener.onPermissionsGranted(requestCode, results, permissions);
        } else if (showRationale) {
            listener.onShowRequestPermissionRationale(requestCode, true, denied.toArray(new String[denied.size()]));
        } else {
            requestPermissions(activity, requestCode, denied.toArray(new String[denied.size()]));
        }
    }

    public static void requestPermissions(Activity activity, int requestCode, String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Splits the answer into granted and denied permissions and reports each non-empty group. An
     * interrupted request (empty answer) is reported as an error.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] results, PermissionListener listener) {
        if (results.length == 0) {
            listener.onPermissionsError(requestCode, results, "permission request interrupted", permissions);
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            (results[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        if (!granted.isEmpty()) {
            listener.onPermissionsGranted(requestCode, results, granted.toArray(new String[granted.size()]));
        }
        if (!denied.isEmpty()) {
            listener.onPermissionsDenied(requestCode, results, denied.toArray(new String[denied.size()]));
        }
    }
}
