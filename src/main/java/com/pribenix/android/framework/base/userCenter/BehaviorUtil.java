/*
 * Turns a failed call's server behavior into a long toast when its type is "TOAST" and its content
 * non-empty; any other behavior is ignored.
 */
package com.pribenix.android.framework.base.userCenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.pribenix.android.framework.base.BaseApplication;
import com.pribenix.android.framework.network.response.BehaviorBean;
import com.pribenix.android.framework.network.response.CallException;

public class BehaviorUtil {

    public static void dealBehavior(CallException call){
        // call must not be null; the application context lets the toast show without an activity.
        if(call.getBehaviorBean() !=null){
            BehaviorBean behaviorBean = call.getBehaviorBean();
            if(TextUtils.equals(behaviorBean.getType(),"TOAST")&&!TextUtils.isEmpty(behaviorBean.getContent())){
                Toast.makeText(BaseApplication.getAppCtx(), behaviorBean.getContent(), Toast.LENGTH_LONG).show();
            }
        }
    }

}
