/*
 * Builds share messages for WeChat chats, WeChat Moments and Sina Weibo from the title, content,
 * link and optional image URL stored by setShareInfo, which must run before any handle method.
 * Each public handle method either takes the cached default thumbnail from getShareImg or asks
 * BitmapManager to load the image URL into a Picasso Target. The Target's callbacks then pass the
 * loaded bitmap, or the default one on failure, to the matching sender. WeChat images are shrunk
 * to fit a 100x100 box, and scaleToMiniBitmap makes transparent pixels opaque. For Weibo without
 * its app installed, an OAuth token kept in default SharedPreferences is sent with the request and
 * replaced after a successful auth.
 */
package com.pribenix.android.framework.share;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.Utility;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.pribenix.android.framework.APPEnvironment;
import com.pribenix.android.framework.helper.BitmapManager;
import com.pribenix.android.framework.hybrid.HybridUtil;
import com.pribenix.android.framework.update.UpgradeResHelper;
import com.pribenix.android.framework.utils.LogUtils;

/**
 * 微信分享辅助
 */
public class ShareHelper {
    public static final int SHARE_WEIXIN = 0;
    public static final int SHARE_FRIEND = 1;
    public static final int SHARE_WEIBO = 2;

    /**
     * Bounding box for WeChat thumbnails and the size of the blank fallback image in getShareImg.
     */
    private static final int WIDTH = 100;
    private static final int HEIGHT = 100;

    private String mTitle;
    private String mContent;
    private String mLink;
    private String mImgLink;
    /**
     * Default thumbnail, built on the first getShareImg call and reused by every later share from
     * this instance.
     */
    private Bitmap mShareImg;
    private Context mContext;
    /**
     * Default shared preferences that hold the saved Weibo token fields.
     */
    SharedPreferences mPreferences;

    public ShareHelper(Context context, String title, String content, String link) {
        this(context);
        // The image link is empty here, so the handle methods use the default thumbnail and never
        // start a network load.
        setShareInfo(title, "", content, link);
    }

    public ShareHelper(Context context) {
        this.mContext = context;
        mBitmapManager = BitmapManager.getInstance(context);
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void setShareInfo(String title, String imgLink, String content, String link) {
        this.mTitle = title;
        this.mContent = content;
        // Local file links are replaced with an online URL from UpgradeResHelper, so the shared
        // link does not point to a file on this device.
        if (HybridUtil.isFileUrl(link)) {
            this.mLink = UpgradeResHelper.getInstance().insteadFileUrl2OnlineUrl(link);
        } else {
            this.mLink = link;
        }
        this.mImgLink = imgLink;
        LogUtils.d(ShareHelper.class.getSimpleName(), "share link:" + mLink);
    }

    public void handleShareSinaWeibo() {
        // With no image URL the default thumbnail is used at once; otherwise the send happens
        // later, in a Target callback.
        if (TextUtils.isEmpty(mImgLink)) {
            handleShareSinaWeibo(getShareImg());
        } else {

            Target target = new Target() {
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                    // This path only makes transparent pixels opaque and keeps the loaded image's
                    // full size, unlike the WeChat paths, which also shrink it.
                    handleShareSinaWeibo(scaleToMiniBitmap(bitmap));
                }

                public void onBitmapFailed(Drawable errorDrawable) {
                    handleShareSinaWeibo(getShareImg());
                }

                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            };
            mBitmapManager.bindTarget(target, mImgLink);
        }
    }

    public void handleShareSinaWeibo(Bitmap bitmap) {
        // mContext must be an Activity here, or this cast throws ClassCastException.
        IWeiboShareAPI weiboShareAPI = WeiboShareSDK.createWeiboAPI((Activity) mContext, APPEnvironment.getWBAPPKey());
        weiboShareAPI.registerApp();

        WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
        TextObject textObject = new TextObject();
        // For example, title "A" and content "B" give the text "A\nB".
        textObject.text = String.format("%s\n%s", mTitle, mContent);
        weiboMultiMessage.textObject = textObject;

        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bitmap);
        weiboMultiMessage.imageObject = imageObject;

