/*
 * Declares location endpoints: provinces, the districts of a city, the store list, stores near a
 * position for a city name, and whether a city is active. Coordinates are boxed Double, so callers
 * may pass null.
 */
package com.pribenix.velnedor.api;

import com.pribenix.android.framework.network.http.GET;
import com.pribenix.android.framework.network.http.Headers;
import com.pribenix.android.framework.network.http.Query;
import com.pribenix.android.framework.network.response.Observer;
import com.pribenix.velnedor.entities.Location.CityStoreEntity;
import com.pribenix.velnedor.entities.Location.DistrictEntity;
import com.pribenix.velnedor.entities.Location.ProvinceEntity;
import com.pribenix.velnedor.entities.Location.StoreListEntity;

import java.util.List;

/**
 * getStoreList returns the inner DataEntity items directly rather than the StoreListEntity
 * wrapper. checkCityActive sends the city id under the query name id.
 */
public interface LocationApi {
    /**
     * Takes no parameters and asks for the full province list.
     */
    @GET("ymc/base/province")
    public Observer<List<ProvinceEntity>> getProvince();

    /**
     * Districts are chosen by the city id query.
     */
    @GET("ymc/base/district")
    public Observer<List<DistrictEntity>> getDistrict(@Query("cityId") String cityId);

    /**
     * 指定城市店铺列表
     *
     * @param isAll
     * @return
     */
    @GET("ymc/base/store/list")
    public Observer<List<StoreListEntity.DataEntity>> getStoreList(@Query("isAll") boolean isAll);

    /**
     * 获取附近城市店铺
     *
     * @param longitude
     * @param latitude
     * @param cityName
     * @return
     */
    @GET("ymc/base/store/citystore")
    @Headers("Accept: application/json")
    public Observer<CityStoreEntity> getCityStore(@Query("longitude") Double longitude,
                                                  @Query("latitude") Double latitude,
                                                  @Query("cityName") String cityName);

    /**
     * 检查城市是否支持
     *
     * @param cityId
     * @return
     */
    @GET("ymc/base/store/checkactivebyid")
    public Observer<Boolean> checkCityActive(@Query("id") String cityId);
}
