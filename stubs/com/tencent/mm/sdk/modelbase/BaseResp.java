// Stand-in for the old WeChat SDK's BaseResp (com.tencent.mm.sdk is not served): WeChat's answer to a
// request, of the request's type (2 share, 5 pay).
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
    private final int type;

    public BaseResp(int type, int errCode) {
        this.type = type;
        this.errCode = errCode;
    }

    public int getType() {
        return type;
    }
}
