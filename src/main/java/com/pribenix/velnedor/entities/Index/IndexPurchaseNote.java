/*
 * Holds the home page's purchase notes and service promises as two lists of Serializable beans,
 * with Lombok accessors on each. Each note carries cover and head images, a car price and an order
 * date that is already a string.
 */
package com.pribenix.velnedor.entities.Index;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 首页购车笔记与承诺 (ymc/recommend/purchaseNotes)
 */
@Data
public class IndexPurchaseNote implements Serializable {

    private List<PurchaseNoteListBean> purchaseNoteList;
    private List<PromiseListBean> promiseList;

    @Data
    public static class PurchaseNoteListBean implements Serializable {
        private String id;
        private String title;
        private String coverImgUrl;
        private String headImgUrl;
        private double carPrice;
        private String orderDateStr;
    }

    @Data
    public static class PromiseListBean implements Serializable {
        private String title;
        private String content;
        private String phone;
    }
}
