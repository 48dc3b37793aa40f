/*
 * Models the home page payload: one banner block plus lists of recommended cars, colour adverts,
 * plain adverts, flash sales, group purchases and buy-now items, each list made of a nested bean.
 * Lombok @Data supplies getters, setters, equals, hashCode and toString at every level. Every
 * nested class implements Serializable because serializing an IndexEntity writes each bean it
 * holds, and a single non-serializable bean would make that throw NotSerializableException.
 */
package com.pribenix.velnedor.entities.Index;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 首页活动与广告 (ymc/index/)
 */
@Data
public class IndexEntity implements Serializable {

    private BannerViewBean bannerView;
    private List<RecommendCarListBean> recommendCarList;
    private List<ColorAdvertiseListBean> colorAdvertiseList;
    private List<AdvertiseListBean> advertiseList;
    private List<PanicBuyingListBean> panicBuyingList;
    private List<GroupPurchaseListBean> groupPurchaseList;
    private List<NowPurchaseListBean> nowPurchaseList;

    @Data
    public static class BannerViewBean implements Serializable {
        /**
         * 1 带渐变背景的画廊; 0 普通轮播
         */
        private int type;
        private String bigTitlePicUrl;
        private List<BannerListBean> bannerList;

        @Data
        public static class BannerListBean implements Serializable {
            private String id;
            private String title;
            private String picUrl;
            private String linkUrl;
            private String colorFrom;
            private String colorEnd;
        }
    }

    @Data
    public static class RecommendCarListBean implements Serializable {
        private String id;
        private String title;
        /**
         * The field is spelled picURL here and in NowPurchaseListBean, so Lombok's getter is
         * getPicURL(), not the getPicUrl() of the banner and advert beans.
         */
        private String picURL;
        private double officialPrice;
        private double ymcPrice;
    }

    @Data
    public static class ColorAdvertiseListBean implements Serializable {
        private String positionCode;
        private String picUrl;
        private String linkUrl;
    }

    @Data
    public static class AdvertiseListBean implements Serializable {
        private String id;
        private String positionCode;
        private String picUrl;
        private String linkUrl;
    }

    @Data
    public static class PanicBuyingListBean implements Serializable {
        private String id;
        private String name;
        private String backgroudImageUrl;
        private List<ActivityListBean> activityList;

        @Data
        public static class ActivityListBean implements Serializable {
            /**
             * An activity holds its current node, which carries the seconds remaining, together
             * with the full list of nodes and their begin dates.
             */
            private CurrentActivityNodeBean currentActivityNode;
            private List<PanicBuyingActivityNodeListBean> panicBuyingActivityNodeList;

            @Data
            public static class CurrentActivityNodeBean implements Serializable {
                /**
                 * remainingTime is a long count of seconds, so 3661 means 1 hour, 1 minute and 1
                 * second.
                 */
                private int activityNodeCodeType;
                /**
                 * 剩余时间，秒
                 */
                private long remainingTime;
            }

            @Data
            public static class PanicBuyingActivityNodeListBean implements Serializable {
                private int itemType;
                private String itemName;
                private String beginDate;
            }
        }
    }

    @Data
    public static class GroupPurchaseListBean implements Serializable {
        private List<ActivityListBeanX> activityList;

        /**
         * Its end-remaining time is a double of seconds, unlike the long remainingTime of the
         * flash-sale node, so a value such as 90.5 can be stored.
         */
        @Data
        public static class ActivityListBeanX implements Serializable {
            private String id;
            private String name;
            private String picUrl;
            private int registrationNumber;
            private int nextRegistrationNumber;
            private int activityType;
            private String buttonText;
            /**
             * 当前节点结束剩余时间，秒
             */
            private double currentActivityNodeEndRemainTime;
        }
    }

    @Data
    public static class NowPurchaseListBean implements Serializable {
        private String carGoodsId;
        private String title;
        private String picURL;
        private double ymcPrice;
        private double priceGap;
    }
}
