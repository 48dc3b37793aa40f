/*
 * Carries the arguments of a car-series request: series id, brand id, the page it came from and an
 * all flag. The constructor sets all four, and each can be replaced later through its setter.
 */
package com.pribenix.velnedor.event;

public class GetCarSeriesEvent {

    /**
     * Package-private, so other classes in this package can read these fields without the getters.
     */
    String carSeriesId;
    boolean isAll;
    String pageFrom;
    String carBrandId;

    public GetCarSeriesEvent(String carSeriesId, boolean isAll, String pageFrom, String carBrandId) {
        this.carSeriesId = carSeriesId;
        this.isAll = isAll;
        this.pageFrom = pageFrom;
        this.carBrandId = carBrandId;
    }

    public String getCarBrandId() {
        return carBrandId;
    }

    public void setCarBrandId(String carBrandId) {
        this.carBrandId = carBrandId;
    }

    public String getPageFrom() {
        return pageFrom;
    }

    public void setPageFrom(String pageFrom) {
        this.pageFrom = pageFrom;
    }

    public String getCarSeriesId() {
        return carSeriesId;
    }

    public void setCarSeriesId(String carSeriesId) {
        this.carSeriesId = carSeriesId;
    }

    public boolean isAll() {
        return isAll;
    }

    public void setIsAll(boolean isAll) {
        this.isAll = isAll;
    }
}
