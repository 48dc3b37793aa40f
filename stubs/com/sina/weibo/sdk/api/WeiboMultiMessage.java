// Stand-in for the Weibo SDK's WeiboMultiMessage (the Weibo SDK is not served): a post of text, image
// and web page.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public WebpageObject mediaObject;
}
