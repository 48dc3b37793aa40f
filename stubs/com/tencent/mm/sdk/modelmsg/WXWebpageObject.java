// Stand-in for the old WeChat SDK's WXWebpageObject (com.tencent.mm.sdk is not served): a web page link.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {
    public String webpageUrl;
}
