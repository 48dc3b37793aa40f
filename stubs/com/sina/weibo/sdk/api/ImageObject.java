// Stand-in for the Weibo SDK's ImageObject (the Weibo SDK is not served): the image of a post.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {
    public Bitmap image;

    public void setImageObject(Bitmap bitmap) {
        this.image = bitmap;
    }
}
