/*
 * Receives WeChat SDK callbacks for share requests and shows the outcome as a toast. Both the
 * launch intent and any later intent go through the same IWXAPI handler, which calls back onReq or
 * onResp here. Only a send-message response closes the activity.
 */
package com.pribenix.wireless.velnedor.wxapi;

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

/**
 * 微信分享回调
 * 
 */
public class WXEntryActivity extends BaseActivity implements
        IWXAPIEventHandler {        

   private IWXAPI mWXAPI;

        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);

                setContentView(R.layout.wxentry_activity);
              
                // The third argument asks the SDK to check the calling app's signature before
                // accepting callbacks.
                mWXAPI = WXAPIFactory.createWXAPI(this,
                                APPEnvironment.getWeChatAPPID(), true);
                mWXAPI.handleIntent(getIntent(), this);
        }
        
        @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A WeChat callback can arrive as a new intent to an existing instance; without this line
        // it would be lost.
        mWXAPI.handleIntent(intent, this);
    }

        @Override
        public void onReq(BaseReq baseReq) {
        }

        @Override
        public void onResp(BaseResp baseResp) {
            // 2: 发送消息到微信（分享）的响应
            if (baseResp.getType() == 2) {
                // 0 means shared and -2 means the user cancelled; every other code shows the
                // failure toast.
                switch (baseResp.errCode) {
                    case 0:
                        Toast.makeText(WXEntryActivity.this,"微信分享成功", Toast.LENGTH_SHORT).show();
                        break;
                    // 分享取消
                    case -2:
                        Toast.makeText(WXEntryActivity.this,"微信分享已取消", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(WXEntryActivity.this,"微信分享失败", Toast.LENGTH_SHORT).show();
                        break;
                }
                // Finishing happens only inside the send-message branch, so other response types
                // leave the activity open.
                finish();
            }
        }
}
