/*
 * Starts a WeChat payment from a HybridModel passed in the intent and reports the result on
 * EventBus as a WechatPayEvent. onCreate checks the model and that WeChat is installed, builds a
 * PayReq from the model's data map and sends it. WeChat's answer comes back through handleIntent,
 * on launch or in onNewIntent, and lands in onResp, which posts the result and finishes. The
 * "isFrom" value is stored in shared preferences before sending and read back in onResp.
 * mSendStatus lets a back press before any response post a failure instead.
 */
package com.pribenix.wireless.velnedor.wxapi;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.pribenix.android.framework.APPEnvironment;
import com.pribenix.android.framework.base.BaseActivity;
import com.pribenix.android.framework.hybrid.HybridModel;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.event.AppHideEvent;
import com.pribenix.velnedor.event.WechatPayEvent;
import com.pribenix.velnedor.utils.SharedPreferencesUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 微信支付回调
 * 
 * */
public class WXPayEntryActivity extends BaseActivity implements
		IWXAPIEventHandler {

	private static final String TAG = "WXPayEntryActivity";
	private static final int STATUS_INIT = 0;
	private static final int STATUS_HIDE = 1;
	/**
	 * Payment parameters from the caller; the same object is returned inside every WechatPayEvent.
	 */
	private HybridModel mModel;
	private IWXAPI mAPI;
	/**
	 * Set once a WeChat response arrives; onBackPressed uses it to decide whether to report a
	 * failure.
	 */
	private boolean mSendStatus = false;

	private View mProgressView;
	/**
	 * STATUS_INIT or STATUS_HIDE; an AppHideEvent switches it to hide.
	 */
	private int mPayStatus;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A missing extra ends the activity at once with error code -1 and no model, before
		// EventBus registration.
		mModel = getIntent().getParcelableExtra(HybridModel.class.getName());

		if (mModel == null) {
			Toast.makeText(this, "微信支付失败，参数错误!", Toast.LENGTH_SHORT).show();
			EventBus.getDefault().post(new WechatPayEvent(false, -1, null));
			finish();
			return;
		}
		// An empty map is put in place so that the later get, clear and put calls on the data do
		// not hit null.
		if (mModel.getData() == null) {
			mModel.setData(new HashMap<>());
		}

		PackageInfo packageInfo = null;
		try {
			// Looks up WeChat's package; NameNotFoundException leaves packageInfo null and counts
			// as not installed.
			packageInfo = getPackageManager().getPackageInfo("com.tencent.mm", 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		if (packageInfo == null) {
			Toast.makeText(this, "微信支付失败，请先安装微信!", Toast.LENGTH_SHORT).show();
			// Clears the payment parameters so that the event carries only the "msg" entry, with
			// error code -1.
			mModel.getData().clear();
			mModel.getData().put("msg", "微信支付失败，没有安装微信!");
			EventBus.getDefault().post(new WechatPayEvent(false, -1, mModel));
			finish();
		}

		// Registration is needed for onEvent(AppHideEvent); the check avoids registering twice.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		mPayStatus = STATUS_INIT;

		setContentView(R.layout.wxentry_activity);

		mProgressView = findViewById(R.id.app_progress_bar);
		mProgressView.setVisibility(View.GONE);
		mAPI = WXAPIFactory.createWXAPI(this, APPEnvironment.getWeChatAPPID());
		mAPI.registerApp(APPEnvironment.getWeChatAPPID());

		// handleIntent may throw ClassCastException on an unexpected intent payload; the activity
		// then finishes.
		try {
			mAPI.handleIntent(getIntent(), this);
		} catch (ClassCastException e) {
			finish();
		}

		if (mModel != null && mModel.getData() != null) {
			// The data map must hold these keys as Strings (partnerId, prepayId, nonceStr,
			// timeStamp, paySign); a non-String value makes the cast throw.
			PayReq req = new PayReq();
			req.appId = APPEnvironment.getWeChatAPPID();
			req.partnerId = (String) mModel.getData().get("partnerId");
			req.prepayId = (String) mModel.getData().get("prepayId");
			req.nonceStr = (String) mModel.getData().get("nonceStr");
			req.timeStamp = (String) mModel.getData().get("timeStamp");
			// WeChat's payment request uses this fixed package value.
			req.packageValue = "Sign=WXPay";
			req.sign = (String) mModel.getData().get("paySign");

			mAPI.sendReq(req);
		}
		mSendStatus = false;
		
		// Stored in shared preferences so that onResp can attach it to the result event; an absent
		// key stores an empty string.
		if (mModel.getData().containsKey("isFrom")) {
			SharedPreferencesUtil.setParam(this, "isFrom", mModel.getData().get("isFrom"));
		}else {
			SharedPreferencesUtil.setParam(this, "isFrom", "");
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Replacing the intent keeps getIntent() in step with the callback WeChat just delivered.
		setIntent(intent);

		try {
			mAPI.handleIntent(intent, this);
		} catch (ClassCastException e) {
			finish();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The progress view is hidden again only after an AppHideEvent has arrived.
		if (mPayStatus == STATUS_HIDE) {
			mProgressView.setVisibility(View.GONE);
		}
	}

	public void onEvent(AppHideEvent event) {
		mPayStatus = STATUS_HIDE;
	}

	@Override
	public void onReq(BaseReq baseReq) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Marked first, so a back press during finishing does not post a second, failing event.
		mSendStatus = true;
		// Value saved in onCreate, with "" as the fallback when nothing was stored.
		String isFrom = (String) SharedPreferencesUtil.getParam(this, "isFrom", "");
		try {
			// errCode 0 is success; any other code is reported as a failure together with that
			// code.
			if (resp.errCode == 0) {
				Toast.makeText(this, "微信支付成功！", Toast.LENGTH_SHORT).show();
				EventBus.getDefault().post(
						new WechatPayEvent(true, resp.errCode, mModel,isFrom));
			} else {
				Toast.makeText(this, "微信支付失败！", Toast.LENGTH_SHORT).show();
				EventBus.getDefault().post(
						new WechatPayEvent(false, resp.errCode, mModel,isFrom));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Runs even when posting fails, since that exception is caught above.
		finish();
	}

	@Override
	public void onBackPressed() {
		// Without a response, leaving counts as a failure with code -1, so listeners are not left
		// waiting.
		if (!mSendStatus) {
			EventBus.getDefault().post(new WechatPayEvent(false, -1, mModel));
		}
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The early exit for a missing model never registered, so the check avoids unregistering
		// an unknown subscriber.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}
}
