/*
 * Splits the buy-car brand data into a list of recommended brands with logos and a list of letter
 * groups, each holding full brand entries. The outer and group classes use Lombok; the brand entry
 * does not.
 */
package com.pribenix.velnedor.entities.buycartab;

import com.pribenix.velnedor.entities.SortBarBaseEntity;

import java.util.List;

import lombok.Data;

/**
 * 买车页：热门品牌与按字母分组的全部品牌 (ymc/carBrand/brandGroupsRecommend)
 */
@Data
public class BuyCarDataBean {

    private List<RecommendCarBrandListEntity> recommendCarBrandList;
    private List<BrandGroupListEntity> brandGroupList;

    @Data
    public static class RecommendCarBrandListEntity {
        private String id;
        private String carBrandLogoUrl;
    }

    @Data
    public static class BrandGroupListEntity {
        private List<CarBrandListEntity> carBrandList;

        /**
         * firstLetter (from SortBarBaseEntity) places the brand in the A-Z list.
         */
        public static class CarBrandListEntity extends SortBarBaseEntity {
            /**
             * The brand fields have getters only and no setters here. The getter for isPromotion
             * is named isIsPromotion(), which keeps the field name whole.
             */
            private String id;
            private String carBrandName;
            private String logoUrl;
            private boolean isPromotion;

            public String getId() {
                return id;
            }

            public String getCarBrandName() {
                return carBrandName;
            }

            public String getLogoUrl() {
                return logoUrl;
            }

            public boolean isIsPromotion() {
                return isPromotion;
            }
        }
    }
}
