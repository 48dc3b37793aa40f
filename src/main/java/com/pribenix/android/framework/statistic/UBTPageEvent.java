package com.pribenix.android.framework.statistic;

import java.util.ArrayList;

import lombok.Data;

/**
 * A page and the actions recorded on it, as posted on EventBus and sent by UBTService.
 */
@Data
public class UBTPageEvent {

    private String pageId;
    private String pageName;
    private String referPageId;
    private String referPageName;
    private String refer;
    private String path;
    private String host;
    private String orderId;
    private String productId;
    private String pageSearchWord;
    private String channel;
    private String browser;
    private String parameters;
    private String cityId;
    private ArrayList<UBTActionEevnt> ubtData;

}
