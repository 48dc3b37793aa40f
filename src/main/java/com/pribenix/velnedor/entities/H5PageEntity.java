/*
 * A Serializable holder for one page navigation request: a call id plus a PageData payload with
 * the target address, the route, the query strings, a hide-back flag and an optional user token
 * bean. SerializedName annotations bind the JSON keys, and the key "to" lands in toRouter. The
 * query fields stay as raw JSON text and are not parsed here.
 */
package com.pribenix.velnedor.entities;

import com.google.gson.annotations.SerializedName;
import com.pribenix.android.framework.base.userCenter.userBean.ReponseTokenBean;

import java.io.Serializable;

public class H5PageEntity implements Serializable {

    /**
     * callId : 1508343845335
     * data : {"hideBack":false,"to":"/rush","toUrl":"http://file://storage/sdcard4/Android/data/com.pribenix.wireless.velnedor/cache/offlineRes/msite/index.html/","toQuery":"{\"cateId\":\"71c5bf27-b9a6-495a-ad39-a67a0073156f\"}","fromQuery":"{\"journeyTabId\":\"81bc3d9b-83b8-4482-bd60-8812e81f5055\"}"}
     */

    private String callId;
    private PageData data;

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public PageData getData() {
        return data;
    }

    public void setData(PageData data) {
        this.data = data;
    }

    /**
     * PageData is a non-static inner class, so each instance holds its enclosing H5PageEntity, and
     * Java serialization of a PageData writes that outer object too.
     */
    public class PageData implements Serializable {
        /**
         * hideBack : false
         * to : /rush
         * toUrl : http://file://storage/sdcard4/Android/data/com.pribenix.wireless.velnedor/cache/offlineRes/msite/index.html/
         * toQuery : {"cateId":"71c5bf27-b9a6-495a-ad39-a67a0073156f"}
         * fromQuery : {"journeyTabId":"81bc3d9b-83b8-4482-bd60-8812e81f5055"}
         */

        @SerializedName("hideBack")
        private boolean hideBack;
        @SerializedName("toUrl")
        private String toUrl;
        /**
         * The wire key stays "to" while the Java side uses the name toRouter.
         */
        @SerializedName("to")
        private String toRouter;
        /**
         * This field and fromQuery hold JSON text such as {"cateId":"..."}, which must be parsed
         * before its keys can be read.
         */
        @SerializedName("toQuery")
        private String toQuery;
        @SerializedName("fromQuery")
        private String fromQuery;

        /**
         * The key is absent from the sample and leaves the field null. Serializing a non-null
         * value needs ReponseTokenBean to be Serializable.
         */
        @SerializedName("userAuth")
        private ReponseTokenBean userAuth;

        public ReponseTokenBean getUserAuth() {
            return userAuth;
        }

        public void setUserAuth(ReponseTokenBean userAuth) {
            this.userAuth = userAuth;
        }

        /**
         * Returns false when the key is missing, since a primitive boolean defaults to false.
         */
        public boolean isHideBack() {
            return hideBack;
        }

        public void setHideBack(boolean hideBack) {
            this.hideBack = hideBack;
        }

        public String getToUrl() {
            return toUrl;
        }

        public void setToUrl(String toUrl) {
            this.toUrl = toUrl;
        }

        public String getToRouter() {
            return toRouter;
        }

        public void setToRouter(String toRouter) {
            this.toRouter = toRouter;
        }

        public String getToQuery() {
            return toQuery;
        }

        public void setToQuery(String toQuery) {
            this.toQuery = toQuery;
        }

        public String getFromQuery() {
            return fromQuery;
        }

        public void setFromQuery(String fromQuery) {
            this.fromQuery = fromQuery;
        }
    }
}
