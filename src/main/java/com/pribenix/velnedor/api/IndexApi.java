/*
 * Declares home-page endpoints on plain Retrofit 2, built by RetrofitAPIManager. Each returns a
 * Call, and the methods that take a body accept a raw OkHttp RequestBody that the caller builds.
 */
package com.pribenix.velnedor.api;

import com.pribenix.velnedor.entities.Index.IndexBuyCarNoteEntity;
import com.pribenix.velnedor.entities.Index.IndexDataEntity;
import com.pribenix.velnedor.entities.user.LoanAbilityStateEntity;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface IndexApi {
    @POST("api/Recommend/GetRecommendPurchaseNoteList")
    Call<IndexBuyCarNoteEntity> getRecommendPurchaseNoteList(@Body okhttp3.RequestBody map);


    @POST("api/index/getIndex")
    Call<IndexDataEntity> getIndex(@Body RequestBody map);

    /**
     * Has no body parameter, so the POST goes out with an empty body.
     */
    @POST("api/services/UserInfo/UserBaseInfo/GetLoanCalculateStatus")
    Call<LoanAbilityStateEntity> getUserLoanAbilityStatus();
}
