/*
 * Declares a second binding of the login verify endpoint, with the same two overloads and fields
 * as APIService.login. Here Gson reads the data field as a plain String rather than as LoginInfo.
 */
package com.ellenia.aggregator.net.api;

import com.ellenia.aggregator.net.base.ApiResponse;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;

import rx.Observable;

public interface VerifyAPIService {



    @FormUrlEncoded
    @POST("api/user/owner/login/verify")
    Observable<ApiResponse<String>> login(@Field("token") String token, @Field("loginType") int loginType,
                                          @Field("requestCode") String requestCode,
                                          @Field("responseCode") String responseCode);


    @FormUrlEncoded
    @POST("api/user/owner/login/verify")
    Observable<ApiResponse<String>> login(@Field("token") String token, @Field("loginType") int loginType);




}
