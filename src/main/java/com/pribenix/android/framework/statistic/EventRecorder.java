/*
 * Turns app, page and click activity into UBTPageEvent objects and posts each one on the default
 * EventBus. initEventReport must run first. It starts UBTService and registers memory and activity
 * lifecycle callbacks once, so resumes and pauses become page-show and page-end events and hiding
 * the UI becomes an app-end event. The public onEvent and onClickEvent overloads reduce an
 * Activity, Fragment or View to a caller class. They all funnel into one private onEvent, which
 * builds the page from the caller's PageEvent annotation or, with auto-record on, from its class
 * names. The shared static state is the annotation cache, the background flag and the auto-record
 * switch.
 */
package com.pribenix.android.framework.statistic;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.pribenix.android.framework.APPEnvironment;
import com.pribenix.android.framework.base.BaseActivity;
import com.pribenix.android.framework.base.BaseFragment;
import com.pribenix.android.framework.utils.LogUtils;
import com.pribenix.android.framework.utils.ViewUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

public class EventRecorder {
    public static final String TAG = "ubt";
    /**
     * Caches each class's PageEvent lookup, and the weak keys let unloaded classes drop out. A
     * class without the annotation is stored with a null value, which get cannot tell apart from a
     * missing entry, so its reflective lookup runs again on every call.
     */
    private static WeakHashMap<Class, PageEvent> mPageCache = new WeakHashMap<Class, PageEvent>();

    /**
     * Used only as a once-only guard: when it is non-null, a repeat initEventReport call still
     * starts the service but registers no further callbacks.
     */
    private static Object mLifecycleCallbacks;
    /**
     * Set when the UI is hidden and cleared by the next activity resume, which is how a return to
     * the foreground is detected.
     */
    private static boolean isAppInBackground = false;
    /**
     * When true, pages without a usable PageEvent annotation are still recorded under their class
     * names.
     */
    private static boolean isAutoRecord = false;

    /**
     * The service start runs on every call, outside the registration guard below.
     */
    public static void initEventReport(Context context) {
        Intent intent = new Intent(context, UBTService.class);
        context.startService(intent);
        if (mLifecycleCallbacks == null) {
            ComponentCallbacks2 callbacks = new ComponentCallbacks2() {
                @Override
                public void onTrimMemory(int level) {
                    LogUtils.i("PageEvent", "onTrimMemory, level:" + level);
                    // TRIM_MEMORY_UI_HIDDEN arrives when all of the app's UI has left the screen,
                    // so this branch treats it as the move to the background: it posts appEnd,
                    // marks the flag and stops the service.
                    if (level == android.content.ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
                        //回到了后台
                        flushAppEvent(APPEnvironment.getPackageName(), EventKey.APP_END);
                        // Read in onActivityResumed; without it, the service stopped below would
                        // not be started again when the user returns.
                        isAppInBackground = true;
                        Intent intent = new Intent(context, UBTService.class);
                        context.stopService(intent);
                    }
                }

                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    LogUtils.i("PageEvent", "onConfigurationChanged");
                }

                @Override
                public void onLowMemory() {
                    LogUtils.i("PageEvent", "onLowMemory");
                }
            };
            context.registerComponentCallbacks(callbacks);
            Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    LogUtils.i("PageEvent", "onActivityCreated");
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    LogUtils.i("PageEvent", "onActivityStarted");

                }

