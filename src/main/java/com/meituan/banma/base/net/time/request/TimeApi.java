/*
 * Declares two form-encoded POST calls: one sends the app's time and gets the server time back,
 * the other sends the app clock along with an NTP reading, its domain, its IP and a flag for
 * checking.
 */
package com.meituan.banma.base.net.time.request;

import com.meituan.banma.base.net.engine.BaseBanmaResponse;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;

import rx.Observable;

public interface TimeApi {
    @FormUrlEncoded
    @POST("client/getServerTime")
    Observable<BaseBanmaResponse<ApiTimeBean>> getServerTime(@Field("appTime") String appTime);

    /**
     * All five values go as strings, so callers must format the times and the flag themselves.
     */
    @FormUrlEncoded
    @POST("client/checkAppTime")
    Observable<BaseBanmaResponse> checkAppTime(@Field("appTime") String appTime, @Field("ntpTime") String ntpTime, @Field("ntpDomain") String ntpDomain, @Field("ntpIp") String ntpIp, @Field("isGetNtpTime") String isGetNtpTime);

}
