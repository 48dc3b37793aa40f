/*
 * Declares the buy-car endpoints: brand recommendations, car series, models, colours, search and
 * the purchase-plan list. Each is an annotated method whose Observer is typed with the entity the
 * response parses into. The search flow uses a GET for start data (counts of hot series and of
 * history entries, plus a user key), a GET on ymc/search/carSeries for keyword suggestions, and a
 * POST on that same path to record a chosen search. That one path is therefore told apart only by
 * HTTP method. The plan list pages through the skipCount query, filled from a parameter named
 * pageIndex, and plans are deleted by an id in the path.
 */
package com.pribenix.velnedor.api;

import com.pribenix.android.framework.network.http.Body;
import com.pribenix.android.framework.network.http.DELETE;
import com.pribenix.android.framework.network.http.GET;
import com.pribenix.android.framework.network.http.POST;
import com.pribenix.android.framework.network.http.Path;
import com.pribenix.android.framework.network.http.Query;
import com.pribenix.android.framework.network.response.Observer;
import com.pribenix.velnedor.entities.buycarplan.BuyCarPlanEntity;
import com.pribenix.velnedor.entities.buycartab.BuyCarDataBean;
import com.pribenix.velnedor.entities.buycartab.CarModelsBean;
import com.pribenix.velnedor.entities.buycartab.CarModelsColorListEntity;
import com.pribenix.velnedor.entities.buycartab.CarModelsModelListEntity;
import com.pribenix.velnedor.entities.buycartab.CarSeriesBean;
import com.pribenix.velnedor.entities.buycartab.SearchActionParamBean;
import com.pribenix.velnedor.entities.buycartab.SearchInitDataBean;
import com.pribenix.velnedor.entities.buycartab.SearchResultBean;

import java.util.List;

/**
 * Methods use the framework's own http annotations and Observer return type, unlike IndexApi,
 * which uses Retrofit 2 Call. getCarModelsData and getCarModelsListData both take a city id and a
 * series id. The first calls user/model/list with an isAll flag; the second calls a promotion path
 * and returns a different entity.
 */
public interface BuyCarApi {
    /**
     * The two literals join into one constant path, brandGroupsRecommend under ymc/carBrand.
     */
    @GET("ymc/carBrand/brandGroups"+
            "Recommend")
    Observer<BuyCarDataBean> getBuyCarTabData(@Query("cityId") String cityId, @Query("recommendPositionCode") String recommendPositionCode, @Query("num") int num);

    /**
     * 车系列表
     *
     * @param cityId
     * @return
     */
    @GET("ymc/carSeries/seriesPromotion")
    Observer<CarSeriesBean> getCarSeriesData(@Query("cityId") String cityId, @Query("carBrandId") String carBrandId);

    /**
     * 车型数据
     *
     * @param cityId
     * @param carSeriesId
     * @param isAll
     * @return
     */
    @GET("user/model/list")
    Observer<CarModelsBean> getCarModelsData(@Query("cityId") String cityId, @Query("carSeriesId") String carSeriesId, @Query("isAll") boolean isAll);

    /**
     * 车型列表
     *
     * @param cityId
     * @param carSeriesId
     * @return
     */
    @GET("ymc/carModel/modelsPromotion")
    Observer<CarModelsModelListEntity> getCarModelsListData(@Query("cityId") String cityId, @Query("carSeriesId") String carSeriesId);

    /**
     * 车型配色列表
     *
     * @param cityId
     * @param carSeriesId
     * @return
     */
    @GET("ymc/carModel/modelColorsPromotion")
    Observer<CarModelsColorListEntity> getCarColorListData(@Query("cityId") String cityId, @Query("carSeriesId") String carSeriesId);

    /**
     * 首次进入请求接口
     *
     * @param cityId
     * @param recommendPositionCode 推荐位
     * @param seriesNum             热门
     * @param searchNum             搜索历史
     * @param userKey
     * @return
     */
    @GET("ymc/search/carSeriesAndSearch")
    Observer<SearchInitDataBean> getSearchInitData(@Query("cityId") String cityId, @Query("recommendPositionCode") String recommendPositionCode, @Query("seriesNum") int seriesNum, @Query("searchNum") int searchNum, @Query("userKey") String userKey);

    /**
     * 搜索框联想
     *
     * @param keyWord
     * @return
     */
    @GET("ymc/search/carSeries")
    Observer<List<SearchResultBean>> getSearchResultData(@Query("keyWord") String keyWord);

    /**
     * 搜索框点击
     *
     * @param searchActionParamBean
     * @return
     */
    @POST("ymc/search/carSeries")
    Observer<String> submitSearchAction(@Body SearchActionParamBean searchActionParamBean);

    /**
     * 买车计划
     *
     * @param pageIndex
     * @param pageSize
     * @return
     */
    @GET("ymc/shoppingCarts/getshoppingcartlist")
    Observer<List<BuyCarPlanEntity>> getBuyCarPlanData(@Query("skipCount") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 删除
     *
     * @param id
     * @return
     */
    @DELETE("ymc/shoppingCarts/deleteshoppingcart/{id}")
    Observer<String> deleteBuyCarPlan(@Path("id") String id);


}
