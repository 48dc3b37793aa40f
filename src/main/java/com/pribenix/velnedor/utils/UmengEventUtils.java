/*
 * Holds the analytics event ids used on the home, phone login, registration, forgotten-password
 * and password-login screens, and forwards events to MobclickAgent. Callers pass one of these
 * constants as the id. Passed alone, it counts a tap; passed with a map, the string attributes are
 * recorded alongside the event.
 */
package com.pribenix.velnedor.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class UmengEventUtils {


    //主页
    public static String LOCATIONID = "locationid";
    public static String CLOSECAST = "closecastid";
    public static String SPECILA_SALES_TITLE = "special_sales_id";
    public static String SPECILA_SALES_LEFT = "special_sales_left_id";
    public static String SPECILA_SALES_RIGHT = "special_sales_right_id";
    public static String REFUND_NOTTICE = "refund_notice_id";
    public static String WARRANTY_SERVICES = "warranty_services_id";
    public static String TALKPHONE = "talk_phone_id";
    public static String USERPROTOCOL = "userprotocol_id";

    //手机登录
    public static String MOBILEGETCODE = "mobilegetcode";
    public static String MOBILEGVOICEETCODE = "mobile_voice_getcode";
    public static String CLOSELOGINACTIIVITY = "close_login_activitity";
    public static String STARTREGEISTACTIIVITY = "start_regist_activity";
    public static String STARTPASSWORDACTIVITY = "start_password_activity";
    public static String MOBILELOGIN = "mobile_login";

    //注册
    public static String REGISRGETVOCIECODE = "regist_get_voice_code";
    public static String REGISTGETCODE = "regist_get_code";
    public static String REGISTLOGIN = "regist_login_id";
    public static String REGISTUSERPROTOCOL = "regist_userprotocol_id";

    //忘记密码
    public static String FORGETPWDGETCODE = "forget_pwd_get_code";
    public static String FORGETPWDGETVOICECODE = "forget_pwd_get_voice_code";
    public static String FORGET_PWD_LOGIN = "forget_pwd_login";

    //密码登录
    public static String PASSWORD_LOGIN = "password_login";
    public static String PASSWORD_FORGETACTIVITY = "password_forget_activity";



    /**
     * 每次点击 统计直接传入对应的id  不传map的
     */
    public static void onEventId(Context context , String id){
        // Context and id are handed to MobclickAgent unchanged.
        MobclickAgent.onEvent(context, id);
    }


    /**
     * 点击 如果需要保存属性 用这个 传入map
     */
    public static void onEventMap(Context context , String id , Map<String ,String > map){
        // The map's keys and values are sent as attributes of this one occurrence of the event.
        MobclickAgent.onEvent(context, id , map);
    }


}