                @Override
                public void onActivityResumed(Activity activity) {
                    LogUtils.i("PageEvent", "onActivityResumed, isAppInBackground:" + isAppInBackground);
                    // On the first resume after the UI was hidden, the service is restarted with
                    // the "app_font" extra set to true. The flag is cleared so that later resumes
                    // while in the foreground do not restart it.
                    if (isAppInBackground) {
                        isAppInBackground = false;
                        if (activity != null) {
                            Intent intent = new Intent(activity, UBTService.class);
                            intent.putExtra("app_font", true);
                            activity.startService(intent);
                        }
                    }
                    // Each resume records a page show, and exceptions are caught and printed so
                    // that a statistics failure cannot break the activity's lifecycle dispatch.
                    try {
                        onEventPageShow(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    LogUtils.i("PageEvent", "onActivityPaused");
                    // Pause mirrors resume, so an activity recorded on show is recorded on end
                    // under the same annotation and auto-record rules.
                    try {
                        onEventPageEnd(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    LogUtils.i("PageEvent", "onActivityStopped");
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    LogUtils.i("PageEvent", "onActivitySaveInstanceState");
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    LogUtils.i("PageEvent", "onActivityDestroyed");
                }
            };
            // Assigned before the instanceof check, so if the application context is not an
            // Application, the activity callbacks are never registered and later calls do not
            // retry.
            mLifecycleCallbacks = activityLifecycleCallbacks;
            Context app = context.getApplicationContext();
            if (app instanceof Application) {
                ((Application) app).registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
            }

        }
    }

    /**
     * APP事件上传
     */
    public static void flushAppEvent(@NonNull String packName, String eventId) {
        // The app itself is the page: the package name is the page id, the app name is the page
        // name, and there is a single action whose name and action are both eventId, e.g.
        // appEnd/appEnd.
        UBTPageEvent event = new UBTPageEvent();
        event.setPageId(packName);
        event.setPageName(APPEnvironment.getAppName());
        event.setProductId(APPEnvironment.getProductid());
        event.setUbtData(new ArrayList<UBTActionEevnt>());
        event.getUbtData().add(getEventActionInfo(eventId, eventId));
        flushUBTPageEvent(event);
    }

    /**
     * 页面事件上传
     * 页面展示
     */
    public static void onEventPageShow(Activity activity) {
        // Resolves the annotation through the shared cache; createUBTPageEvent repeats this lookup
        // for the same class further down.
        Class<?> clz = activity.getClass();
        PageEvent annot = mPageCache.get(clz);
        if (annot == null) {
            annot = clz.getAnnotation(PageEvent.class);
            mPageCache.put(clz, annot);
        }
        String pageEventParams = null;
        // Page-level parameters come from BaseActivity only, and later replace the annotation's
        // parameters if non-empty.
        if (activity instanceof BaseActivity) {
            pageEventParams = ((BaseActivity) activity).getPageEventParams();
        }
        // An annotation with a pageName wins; otherwise the page is recorded only with auto-record
        // on. Example: an unannotated com.example.MainActivity with auto-record on yields target
        // "MainActivity", page id "com.example.MainActivity" and page name "MainActivity". With
        // auto-record off, it records nothing.
        if (annot != null && !TextUtils.isEmpty(annot.pageName())) {
            onEvent(activity.getClass(), annot.pageName(), EventKey.PAGE_SHOW, pageEventParams, null);
        } else if (isAutoRecord) {
            onEvent(activity.getClass(), activity.getClass().getSimpleName(), EventKey.PAGE_SHOW, pageEventParams, null);
        }
    }

    /**
     * 页面事件上传
     * 页面离开
     */
    public static void onEventPageEnd(Activity activity) {
        Class<?> clz = activity.getClass();
        PageEvent annot = mPageCache.get(clz);
        if (annot == null) {
            annot = clz.getAnnotation(PageEvent.class);
            mPageCache.put(clz, annot);
        }
        String pageEventParams = null;
        if (activity instanceof BaseActivity) {
            pageEventParams = ((BaseActivity) activity).getPageEventParams();
        }
        // Same choice as in onEventPageShow. If an annotation exists but its pageName is empty and
        // auto-record is on, the target is the simple class name while the page id and name still
        // come from the annotation, so the page name is empty.
        if (annot != null && !TextUtils.isEmpty(annot.pageName())) {
            onEvent(activity.getClass(), annot.pageName(), EventKey.PAGE_END, pageEventParams, null);
        } else if (isAutoRecord) {
            onEvent(activity.getClass(), activity.getClass().getSimpleName(), EventKey.PAGE_END, pageEventParams, null);
        }
    }

    /**
     * 页面内的事件上传
     * 点击事件
     */
    public static void onClickEvent(Activity activity, String target) {
        onEvent(activity, target, EventKey.CLICK);
    }

    /**
     * 页面事件上传
     */
    public static void onEvent(Activity activity, String target, String eventAction) {
        // A null activity is ignored; the activity's class is the caller whose annotation names
        // the page.
        if (activity != null) {
            Class<?> clazz = activity.getClass();
            onEvent(clazz, target, eventAction);
        }
    }

    /**
     * @param parameter   页面级参数
     */
    public static void onEvent(Activity activity, String target, String eventAction, String parameter) {
        // The String parameter becomes the page-level parameters, not per-action params.
        if (activity != null) {
            onEvent(activity.getClass(), target, eventAction, parameter, null);
        }
    }

    /**
     * 页面事件上传
     *
     * @param params      自定义参数
     */
    public static void onEvent(Activity activity, String target, String eventAction, Map<String, Object> params) {
        if (activity != null) {
            Class<?> clazz = activity.getClass();
            onEvent(clazz, target, eventAction, params);
        }
    }

    /**
     * 页面事件上传
     */
    public static void onEvent(Fragment fragment, String target, String eventAction, Map<String, Object> params) {
        // Fragment events are attributed to the fragment's own class, so its PageEvent annotation,
        // not the host activity's, names the page.
        if (fragment != null) {
            Class<?> clazz = fragment.getClass();
            onEvent(clazz, target, eventAction, params);
        }
    }

    /**
     * view 点击
     * 上传
     */
    public static void onClickEvent(View view, String target) {
        onEvent(view, target, EventKey.CLICK);
    }

    /**
     * view 点击
     * 上传
     */
    public static void onClickEvent(View view) {
        // The target is derived from the view; if the view has neither text nor an entry name, the
        // target is empty and the core onEvent drops the event.
        onEvent(view, getViewRecordName(view), EventKey.CLICK);
    }

    /**
     * 获取view名称
     */
    private static String getViewRecordName(View view) {
        // View text is preferred, and the resource entry name is the fallback when the text is
        // empty.
        String name = ViewUtils.getViewText(view);
        if (TextUtils.isEmpty(name)) {
            name = ViewUtils.getViewEntryName(view);
        }
        return name;
    }

    /**
     * view 点击，派发到指定的类上
     * 上传
     */
    public static void onClickEvent(Class<?> clazz, View view) {
        // Lets a click be charged to a chosen class, such as a fragment, instead of the view's
        // context.
        onEvent(clazz, getViewRecordName(view), EventKey.CLICK);
    }

    /**
     * view 事件上传
     */
    public static void onEvent(View view, String target, String eventAction) {
        if (view != null) {
            // The page is the class of the view's context: the activity's class when that context
            // is the activity itself, or the wrapper's class when the context wraps it.
            Class<?> clazz = view.getContext().getClass();
            onEvent(clazz, target, eventAction);
        }
    }

    /**
     * 页面内的事件上传
     * 点击事件
     */
    public static void onClickEvent(Fragment fragment, String target) {
        onEvent(fragment, target, EventKey.CLICK);
    }

    /**
     * 页面内的事件上传
     * 点击事件
     */
    public static void onEvent(Fragment fragment, String target, String eventAction) {
        if (fragment != null) {
            Class<?> clazz = fragment.getClass();
            onEvent(clazz, target, eventAction);
        }
    }

    /**
     * 页面内的事件上传
     * 点击事件
     * 上报参数
     */
    public static void onEvent(Fragment fragment, String target, String eventAction, String param) {
        if (fragment != null) {
            // The String param becomes the page-level parameters, overriding the fragment
            // annotation's parameters when non-empty.
            onEvent(fragment.getClass(), target, eventAction, param, null);
        }
    }

    /**
     * 页面事件上传
     */
    private static void onEvent(Class<?> caller, String target, String eventAction) {
        onEvent(caller, target, eventAction, null);
    }

    /**
     * 页面事件上传
     */
    private static void onEvent(Class<?> caller, String target, String eventAction,
                                Map<String, Object> params) {
        onEvent(caller, target, eventAction, null, params);
    }

    /**
     * 页面事件上传
     */
    private static void onEvent(Class<?> caller, String target, String eventAction, String pageEventParams,
                                Map<String, Object> params) {
        // Central sink for the event overloads: a null caller or an empty target or action drops
        // the event silently. Otherwise exactly one action is attached to a fresh page event and
        // posted, so each call produces its own UBTPageEvent.
        if (caller != null && !TextUtils.isEmpty(target) && !TextUtils.isEmpty(eventAction)) {
            UBTPageEvent event = createUBTPageEvent(caller, pageEventParams);
            event.getUbtData().add(getEventActionInfo(target, eventAction, params));
            flushUBTPageEvent(event);
        }
    }

    /**
     * Used by the fragment paths, which apply BaseFragment parameters themselves after this
     * returns.
     */
    private static UBTPageEvent createUBTPageEvent(Class<?> caller) {
        return createUBTPageEvent(caller, null);
    }

    private static UBTPageEvent createUBTPageEvent(Class<?> caller, String pageEventParams) {
        UBTPageEvent event = new UBTPageEvent();
        event.setUbtData(new ArrayList<UBTActionEevnt>());
        // Same cached lookup as in the page methods; on the lifecycle paths, this second lookup
        // hits the cache for annotated classes.
        PageEvent annot = mPageCache.get(caller);
        if (annot == null) {
            annot = caller.getAnnotation(PageEvent.class);
            mPageCache.put(caller, annot);
        }
        event.setProductId(APPEnvironment.getProductid());
        // Any annotation, even one with empty fields, fills page id, name and parameters.
        // Auto-record fills only id and name from the class. With neither, only the product id and
        // the action are set.
        if (annot != null) {
            event.setPageId(annot.pageId());
            event.setPageName(annot.pageName());
            event.setParameters(annot.parameters());
        } else if (isAutoRecord) {
            event.setPageId(caller.getName());
            event.setPageName(caller.getSimpleName());
        }
        // Non-empty runtime parameters overwrite the annotation's static ones, while a null or
        // empty string keeps them.
        if (!TextUtils.isEmpty(pageEventParams)) {
            event.setParameters(pageEventParams);
        }
        return event;
    }

    private static UBTActionEevnt getEventActionInfo(String name, String action) {
        return getEventActionInfo(name, action, null);
    }

    private static UBTActionEevnt getEventActionInfo(String name, String action,
                                                     Map<String, Object> params) {

        UBTActionEevnt actionEevnt = new UBTActionEevnt();
        actionEevnt.setName(name);
        actionEevnt.setAction(action);
        // The timestamp is taken when the action is built, as milliseconds since the epoch in
        // decimal string form.
        actionEevnt.setTimemills(String.valueOf(System.currentTimeMillis()));
        // A null or empty map leaves params unset rather than storing an empty map.
        if (params != null && !params.isEmpty()) {
            actionEevnt.setParams(params);
        }
        return actionEevnt;
    }

    private static void flushUBTPageEvent(UBTPageEvent event) {
        // Events are not queued or stored here; they go only to subscribers of UBTPageEvent on the
        // default EventBus.
        if (event != null) {
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Takes effect on the next recorded event, and the cache is unaffected because it stores
     * annotations, not recording decisions.
     */
    public static void setAutoRecord(boolean autoRecord) {
        isAutoRecord = autoRecord;
    }

    public static void onFragmentPageShow(Fragment fragment) {
        if (fragment != null) {
            // Reads the annotation directly rather than through the cache, and needs a non-empty
            // pageName with no auto-record fallback, so this method never records an unannotated
            // fragment.
            PageEvent pageEvent = fragment.getClass().getAnnotation(PageEvent.class);
            if (pageEvent != null && !TextUtils.isEmpty(pageEvent.pageName())) {
                UBTPageEvent event = createUBTPageEvent(fragment.getClass());
                // BaseFragment parameters override the annotation's after the page event is built.
                if (fragment instanceof BaseFragment) {
                    String pageEventParams = ((BaseFragment) fragment).getPageEventParams();
                    if(!TextUtils.isEmpty(pageEventParams)) {
                        event.setParameters(pageEventParams);
                    }
                }
                // The target is the page name, matching what onEventPageShow uses for annotated
                // activities.
                event.getUbtData().add(getEventActionInfo(pageEvent.pageName(), EventKey.PAGE_SHOW));
                flushUBTPageEvent(event);
            }
        }
    }

    public static void onFragmentPageEnd(Fragment fragment) {
        if (fragment != null) {
            // Mirror of onFragmentPageShow with pageEnd; the same annotation check decides both,
            // so shows and ends pair up.
            PageEvent pageEvent = fragment.getClass().getAnnotation(PageEvent.class);
            if (pageEvent != null && !TextUtils.isEmpty(pageEvent.pageName())) {
                UBTPageEvent event = createUBTPageEvent(fragment.getClass());
                if (fragment instanceof BaseFragment) {
                    String pageEventParams = ((BaseFragment) fragment).getPageEventParams();
                    if(!TextUtils.isEmpty(pageEventParams)) {
                        event.setParameters(pageEventParams);
                    }
                }
                event.getUbtData().add(getEventActionInfo(pageEvent.pageName(), EventKey.PAGE_END));
                flushUBTPageEvent(event);
            }
        }
    }
}
