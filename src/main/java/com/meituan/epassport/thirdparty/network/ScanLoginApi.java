package com.meituan.epassport.thirdparty.network;

import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.NormalResponse;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;

import rx.Observable;

/**
 * The account server's scan-to-login endpoints.
 */
public interface ScanLoginApi {
    /**
     * Tells the server this signed-in account scanned the code.
     */
    @FormUrlEncoded
    @POST("epassport/scan/qrcode")
    Observable<EPassportApiResponse<NormalResponse>> qrCodeScan(@Field("accessToken") String accessToken,
                                                                @Field("uniqueId") String uniqueId,
                                                                @Field("uuid") String uuid);

    /**
     * Confirms (2) or cancels (1) the login shown by the code.
     */
    @FormUrlEncoded
    @POST("epassport/scan/confirm")
    Observable<EPassportApiResponse<NormalResponse>> appScanConfirmLogin(@Field("accessToken") String accessToken,
                                                                         @Field("status") int status,
                                                                         @Field("uniqueId") String uniqueId,
                                                                         @Field("uuid") String uuid);
}
