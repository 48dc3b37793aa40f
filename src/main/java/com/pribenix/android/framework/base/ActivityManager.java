/*
 * Keeps a process-wide stack of live BaseActivity pages in creation order and uses it to unwind
 * navigation. BaseActivity calls onCreate and onDestory from its own lifecycle callbacks, so a
 * page is pushed when created and dropped when destroyed. When a new page carries a last or back
 * page id, every tracked page above the first one whose id matches is finished before the new page
 * is pushed. clearPageStack finishes every tracked page and empties the stack.
 */
package com.pribenix.android.framework.base;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class ActivityManager {

    public static String HOME_PAGE_ACTIVITY = "home_page";

    private static ActivityManager mManager;

    /**
     * Oldest page first; getPageStack hands out this same Vector, so changes made through it
     * change what is tracked.
     */
    private Vector<BaseActivity> mStack = new Vector<>();

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        if (mManager == null) {
            mManager = new ActivityManager();
        }

        return mManager;
    }

    public void onCreate(BaseActivity activity) {
        if (activity != null) {
            // Both ids are handled before the new page is pushed, so the unwinding never finishes
            // the page being created.
            String lastPageId = activity.getLastPageId();
            if (!TextUtils.isEmpty(lastPageId)) {
                goBackToActivityPage(activity, lastPageId);
            }

            String backPageId = activity.getBackPageId();
            if (!TextUtils.isEmpty(backPageId)) {
                goBackToActivityPage(activity, backPageId);
            }

            mStack.add(activity);
        }
    }

    public void onResume(BaseActivity activity) {

    }

    public void onPause(BaseActivity activity) {

    }

    public void onDestory(BaseActivity activity) {
        if (activity != null) {
            mStack.remove(activity);
        }
    }

    public void goBackToActivityPage(Context context, String backPageId) {
        if (context != null) {
            // With no id only one page closes: the given Activity, or otherwise the newest tracked
            // page, which needs a non-empty stack.
            if (TextUtils.isEmpty(backPageId)) {
                if (context instanceof Activity) {
                    ((Activity)context).finish();
                }
                else {
                    mStack.get(mStack.size() - 1).finish();
                }
            }
            else {
                List<Activity> willDestroy = new ArrayList<>();
                boolean activityFound = false;//找到第一个要返回的Activty

                for (BaseActivity activity : mStack) {
                    if (activityFound) {//多个相同页面，直接销毁多个
                        willDestroy.add(activity);
                        continue;
                    }

                    try {
                        String pageId = activity.getPageId();

                        // An id matches by prefix or as a regular expression over the whole id;
                        // with stack ids home_page, list, detail and backPageId "home", home_page
                        // matches and stays, while list and detail are collected for finishing.
                        if (pageId.startsWith(backPageId) || pageId.matches(backPageId)) {
                            activityFound = true;
                        } else {
                            activityFound = false;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                for (Activity activity : willDestroy) {
                    activity.finish();
                }
            }
        }
    }

    public void clearPageStack() {
        if (mStack != null && mStack.size() > 0) {
            for (Activity activity : mStack) {
                // finish only schedules destruction, so the later onDestory removals find the
                // stack already cleared.
                activity.finish();
            }

            mStack.clear();
        }
    }

    public Vector<BaseActivity> getPageStack() {
        return mStack;
    }

}
