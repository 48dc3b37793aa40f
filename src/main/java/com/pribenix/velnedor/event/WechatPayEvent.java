/*
 * Carries a payment outcome: a success flag, a numeric pay code and the HybridModel of the
 * request. The optional public isFrom tag is set only by the four-argument constructor and stays
 * null with the three-argument one.
 */
package com.pribenix.velnedor.event;

import com.pribenix.android.framework.hybrid.HybridModel;

public class WechatPayEvent {

    /**
     * This false initializer is always overwritten, because both constructors assign the flag.
     */
    private boolean mPaySuccess = false;
    private int mPayCode;
    private HybridModel mModel;
    public String isFrom;

    public WechatPayEvent(boolean status, int payCode, HybridModel model) {
        mPaySuccess = status;
        mPayCode = payCode;
        mModel = model;
    }
    public  WechatPayEvent(boolean status, int payCode, HybridModel model,String isfrom){
        this.mPaySuccess=status;
        this.mPayCode=payCode;
        this.mModel=model;
        this.isFrom=isfrom;
    }
    public HybridModel getHybridModel() {
        return mModel;
    }

    public boolean isPaySuccess() {
        return mPaySuccess;
    }

    public int getPayCode() {
        return mPayCode;
    }
}
