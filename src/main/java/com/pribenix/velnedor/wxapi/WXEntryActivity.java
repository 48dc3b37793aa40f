/*
 * Receives callbacks from the WeChat SDK and reports the outcome of a share with a short toast.
 * onCreate builds the API client and passes the launching intent to it, and onNewIntent does the
 * same for later intents; the SDK then calls onReq or onResp on this activity.
 */
package com.pribenix.velnedor.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.pribenix.android.framework.APPEnvironment;
import com.pribenix.android.framework.base.BaseActivity;
import com.pribenix.velnedor.R;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
	
	private IWXAPI	mWXAPI;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wxentry_activity);
		mWXAPI = WXAPIFactory.createWXAPI(this,APPEnvironment.getWeChatAPPID(), true);
		mWXAPI.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// mWXAPI was set in onCreate, which runs before any onNewIntent.
		mWXAPI.handleIntent(intent, this);
	}

	/**
	 * Requests that start in WeChat are ignored.
	 */
	@Override
	public void onReq(BaseReq baseReq) {

	}

	@Override
	public void onResp(BaseResp baseResp) {
		// 2: response to a message sent to WeChat (share)
		if(baseResp.getType() == 2) {
			// Success and user cancel each get their own message; every other error code shows the
			// failure toast.
			switch (baseResp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				Toast.makeText(WXEntryActivity.this, "微信分享成功", Toast.LENGTH_SHORT).show();
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				Toast.makeText(WXEntryActivity.this, "微信分享已取消", Toast.LENGTH_SHORT).show();
				break;
			default:
				Toast.makeText(WXEntryActivity.this, "微信分享失败", Toast.LENGTH_SHORT).show();
				break;
			}
			// The activity closes only after a share response; other response types leave it open.
			finish();
		}
	}
}
