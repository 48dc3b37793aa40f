/*
 * String event keys that EventRecorder writes as the action of each recorded event, such as
 * pageShow and pageEnd from activity lifecycle callbacks and click for view clicks.
 */
package com.pribenix.android.framework.statistic;

public class EventKey {
    // 启动
    public final static String APP_START = "appStart";
    // 退出
    public final static String APP_END = "appEnd";
    // 切换到前台
    public final static String APP_FRONT = "appFront";
    // 切换到后台
    public final static String APP_BACK = "appBack";
    // 页面展示
    public final static String PAGE_SHOW = "pageShow";
    // 页面离开
    public final static String PAGE_END = "pageEnd";
    // 点击事件
    public final static String CLICK = "click";
}
