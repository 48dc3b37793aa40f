/*
 * Turns navigation targets into screen launches and keeps the order addresses in shared
 * preferences. goOtherPage resolves a target string in a fixed order: first the login,
 * registration and user info URLs from AppConfig, then any http or https URL into WebViewActivity,
 * then the exact router keys declared here. Tab keys go through goMainTabPage, which switches the
 * tab of a running MainActivity or starts one with the tab id as an extra. The other methods start
 * the WeChat pay screen with the hybrid model, and save or read the town and city address entries
 * under separate preference keys.
 */
package com.pribenix.velnedor.helper;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RadioGroup;

import com.pribenix.android.framework.hybrid.HybridModel;
import com.pribenix.android.framework.utils.GsonUtils;
import com.pribenix.velnedor.AppConfig;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.common.MainActivity;
import com.pribenix.velnedor.common.login.LoginActivity;
import com.pribenix.velnedor.common.login.RegistryActivity;
import com.pribenix.velnedor.common.personal.PersonalDetailActivity;
import com.pribenix.velnedor.common.wallet.MyWalletActivity;
import com.pribenix.velnedor.common.web.WebViewActivity;
import com.pribenix.velnedor.entities.Location.CityStoreEntity;
import com.pribenix.velnedor.entities.Location.OrderAddress;
import com.pribenix.velnedor.utils.ConstantsUtil;
import com.pribenix.velnedor.utils.SharedPreferencesUtil;
import com.pribenix.velnedor.wxapi.WXPayEntryActivity;

/**
 * Activity的帮助类
 */

public class ActivityHelper {

	public final static String HOME_PAGE = "home_page";

	public final static String WALLET_PAGE = "wallet_page";

	public final static String MYINFO_PAGE = "myinfo_page";

	public final static String LOGIN_PAGE = "login_page";

	public final static String REGIST_PAGE = "regist_page";

	/**
	 * Router keys such as this one are matched by exact, case-sensitive string equality in
	 * goOtherPage.
	 */
	public final static String USER_INFO_ROUTER = "myUserInfo";

	public final static String CONTINUE_PAGE = "continueGoPage";

	public static final String MY_WALLET_ROUTER = "myWallet";

	public static final String MAIN_PAGE_ORDER_TAB = "mainPageOrderTab";

	public static final String MAIN_PAGE_PLAN_TAB = "mainPagePlanTab";

	public static final String MY_OIL_CARD_ROUTER = "myOilcard";

	public static final String MY_COUPON_ROUTER = "myCoupon";

	public final static int H5_LOGIN_CODE = 10;

	public final static int H5_REGIST_CODE = 11;

	/**
	 * 跳转H5页面
	 */
	public static void goOtherPage(Context context, String toUrl) {
		// A null context or a null or empty target does nothing.
		if (TextUtils.isEmpty(toUrl) || context == null) {
			return;
		}
		AppConfig.ConfigEntity appConfig = AppConfig.getAppConfig(context);
		// Config matches take precedence over the http check below, so a configured login URL that
		// starts with https opens LoginActivity, not a web page. With no config, only the generic
		// rules apply.
		if (appConfig != null) {
			if (toUrl.equals(appConfig.getHrefUrls().getLoginUrl())
					|| toUrl.equals(appConfig.getRouters().getLogin())) {// 登录页
				context.startActivity(new Intent(context, LoginActivity.class));
				return;
			} else if (toUrl.equals(appConfig.getHrefUrls().getRegistUrl())
					|| toUrl.equals(appConfig.getRouters().getRegist())) {// 注册页
				context.startActivity(new Intent(context, RegistryActivity.class));
				return;
			} else if (toUrl.equals(appConfig.getHrefUrls().getUserInfoUrl())) {// 用户信息页

				context.startActivity(new Intent(context, PersonalDetailActivity.class));
				return;
			}
		}

		// Any http or https URL not caught above opens in the web view; a target that matches
		// nothing here is ignored.
		if (toUrl.startsWith("http://") || toUrl.startsWith("https://")) {
			Intent intent = new Intent(context, WebViewActivity.class);
			intent.putExtra("linkUrl", toUrl);
			context.startActivity(intent);
		} else if (toUrl.equals(MY_WALLET_ROUTER)) {
			context.startActivity(new Intent(context, MyWalletActivity.class));
		} else if (toUrl.equals(USER_INFO_ROUTER)) {
			context.startActivity(new Intent(context, PersonalDetailActivity.class));
		} else if (toUrl.equals(MAIN_PAGE_ORDER_TAB)) {// 首页，我的订单
			goMainTabPage(context, R.id.tab_order);
		} else if (toUrl.equals(MAIN_PAGE_PLAN_TAB)) {
			goMainTabPage(context, R.id.tab_plan);
		} else if (toUrl.equals(MY_OIL_CARD_ROUTER)) {// 我的油卡
			// The oil card and coupon keys open config-supplied URLs with a visible title, and do
			// nothing when no config can be loaded.
			AppConfig.ConfigEntity config = AppConfig.getAppConfig(context);
			if (config != null) {
				Intent intent = new Intent(context, WebViewActivity.class);
				intent.putExtra("linkUrl", config.getHrefUrls().getMyOilcardUrl());
				intent.putExtra("titleStr", config.getShowTitles().getOilCard());
				intent.putExtra("showTitle", true);
				context.startActivity(intent);
			}
		} else if (toUrl.equals(MY_COUPON_ROUTER)) {// 我的优惠券
			AppConfig.ConfigEntity config = AppConfig.getAppConfig(context);
			if (config != null) {
				Intent intent = new Intent(context, WebViewActivity.class);
				intent.putExtra("linkUrl", config.getHrefUrls().getMyCouponUrl());
				intent.putExtra("titleStr", config.getShowTitles().getCoupon());
				intent.putExtra("showTitle", true);
				context.startActivity(intent);
			}
		}
	}

