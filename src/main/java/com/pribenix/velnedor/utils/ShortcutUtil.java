/*
 * Adds or removes a home-screen shortcut by broadcasting the launcher's install or uninstall
 * shortcut action. Both methods describe the shortcut by its name string and an ACTION_MAIN intent
 * aimed at an activity in this app. The uninstall broadcast has to describe the same shortcut the
 * install created in order to match it.
 */
package com.pribenix.velnedor.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

public class ShortcutUtil {
    /**
     * 创建快捷方式
     * @param context 当前 上下文
     * @param c 快捷方式启动的类
     * @param icon_res  显示的 icon 图标
     * @param app_name_res 显示app 名字的字符串
     */
    public static void createShortCut(Context context, Class c , int icon_res ,int app_name_res ){
        Intent addShortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
                 // 是否允许重复创建
        addShortcutIntent.putExtra("duplicate", false);
         // 快捷方式的标题
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,  context.getString(app_name_res));
       // 快捷方式的图标
         Parcelable icon = Intent.ShortcutIconResource.fromContext(context.getApplicationContext(), icon_res);
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
        // The launch target is an ACTION_MAIN intent with the given class name and no category.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClassName(context, c.getName());
        // 快捷方式的动作
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT,intent);
         context.sendBroadcast(addShortcutIntent);
    }

    /**
     *  删除快捷方式
     * @param context 当前上下文
     * @param app_name_res 应用名 对应的字符串
     * @param appClass 应用对应的类的名字
     * @param hasCategory 是否需要添加   addCategory(Intent.CATEGORY_LAUNCHER)
     */
    public static void deleteShortcut(Context context, int app_name_res,String appClass, boolean hasCategory) {
        Intent shortcut = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
        //快捷方式名称
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getApplicationContext().getString(app_name_res));
        // The activity is named by a full class-name string within this app's package, the same
        // value createShortCut gets from c.getName().
        ComponentName comp = new ComponentName(context.getPackageName(), appClass);
        Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);

        // createShortCut adds no launcher category, so pass false to describe a shortcut it made
        // and true for one whose intent carried CATEGORY_LAUNCHER.
        if (hasCategory)
            shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        shortcutIntent.setComponent(comp);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT,shortcutIntent);
        context.sendBroadcast(shortcut);
    }

}
