/*
 * A Serializable record of page-view and click analytics: the page and referring page ids and
 * names, address parts, city, order, product, search word, channel, browser, referrer, query and
 * hash parameters, and a map of click data. Every field is package-private. Only clickData has a
 * setter, so the other fields can be filled only from the same package or by reflection.
 */
package com.pribenix.velnedor.entities;

import java.io.Serializable;
import java.util.HashMap;

public class StatisticEntity implements Serializable{
    /**
     * 页面id
     */
    String pageId;
    /**
     * 页面名字
     */
    String pageName;
    /**
     * 父页面id
     */
    String referPageId;
    /**
     * 父页面名字
     */
    String referPageName;
    /**
     * 页面链接
     */
    String path;
    /**
     * 域名
     */
    String host;
    /**
     * 页面城市id
     */
    String pageCityId;
    /**
     * 订单id
     */
    String orderId;
    /**
     * 商品id
     */
    String productId;
    /**
     * 页面搜索关键词
     */
    String pageSearchWord;
    /**
     * 渠道
     */
    String channel;
    /**
     * 浏览器标识
     */
    String browser;
    /**
     * refer
     */
    String refer;
    /**
     * query和 hash的参数
     */
    String parameters;
    /**
     * 点击事件比如：入参的属性的key和value
     */
    HashMap<String, Object> clickData;


    public String getParameters() {
        return parameters;
    }

    public String getRefer() {
        return refer;
    }

    public String getPageId() {
        return pageId;
    }

    public String getPageName() {
        return pageName;
    }

    public String getReferPageId() {
        return referPageId;
    }

    public String getReferPageName() {
        return referPageName;
    }

    public String getPath() {
        return path;
    }

    public String getHost() {
        return host;
    }

    public String getPageCityId() {
        return pageCityId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProductId() {
        return productId;
    }

    public String getPageSearchWord() {
        return pageSearchWord;
    }

    public String getChannel() {
        return channel;
    }

    public String getBrowser() {
        return browser;
    }

    /**
     * Returns the stored map itself, so the caller's changes alter this entity. Its values are
     * Object, and Java serialization throws NotSerializableException if any value is not
     * Serializable.
     */
    public HashMap<String, Object> getClickData() {
        return clickData;
    }

    /**
     * Stores the given map as is, including null, with no copy.
     */
    public void setClickData(HashMap<String, Object> clickData) {
        this.clickData = clickData;
    }
}