	/**
	 * 一级页面跳转
	 */
	public static void goMainTabPage(Context context, int checkedId) {
		// Only the five main tab ids are accepted; any other id is ignored without error.
		if ((checkedId == R.id.tab_home) || (checkedId == R.id.tab_buycar) || (checkedId == R.id.tab_plan)
				|| (checkedId == R.id.tab_order) || (checkedId == R.id.tab_my)) {
			// An already-open MainActivity switches tab in place; from any other context, a new
			// MainActivity receives the id under the RadioGroup class name key.
			if (context instanceof MainActivity) {
				((MainActivity) context).checkTabGroup(checkedId);
			} else {
				Intent intent = new Intent(context, MainActivity.class);
				intent.putExtra(RadioGroup.class.getName(), checkedId);
				context.startActivity(intent);
			}
		}
	}

	/**
	 * 一级页面跳转
	 */
	public static void goMainTabPage(Context context, int checkedId, CityStoreEntity csEntity) {
		if ((checkedId == R.id.tab_home) || (checkedId == R.id.tab_buycar) || (checkedId == R.id.tab_plan)
				|| (checkedId == R.id.tab_order) || (checkedId == R.id.tab_my)) {
			// csEntity is not passed on when switching in place; it reaches MainActivity only as
			// an extra of a newly started one, keyed by the CityStoreEntity simple name.
			if (context instanceof MainActivity) {
				((MainActivity) context).checkTabGroup(checkedId);
			} else {
				Intent intent = new Intent(context, MainActivity.class);
				intent.putExtra(RadioGroup.class.getName(), checkedId);
				intent.putExtra(CityStoreEntity.class.getSimpleName(), csEntity);
				context.startActivity(intent);
			}
		}
	}

	/**
	 * 微信支付
	 */
	public static boolean startWeChatPay(Context context, HybridModel mdl) {
		// Returns true once the pay activity is started, and false when the context or model is
		// null.
		boolean flag = false;

		if (context != null && mdl != null) {
			Intent intent;
			if ("com.pribenix.velnedor".equals("com.pribenix.velnedor")) {
				intent = new Intent(context, WXPayEntryActivity.class);
				// The model is passed under the HybridModel class name as the extra key.
				intent.putExtra(HybridModel.class.getName(), mdl);
			} else {
				intent = new Intent(context, com.pribenix.wireless.velnedor.wxapi.WXPayEntryActivity.class);
				intent.putExtra(HybridModel.class.getName(), mdl);
			}
			context.startActivity(intent);
			flag = true;
		}

		return flag;
	}

	/**
	 * 保存订单门店地址
	 */
	public static Object saveOrderTownAddress(Context context, String provice, String proviceId, String city, String cityId, String town, String townId) {

		OrderAddress mOrder = new OrderAddress();
		mOrder.setProvince(provice);
		mOrder.setProvinceId(proviceId);
		mOrder.setCity(city);
		mOrder.setCityId(cityId);
		mOrder.setTown(town);
		mOrder.setTownId(townId);

		GsonUtils.toJson(mOrder);

		// Each call replaces the stored entry; a city saved with saveOrderCityAddress uses a
		// different key and is left untouched.
		SharedPreferencesUtil.setParam(context, ConstantsUtil.TOWNADDERS, mOrder);

		return mOrder;
	}

	/**
	 * 获取订单门店地址
	 */
	public static String getOrderTownAddress(Context context) {

		// Returns the empty string when nothing has been stored under the key.
		return (String) SharedPreferencesUtil.getParam(context, ConstantsUtil.TOWNADDERS, "");
	}

	/**
	 * 保存当前城市
	 */
	public static Object saveOrderCityAddress(Context context, String provice, String proviceId, String city, String cityId) {

		OrderAddress mOrder = new OrderAddress();
		mOrder.setProvince(provice);
		mOrder.setProvinceId(proviceId);
		mOrder.setCity(city);
		mOrder.setCityId(cityId);

		GsonUtils.toJson(mOrder);

		SharedPreferencesUtil.setParam(context, ConstantsUtil.CITYADDRESS, mOrder);

		return mOrder;
	}

	/**
	 * 获取当前城市
	 */
	public static String getOrderCityAddress(Context context) {

		return (String) SharedPreferencesUtil.getParam(context, ConstantsUtil.CITYADDRESS, "");
	}

}