        WebpageObject webpageObject = new WebpageObject();
        webpageObject.actionUrl = mLink;
        webpageObject.identify = Utility.generateGUID();
        webpageObject.title = mTitle;
        webpageObject.description = mContent;
        // The webpage thumbnail is always the default image, whatever bitmap was passed in.
        Bitmap shareImg = getShareImg();
        webpageObject.setThumbImage(shareImg);
        weiboMultiMessage.mediaObject = webpageObject;

        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // The current time in milliseconds serves as the request's transaction id.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMultiMessage;
        boolean isInstall = weiboShareAPI.isWeiboAppInstalled();
        // Without the Weibo app, the request goes through the auth overload, carrying the AuthInfo
        // and any saved token.
        if (false == isInstall) {
            AuthInfo authInfo = new AuthInfo(mContext, APPEnvironment.getWBAPPKey(),
                    "https://api.weibo.com/oauth2/default.html",
                    "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
            // readAccessToken returns a token with empty fields when nothing was saved, so token
            // may be an empty string.
            Oauth2AccessToken accessToken = readAccessToken(mContext);
            String token = "";
            if (accessToken != null) {
                token = accessToken.getToken();
            }

            weiboShareAPI.sendRequest((Activity) mContext, request, authInfo, token, new WeiboAuthListener() {

                @Override
                public void onWeiboException(WeiboException arg0) {
                }

                @Override
                public void onComplete(Bundle bundle) {
                    // A completed auth overwrites the saved token, so the next share without the
                    // app reuses it.
                    Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
                    writeAccessToken(mContext, newToken);
                }

                @Override
                public void onCancel() {
                }
            });
        } else {
            weiboShareAPI.sendRequest((Activity) mContext, request);
        }
    }

