/*
 * Declares the account server's endpoints as retrofit2 POST calls. Each sends a form-encoded body
 * and returns an Rx Observable of the EPassportApiResponse envelope. Most take a free-form field
 * map whose keys become the form fields; the last two send one named field each. The paths are
 * relative, so they resolve against the base url of whichever retrofit2 instance builds this
 * interface.
 */
package com.meituan.epassport.base.network;

import com.meituan.epassport.base.login.model.LogoutResult;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.MobileSwitchResponse;
import com.meituan.epassport.base.network.model.NoSecretDataModel;
import com.meituan.epassport.base.network.model.NormalResponse;
import com.meituan.epassport.base.network.model.RefreshToken;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;

import java.util.Map;

import rx.Observable;

/**
 * The account server's endpoints.
 */
public interface IEpassportBaseApi {
    /**
     * The map is sent as given; callers choose every form key and value.
     */
    @FormUrlEncoded
    @POST("epassport/signup")
    Observable<EPassportApiResponse<TokenBaseModel>> accountSignUp(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST("epassport/login/account")
    Observable<EPassportApiResponse<TokenBaseModel>> accountLogin(@FieldMap Map<String, String> data);

    /**
     * Answers with MobileSwitchResponse rather than a bare TokenBaseModel, so the reply can hold
     * an account list as well as a token.
     */
    @FormUrlEncoded
    @POST("epassport/login/mobile")
    Observable<EPassportApiResponse<MobileSwitchResponse>> mobileLogin(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST("epassport/sms/login")
    Observable<EPassportApiResponse<NormalResponse>> sendLoginSmsCode(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST("epassport/sms/signup")
    Observable<EPassportApiResponse<NormalResponse>> sendSignUpSmsCode(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST("epassport/voice/login")
    Observable<EPassportApiResponse<NormalResponse>> sendLoginVoiceCode(@FieldMap Map<String, String> data);

    /**
     * The refresh answer carries only the new AccessToken, not the account.
     */
    @FormUrlEncoded
    @POST("epassport/token/refresh")
    Observable<EPassportApiResponse<RefreshToken>> refreshToken(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST("epassport/logout")
    Observable<EPassportApiResponse<LogoutResult>> logout(@FieldMap Map<String, String> data);

    /**
     * Sent as the single form field accessToken; the answer reuses the login answer type.
     */
    @FormUrlEncoded
    @POST("epassport/account/bgsources")
    Observable<EPassportApiResponse<TokenBaseModel>> getBgSources(@Field("accessToken") String token);

    /**
     * Sent as the single form field accountInfoToken.
     */
    @FormUrlEncoded
    @POST("epassport/login/nosecret")
    Observable<EPassportApiResponse<NoSecretDataModel>> noSecretLoginAccountInfo(@Field("accountInfoToken") String accountInfoToken);
}
