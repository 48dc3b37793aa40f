// Stand-in for the Alipay SDK's PayTask (the served versions have no pay(String)). Billing: the
// stand-in never pays; every order comes back unpaid with resultStatus 6001 (user cancelled), in the
// result-string form the app's PayResult parser reads.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
