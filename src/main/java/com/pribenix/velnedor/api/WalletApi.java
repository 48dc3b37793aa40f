/*
 * Declares the wallet endpoints. They list a user's cash accounts, list records for one account,
 * list operations for one record, request a withdrawal and list withdrawal records. Most calls put
 * the user and account ids in path segments.
 */
package com.pribenix.velnedor.api;

import com.pribenix.android.framework.network.http.Body;
import com.pribenix.android.framework.network.http.GET;
import com.pribenix.android.framework.network.http.POST;
import com.pribenix.android.framework.network.http.Path;
import com.pribenix.android.framework.network.http.Query;
import com.pribenix.android.framework.network.response.Observer;
import com.pribenix.velnedor.entities.wallet.CashEntity;
import com.pribenix.velnedor.entities.wallet.CashOperationEntity;
import com.pribenix.velnedor.entities.wallet.CashrecordsEntity;
import com.pribenix.velnedor.entities.wallet.WithdrawalsEntity;

import java.util.HashMap;
import java.util.List;

public interface WalletApi {
    @GET("ymc/user/wallet/cash/{userID}")
    Observer<List<CashEntity>> getMyWallet(@Path("userID") String userID);

    @GET("ymc/user/wallet/cash/operation/{userID}/{accID}")
    Observer<List<CashrecordsEntity>> paymentDetails(@Path("userID") String userID, @Path("accID") String accID);

    /**
     * Here the user id travels as a query parameter and only recordID is in the path. Its path
     * shares a prefix with the two-segment path of paymentDetails.
     */
    @GET("ymc/user/wallet/cash/operation/{recordID}")
    Observer<List<CashOperationEntity>> cashOpertation(@Path("recordID") String recordID, @Query("userID") String userID);

    /**
     * The withdrawal body is a plain map. Unlike the map bodies in UserApi, it carries no
     * Content-Encrypt header.
     */
    @POST("ymc/user/wallet/cash/withdraw")
    Observer<WithdrawalsEntity> cash(@Body HashMap<String, String> param);

    @GET("ymc/user/wallet/cash/withdraw/record/{userID}/{accID}")
    Observer<List<CashrecordsEntity>> cashRecords(@Path("userID") String userID, @Path("accID") String accID);
}
