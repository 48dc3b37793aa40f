/*
 * Declares the endpoints for the user's own cars. It lists all car summaries for a user, and looks
 * up repayment plan, insurance, detail and summary for a single car by an order number in the
 * path. Two PUT methods update the vehicle detail and the repayment plan from a string map sent as
 * the request body, and both answer with a ResultEntity. Photo upload posts an UploadPhotoEntity
 * under both user id and order number and returns an RxJava Observable rather than the framework
 * Observer. The wallet balance lookup sits here too, keyed by user id.
 */
package com.pribenix.velnedor.api;

import com.pribenix.android.framework.network.http.Body;
import com.pribenix.android.framework.network.http.GET;
import com.pribenix.android.framework.network.http.POST;
import com.pribenix.android.framework.network.http.PUT;
import com.pribenix.android.framework.network.http.Path;
import com.pribenix.android.framework.network.response.Observer;
import com.pribenix.velnedor.entities.ResultEntity;
import com.pribenix.velnedor.entities.UploadPhotoEntity;
import com.pribenix.velnedor.entities.carinfo.CarInsuranceEntity;
import com.pribenix.velnedor.entities.carinfo.CarPhotoEntity;
import com.pribenix.velnedor.entities.carinfo.MyCarInfoEntity;
import com.pribenix.velnedor.entities.carinfo.MySingleCarInfoEntity;
import com.pribenix.velnedor.entities.carinfo.RepaymentPlanEntity;
import com.pribenix.velnedor.entities.carinfo.VehicleDetailEntity;
import com.pribenix.velnedor.entities.user.MyWalletEntity;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

/**
 * An order number picks out one car in every per-car call. User ids select only the summary list,
 * the photo owner and the wallet.
 */
public interface CarApi {

    /**
     * Returns every car summary for the user id in the path; the plural path differs from the
     * single-order summary endpoint.
     */
    @GET("ymc/user/car/summarys/{userID}")
    public Observer<List<MyCarInfoEntity>> getAllVehicleSummary(@Path("userID") String id);

    /**
     * 获取车辆还款计划
     *
     * @param orderNumber
     * @return
     */
    @GET("ymc/user/car/loan/{orderNumber}")
    Observer<RepaymentPlanEntity> getRepaymentPlan(@Path("orderNumber") String orderNumber);


    /**
     * 获取单笔车辆车保险
     *
     * @param orderNumber
     * @return
     */
    @GET("ymc/user/car/insurance/{orderNumber}")
    Observer<CarInsuranceEntity> getInsuranceInfo(@Path("orderNumber") String orderNumber);


    /**
     * 获取单笔车辆车详情
     *
     * @param orderNumber
     * @return
     */
    @GET("ymc/user/car/detail/{orderNumber}")
    Observer<VehicleDetailEntity> getVehicleDetail(@Path("orderNumber") String orderNumber);

    /**
     * 获取单笔车辆信息
     *
     * @param orderNumber
     * @return
     */

    @GET("ymc/user/car/summary/{orderNumber}")
    Observer<MySingleCarInfoEntity> getVehicleSummary(@Path("orderNumber") String orderNumber);

    /**
     * 更新车辆详情
     *
     * @return
     */
    @PUT("ymc/user/car/update/{orderNumber}")
    Observer<ResultEntity> updateVehicleDetail(@Path("orderNumber") String orderNumber, @Body HashMap<String, String> map);


    /**
     * 车辆还款计划修改
     *
     * @return
     */
    @PUT("ymc/user/car/loan/update/{orderNumber}")
    Observer<ResultEntity> updateRepaymentPlan(@Path("orderNumber") String orderNumber, @Body HashMap<String, String> map);





    /**
     * 上传车辆照片
     */
    @POST("ymc/user/car/summary/photo/{userID}/{orderNumber}")
    Observable<CarPhotoEntity> uploadCarPhoto(@Path("userID") String userId, @Path("orderNumber") String orderNumber, @Body UploadPhotoEntity uploadPhotoEntity);


    /**
     * 获得个人钱包余额
     *
     * @return
     */

    @GET("ymc/user/wallet/allBalance/{userId}")
    Observer<MyWalletEntity> getMyWallet(@Path("userId") String userId);




}
