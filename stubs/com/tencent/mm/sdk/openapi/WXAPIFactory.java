// Stand-in for the old WeChat SDK's WXAPIFactory (com.tencent.mm.sdk is not served). As WeChat does,
// a request is answered by starting the app's <package>.wxapi.WXEntryActivity (or WXPayEntryActivity
// for pay) with the response, which handleIntent hands to the activity's IWXAPIEventHandler.
// A share comes back done; a pay order comes back unpaid (user cancelled): this is billing. Without
// WeChat on the device nothing is sent and sendReq returns false.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
    private static final String EXTRA_TYPE = "_wxapi_resp_type";
    private static final String EXTRA_ERR_CODE = "_wxapi_resp_errcode";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new WXAPI(context);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXAPI(context);
    }

    private static class WXAPI implements IWXAPI {
        private final Context mContext;

        WXAPI(Context context) {
            mContext = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            try {
                mContext.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            } catch (android.content.pm.PackageManager.NameNotFoundException e) {
                return false;
            }
            boolean pay = req instanceof PayReq;
            mContext.startActivity(new Intent()
                    .setClassName(mContext, mContext.getPackageName() + (pay ? ".wxapi.WXPayEntryActivity" : ".wxapi.WXEntryActivity"))
                    .putExtra(EXTRA_TYPE, req.getType())
                    .putExtra(EXTRA_ERR_CODE, pay ? BaseResp.ErrCode.ERR_USER_CANCEL : BaseResp.ErrCode.ERR_OK)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
                return false;
            }
            handler.onResp(new BaseResp(intent.getIntExtra(EXTRA_TYPE, 0), intent.getIntExtra(EXTRA_ERR_CODE, 0)));
            return true;
        }
    }
}
