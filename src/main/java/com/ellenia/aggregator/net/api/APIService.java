/*
 * Declares the form-encoded POST endpoints the app calls, as a Retrofit service interface whose
 * paths resolve against the base URL set in ServiceFactory. Each method returns an RxJava
 * Observable of an ApiResponse envelope whose data field Gson fills with the payload type named in
 * the signature. ServiceFactory.getService builds and caches the implementation, and the request
 * is sent only when the Observable is subscribed. Callers usually subscribe with a BaseSubscriber,
 * which treats code 0 as success and codes 901 and 902 as not logged in.
 */
package com.ellenia.aggregator.net.api;

import com.ellenia.aggregator.net.base.ApiResponse;
import com.ellenia.aggregator.net.bean.BaseScanOrderBean;
import com.ellenia.aggregator.net.bean.LoginInfo;
import com.ellenia.aggregator.net.bean.MessageAuthInfo;
import com.ellenia.aggregator.net.bean.OpenBarcodeBean;
import com.ellenia.aggregator.net.bean.ScanOrderListBean;
import com.ellenia.aggregator.net.bean.TTEInfo;
import com.ellenia.aggregator.update.bean.UpdateInfo;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;

import java.util.Map;

import rx.Observable;

public interface APIService {

    /**
     * Posts only the token and returns the configuration payload as TTEInfo.
     */
    @FormUrlEncoded
    @POST("api/admin/secret/getproperty")
    Observable<ApiResponse<TTEInfo>> getTTEConfig(@Field("token") String token);

    /**
     * Acknowledges a received push message, identified by ackMsg, for this device's uuid.
     */
    @FormUrlEncoded
    @POST("api/notify/pushack")
    Observable<ApiResponse<Map>> reportPushAck(@Field("token") String token, @Field("uuid") String uuid,
                                               @Field("ackMsg") String ackMsg);

    /**
     * Registers the device's push token, with OS, device, app and token-type details. Unlike the
     * other fields, osType is sent as an int.
     */
    @FormUrlEncoded
    @POST("api/notify/uploadpushtoken")
    Observable<ApiResponse<Map>> reportPushToken(@Field("uuid") String uuid, @Field("pushToken") String pushToken,
                                                 @Field("osType") int osType, @Field("osVersion") String osVersion,
                                                 @Field("deviceType") String deviceType, @Field("deviceVersion") String deviceVersion,
                                                 @Field("appType") String appType, @Field("tokenType") String tokenType,
                                                 @Field("token") String token, @Field("appVersion") String appVersion);


    /**
     * Asks the server for update information for this build, passing app type, OS type, code and
     * bitType as ints. Gson maps the result to UpdateInfo.
     */
    @FormUrlEncoded
    @POST("api/admin/updateapp")
    Observable<ApiResponse<UpdateInfo>> checkUpdate(@Field("appType") int appType, @Field("osType") int osType,
                                                    @Field("code") int code, @Field("uuid") String uuid,
                                                    @Field("token") String token, @Field("bitType") int bitType);


    /**
     * Posts to the same path as the two-argument overload below, but also sends the requestCode
     * and responseCode pair.
     */
    @FormUrlEncoded
    @POST("api/user/owner/login/verify")
    Observable<ApiResponse<LoginInfo>> login(@Field("token") String token, @Field("loginType") int loginType,
                                             @Field("requestCode") String requestCode,
                                             @Field("responseCode") String responseCode);


    /**
     * Overload that leaves requestCode and responseCode out of the form body entirely.
     */
    @FormUrlEncoded
    @POST("api/user/owner/login/verify")
    Observable<ApiResponse<LoginInfo>> login(@Field("token") String token, @Field("loginType") int loginType);


    /**
     * Sends the token, app version and platform string, and returns MessageAuthInfo.
     */
    @FormUrlEncoded
    @POST("api/user/messageAuth")
    Observable<ApiResponse<MessageAuthInfo>> messageAuth(@Field("token") String token,@Field("appVersion") String appVersion,
                                                         @Field("platform") String platform);



    /**
     * Ends the session for this token and device uuid. The body of the result is untyped, so it
     * arrives as a Map.
     */
    @FormUrlEncoded
    @POST("api/admin/logout")
    Observable<ApiResponse<Map>> logout(@Field("token") String token,@Field("uuid") String uuid);


    /**
     * needModifyPassword is sent as an int flag next to the new phone value.
     */
    @FormUrlEncoded
    @POST("api/user/owner/modify")
    Observable<ApiResponse<Map>> modify(@Field("token") String token,@Field("phone") String phone,
                                        @Field("needModifyPassword") int needModifyPassword);








    /**
     * Looks up orders by the scanned code string and returns them wrapped in ScanOrderListBean.
     */
    @FormUrlEncoded
    @POST("api/order/scan/list")
    Observable<ApiResponse<ScanOrderListBean>> getScanOderList(@Field("token") String token,
                                                               @Field("scanCode") String scanCode);


    /**
     * Creates a delivery for a scanned order, sent through the channel named by channelName, and
     * returns BaseScanOrderBean.
     */
    @FormUrlEncoded
    @POST("api/delivery/scan/create")
    Observable<ApiResponse<BaseScanOrderBean>> dispatchOrder(@Field("token") String token,
                                                             @Field("orderId") String orderId,
                                                             @Field("channelName") String channelName,
                                                             @Field("poiSeq") String poiSeq);


    /**
     * Cancels a delivery of an order. reason is a numeric code and message is free text sent with
     * it.
     */
    @FormUrlEncoded
    @POST("api/delivery/cancel")
    Observable<ApiResponse<Object>> cancelOrder(@Field("token") String token,
                                                @Field("orderId") String orderId,
                                                @Field("deliveryId") String deliveryId,
                                                @Field("reason") int reason,
                                                @Field("message") String message);


    /**
     * Asks whether barcode opening is enabled for cloud printers and returns OpenBarcodeBean.
     */
    @FormUrlEncoded
    @POST("api/printer/cloudPrinter/checkOpenBarcode")
    Observable<ApiResponse<OpenBarcodeBean>> checkOpenBarcode(@Field("token") String token);

    /**
     * The only endpoint here that declares no token field. All location points are serialized by
     * the caller into a single string.
     */
    @FormUrlEncoded
    @POST("api/rider/position/report")
    Observable<ApiResponse<Object>> reportLocation(@Field("points") String points);

}