    public void handleShareWechat() {
        if (TextUtils.isEmpty(mImgLink)) {
            handleShareWechat(false, getShareImg());
        } else {
            Target target = new Target() {

                @Override
                public void onPrepareLoad(Drawable arg0) {

                }

                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom arg1) {
                    handleShareWechat(false, scaleToMiniBitmap(bitmap, WIDTH, HEIGHT));
                }

                @Override
                public void onBitmapFailed(Drawable arg0) {
                    handleShareWechat(false, getShareImg());
                }
            };
            mBitmapManager.bindTarget(target, mImgLink);
        }
    }

    private void handleShareWechat(boolean isFriend, Bitmap bitmap) {
        //判断微信是否安装
        PackageInfo info = null;

        try {
            // The lookup throws NameNotFoundException when WeChat is absent; the catch leaves info
            // null, so a toast is shown and nothing is sent.
            info = mContext.getPackageManager().getPackageInfo("com.tencent.mm", 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (info == null) {
            Toast.makeText(mContext, "您还没有安装微信,请先安装!", Toast.LENGTH_SHORT).show();
        } else {
            IWXAPI api = WXAPIFactory.createWXAPI(mContext, APPEnvironment.getWeChatAPPID());
            api.registerApp(APPEnvironment.getWeChatAPPID());
            // 初始化一个WXWebpageObject对象
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = mLink;
            // 用WXWebpageObject对象初始化一个WXMediaMessage对象
            final WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = mTitle;
            msg.description = mContent;
            msg.setThumbImage(bitmap);
            // 构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            // isFriend true posts to the Moments timeline; false sends to a chat session.
            req.scene = isFriend ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            // 调用api接口发送数据到微信
            api.sendReq(req);
        }
    }

    public void handleShareFriend() {
        if (TextUtils.isEmpty(mImgLink)) {
            // Same flow as handleShareWechat, except that every call passes isFriend true.
            handleShareWechat(true, getShareImg());
        } else {
            Target target = new Target() {

                @Override
                public void onPrepareLoad(Drawable arg0) {

                }

                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom arg1) {
                    handleShareWechat(true, scaleToMiniBitmap(bitmap, WIDTH, HEIGHT));
                }

                @Override
                public void onBitmapFailed(Drawable arg0) {
                    handleShareWechat(true, getShareImg());
                }
            };
            mBitmapManager.bindTarget(target, mImgLink);
        }
    }

    /**
     * Returns the input unchanged, without alpha processing, when it already fits; otherwise it
     * scales by the smaller ratio, which keeps the aspect. Example: 400x200 into 100x100 gives
     * ratios 0.25 and 0.5, so the scale is 0.25 and the output is 100x50.
     */
    public Bitmap scaleToMiniBitmap(Bitmap in, int targetWidth, int targetHeight) {
        int inWidth = in.getWidth();
        int inHeight = in.getHeight();
        Bitmap bitmap = null;

        if (inWidth <= targetWidth && inHeight <= targetHeight) {
            return in;
        } else {
            //缩放图片尺寸到指定大小范围内
            float widthScale = targetWidth * 1.0f / inWidth;
            float heightScale = targetHeight * 1.0f / inHeight;
            float scale = Math.min(widthScale, heightScale);
            int outWidth = (int) (inWidth * scale);
            int outHeight = (int) (inHeight * scale);
            bitmap = Bitmap.createScaledBitmap(in, outWidth, outHeight, true);
            Bitmap resultBitmap = scaleToMiniBitmap(bitmap);
            // The intermediate can be recycled because the returned bitmap was built from a copied
            // pixel array, not from it.
            bitmap.recycle();
            return resultBitmap;
        }
    }

    /**
     * Pixels that are all zero become opaque white. Other pixels with zero alpha keep their RGB
     * and become opaque, so 0x00FF0000 turns into 0xFFFF0000. Partly transparent pixels are left
     * as they are. A new ARGB_8888 bitmap is always returned, and the input is not recycled.
     */
    public Bitmap scaleToMiniBitmap(Bitmap bitmap) {
        int inWidth = bitmap.getWidth();
        int inHeight = bitmap.getHeight();
        int curIndex = 0;
        int curInt = 0;

        // Holds one int per pixel, so memory grows with width times height.
        int[] outPixels = new int[inWidth * inHeight];
        int alpha = 0xFF000000;
        int white = 0xFFFFFFFF;
        bitmap.getPixels(outPixels, 0, inWidth, 0, 0, inWidth, inHeight);

        for (int y = 0; y < inHeight; y++) {
            for (int x = 0; x < inWidth; x++) {
                curIndex = inWidth * y + x;
                curInt = outPixels[curIndex];
                int pixelAlpha = curInt & alpha;
                if (curInt == 0) {
                    //使其变为白色
                    outPixels[curIndex] = white;
                } else if (pixelAlpha == 0) {
                    outPixels[curIndex] = curInt | alpha;
                }
            }
        }
        bitmap = Bitmap.createBitmap(outPixels, inWidth, inHeight, Bitmap.Config.ARGB_8888);
        return bitmap;
    }

    /**
     * Cached after the first call. The fallback blank 100x100 bitmap has all-zero pixels, so its
     * flattened copy is solid white, and the blank source is recycled. The app icon bitmap is not
     * recycled here.
     */
    public Bitmap getShareImg() {
        if (null == mShareImg) {
            Bitmap bitmap = APPEnvironment.getIconBitmap();
            if (null == bitmap) {
                bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
                mShareImg = scaleToMiniBitmap(bitmap);
                bitmap.recycle();
            } else {
                mShareImg = scaleToMiniBitmap(bitmap);
            }
        }
        return mShareImg;
    }

    /**
     * 保存授权信息到SharedPreferences
     *
     * @param context 上下文环境
     * @param token   Token 对象
     */
    public void writeAccessToken(Context context, Oauth2AccessToken token) {
        // A null context or token writes nothing; the context is otherwise unused, since writes go
        // to mPreferences.
        if (null == context || null == token) {
            return;
        }

        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString("weibo_uid", token.getUid());
        editor.putString("weibo_token", token.getToken());
        editor.putString("weibo_refresh_token", token.getRefreshToken());
        editor.putLong("weibo_expiresin", token.getExpiresTime());
        // apply() saves asynchronously, so the call returns before the data reaches disk.
        editor.apply();
    }

    public Oauth2AccessToken readAccessToken(Context context) {
        // Returns null only for a null context; otherwise it always returns a token, with empty
        // strings and zero expiry when nothing was saved.
        if (null == context) {
            return null;
        }

        Oauth2AccessToken token = new Oauth2AccessToken();
        token.setUid(mPreferences.getString("weibo_uid", ""));
        token.setToken(mPreferences.getString("weibo_token", ""));
        token.setRefreshToken(mPreferences.getString("weibo_refresh_token", ""));
        token.setExpiresTime(mPreferences.getLong("weibo_expiresin", 0));
        return token;
    }

    /**
     * Set in the constructor and used by the three public handle methods to load the image URL
     * into their Targets.
     */
    BitmapManager mBitmapManager;
}
