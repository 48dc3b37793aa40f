/*
 * Callback contract for a permission request, where every method receives the request code and the
 * permissions involved. The outcome is split into a rationale decision, a full grant, a denial, or
 * an error that carries a message.
 */
package com.pribenix.velnedor.permission;

public interface PermissionListener {

    /**
     * 是否需要去设置界面中
     * @param shouldRequestPermission
     */
    void onShowRequestPermissionRationale(int requestCode, boolean shouldRequestPermission, String... permissions);

    /**
     * 所有的权限通过时的回调
     */
    void onPermissionsGranted(int requestCode, int[] grantResults, String... permissions);

    /**
     * 被拒绝的权限的回调
     *
     * @param deniedPermissions
     */
    void onPermissionsDenied(int requestCode, int[] grantResults, String... deniedPermissions);

    /**
     * 错误的回调
     *
     * @param msg
     */
    void onPermissionsError(int requestCode, int[] grantResults, String msg, String... permissions);

}
