/*
 * Serializable holder for one photo's two image URL strings, a small and a big one. Each is read
 * and written only through its accessors and is null until set.
 */
package com.pribenix.velnedor.entities.user;

import java.io.Serializable;

public class UserPhotoEntity implements Serializable {

    private String smallPicURL;
    private String bigPicURL;

    public String getSmallPicURL() {
        return smallPicURL;
    }

    public void setSmallPicURL(String smallPicURL) {
        this.smallPicURL = smallPicURL;
    }

    public String getBigPicURL() {
        return bigPicURL;
    }

    public void setBigPicURL(String bigPicURL) {
        this.bigPicURL = bigPicURL;
    }
}
