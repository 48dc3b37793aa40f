/*
 * Declares two home-page GET endpoints: the activities and adverts for a city, and that city's
 * purchase notes. Both add an Accept: application/json header.
 */
package com.pribenix.velnedor.api;

import com.pribenix.android.framework.network.http.GET;
import com.pribenix.android.framework.network.http.Headers;
import com.pribenix.android.framework.network.http.Query;
import com.pribenix.android.framework.network.response.Observer;
import com.pribenix.velnedor.entities.Index.IndexEntity;
import com.pribenix.velnedor.entities.Index.IndexPurchaseNote;

public interface FirstIndexApi {
    @GET("ymc/index/")
    @Headers("Accept: application/json")
    Observer<IndexEntity> getActivityAndAdvertiseList(@Query("cityId") String cityId);


    /**
     * num sets how many purchase notes are asked for.
     */
    @GET("ymc/recommend/purchaseNotes")
    @Headers("Accept: application/json")
    Observer<IndexPurchaseNote> getPurchaseNotesList(@Query("cityId") String cityId, @Query("num") int num);
}
