// Stand-in for the old WeChat SDK's BaseReq (com.tencent.mm.sdk is not served): a request to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
