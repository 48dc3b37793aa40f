// Stand-in for the Weibo SDK's WeiboException (the Weibo SDK is not served).
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
}
