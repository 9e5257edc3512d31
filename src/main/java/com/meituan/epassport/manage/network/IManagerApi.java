/*
 * Declares the management endpoints as Retrofit service methods. Each is a POST to a path under
 * "epassport/manage/" and returns an Observable of EPassportApiResponse that wraps a typed
 * payload. Most methods are form-encoded: a @FieldMap sends each map entry as a form field.
 * getCurrentAccountInfo and getLegalPersonInfo send one named @Field instead, and uploadFile is
 * multipart. CustomerApiClient both implements this interface and obtains the generated service
 * for it, so its methods match these one for one.
 */
package com.meituan.epassport.manage.network;

import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.NormalResponse;
import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;
import com.meituan.epassport.manage.customer.model.LegalPersonInfo;
import com.meituan.epassport.manage.customer.model.LegalPersonResultInfo;
import com.meituan.epassport.manage.customer.model.QualificationTypesInfo;
import com.meituan.epassport.manage.customer.model.RecognizeLicenseInfo;
import com.meituan.epassport.manage.customer.model.UploadFileInfo;
import com.meituan.epassport.manage.customerv2.model.CategoryInfo;
import com.meituan.epassport.manage.device.model.DeviceLogInfo;
import com.meituan.epassport.manage.device.model.DeviceManageInfo;
import com.meituan.epassport.manage.forgot.model.AccInfo;
import com.meituan.epassport.manage.forgot.model.BizAccountInfo;
import com.meituan.epassport.manage.forgot.model.PhoneInfo;
import com.sankuai.meituan.retrofit2.MultipartBody;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.Multipart;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Part;

import java.util.Map;

import rx.Observable;

/**
 * The account server's management endpoints (paths relative to the account base URL).
 */
public interface IManagerApi {

    /**
     * Find-password-by-account calls: send an SMS code, verify it, look up the masked mobile
     * (PhoneInfo.maskMobile), and reset the password. Everything except the lookup returns the
     * plain NormalResponse.
     */
    @FormUrlEncoded
    @POST("epassport/manage/findPasswordSendSms")
    Observable<EPassportApiResponse<NormalResponse>> findPasswordSendSms(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("epassport/manage/findPasswordVerifySms")
    Observable<EPassportApiResponse<NormalResponse>> findPasswordVerifySms(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("epassport/manage/findPasswordGetMaskMobile")
    Observable<EPassportApiResponse<PhoneInfo>> findPasswordGetMaskMobile(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("epassport/manage/findPasswordResetPassword")
    Observable<EPassportApiResponse<NormalResponse>> findPasswordResetPassword(@FieldMap Map<String, String> params);

    /**
     * Find-account-and-password calls: send an SMS code, list the bound accounts, and reset. The
     * list comes back as AccInfo, whose accounts each carry a login, name and ticket.
     */
    @FormUrlEncoded
    @POST("epassport/manage/findAccAndPasswordSendSms")
    Observable<EPassportApiResponse<NormalResponse>> findAccAndPasswordSendSms(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("epassport/manage/findAccAndPasswordGetAccountList")
    Observable<EPassportApiResponse<AccInfo>> findAccAndPasswordGetAccountList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("epassport/manage/findAccAndPasswordResetPassword")
    Observable<EPassportApiResponse<NormalResponse>> findAccAndPasswordResetPassword(@FieldMap Map<String, String> params);

    /**
     * A reset separate from the two find-flow resets above; it takes whatever fields the caller's
     * map holds.
     */
    @FormUrlEncoded
    @POST("epassport/manage/resetPassword")
    Observable<EPassportApiResponse<NormalResponse>> resetPassword(@FieldMap Map<String, String> params);

    /**
     * This and the next two calls edit the account profile; each takes its fields from the
     * caller's map and returns NormalResponse.
     */
    @FormUrlEncoded
    @POST("epassport/manage/modifyAccountInfo")
    Observable<EPassportApiResponse<NormalResponse>> modifyAccountInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("epassport/manage/modifyName")
    Observable<EPassportApiResponse<NormalResponse>> modifyName(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("epassport/manage/resetLoginName")
    Observable<EPassportApiResponse<NormalResponse>> resetLoginName(@FieldMap Map<String, String> params);

    /**
     * Sends a single form field named "accessToken" whose value the caller supplies; the response
     * payload is BizAccountInfo.
     */
    @FormUrlEncoded
    @POST("epassport/manage/getCurrentAccountInfo")
    Observable<EPassportApiResponse<BizAccountInfo>> getCurrentAccountInfo(@Field("accessToken") String accessToken);

    /**
     * Old and new mobile codes come as separate send and verify endpoints; this send is paired
     * with verifyOldMobile, and sendNewMobileSmsCode with verifyNewMobile.
     */
    @FormUrlEncoded
    @POST("epassport/manage/sendOldMobileSmsCode")
    Observable<EPassportApiResponse<NormalResponse>> sendOldMobileSmsCode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("epassport/manage/sendNewMobileSmsCode")
    Observable<EPassportApiResponse<NormalResponse>> sendNewMobileSmsCode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("epassport/manage/verifyOldMobile")
    Observable<EPassportApiResponse<NormalResponse>> verifyOldMobile(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("epassport/manage/verifyNewMobile")
    Observable<EPassportApiResponse<NormalResponse>> verifyNewMobile(@FieldMap Map<String, String> params);

    /**
     * sendBindSmsCode sends the code that mobileBind then submits with the rest of the caller's
     * fields.
     */
    @FormUrlEncoded
    @POST("epassport/manage/sendBindSmsCode")
    Observable<EPassportApiResponse<NormalResponse>> sendBindSmsCode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("epassport/manage/mobileBind")
    Observable<EPassportApiResponse<NormalResponse>> mobileBind(@FieldMap Map<String, String> params);

    /**
     * The email pairs mirror the mobile ones: sendOldEmailCode goes with verifyOldEmailCode, and
     * sendEmailCode with verifyEmailCode.
     */
    @FormUrlEncoded
    @POST("epassport/manage/sendOldEmailCode")
    Observable<EPassportApiResponse<NormalResponse>> sendOldEmailCode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("epassport/manage/sendEmailCode")
    Observable<EPassportApiResponse<NormalResponse>> sendEmailCode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("epassport/manage/verifyOldEmailCode")
    Observable<EPassportApiResponse<NormalResponse>> verifyOldEmailCode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("epassport/manage/verifyEmailCode")
    Observable<EPassportApiResponse<NormalResponse>> verifyEmailCode(@FieldMap Map<String, String> params);

    /**
     * This call and the next two return CustomerAccountInfo; they differ only in endpoint and in
     * the fields the caller puts in the map.
     */
    @FormUrlEncoded
    @POST("epassport/manage/getRequestCode")
    Observable<EPassportApiResponse<CustomerAccountInfo>> getRequestCode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("epassport/manage/getCustomerAcctInfos")
    Observable<EPassportApiResponse<CustomerAccountInfo>> getCustomerAcctInfos(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("epassport/manage/getCustomerAcctInfosByAcc")
    Observable<EPassportApiResponse<CustomerAccountInfo>> getCustomerAcctInfosByAcc(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("epassport/manage/getQualificationTypes")
    Observable<EPassportApiResponse<QualificationTypesInfo>> getQualificationTypes(@FieldMap Map<String, String> params);

    /**
     * Sends only the "requestCode" field; verifyLegalPersonInfo below takes a full map and returns
     * LegalPersonResultInfo.
     */
    @FormUrlEncoded
    @POST("epassport/manage/getLegalPersonInfo")
    Observable<EPassportApiResponse<LegalPersonInfo>> getLegalPersonInfo(@Field("requestCode") String requestCode);

    @FormUrlEncoded
    @POST("epassport/manage/verifyLegalPersonInfo")
    Observable<EPassportApiResponse<LegalPersonResultInfo>> verifyLegalPersonInfo(@FieldMap Map<String, String> params);

    /**
     * Values are typed Object, so non-string values can be placed in the map; they are still sent
     * as form fields.
     */
    @FormUrlEncoded
    @POST("epassport/manage/infoSubmit")
    Observable<EPassportApiResponse<NormalResponse>> infoSubmit(@FieldMap Map<String, Object> params);

    /**
     * Multipart: the Part carries its own form-data name and body, which the caller builds, and no
     * other fields are sent.
     */
    @Multipart
    @POST("epassport/manage/uploadFile")
    Observable<EPassportApiResponse<UploadFileInfo>> uploadFile(@Part MultipartBody.Part file);

    /**
     * Returns RecognizeLicenseInfo, read from the fields the caller supplies.
     */
    @FormUrlEncoded
    @POST("epassport/manage/recognizeLicense")
    Observable<EPassportApiResponse<RecognizeLicenseInfo>> recognizeLicense(@FieldMap Map<String, String> params);

    /**
     * Returns only NormalResponse; the caller's map carries whatever this check needs.
     */
    @FormUrlEncoded
    @POST("epassport/manage/verifyPassword")
    Observable<EPassportApiResponse<NormalResponse>> verifyPassword(@FieldMap Map<String, String> params);

    /**
     * Returns CategoryInfo; the getFindVerify and getELicense calls after it return
     * NormalResponse.
     */
    @FormUrlEncoded
    @POST("epassport/manage/getFindCategory")
    Observable<EPassportApiResponse<CategoryInfo>> getFindCategory(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("epassport/manage/getFindVerify")
    Observable<EPassportApiResponse<NormalResponse>> getFindVerify(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("epassport/manage/getELicense")
    Observable<EPassportApiResponse<NormalResponse>> getELicense(@FieldMap Map<String, String> params);

    /**
     * Sends an SMS code for the flow whose data submitVerifiyInfo then posts as an Object-valued
     * map.
     */
    @FormUrlEncoded
    @POST("epassport/manage/sendCustomerSmsCode")
    Observable<EPassportApiResponse<NormalResponse>> sendCustomerSmsCode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("epassport/manage/submitVerifiyInfo")
    Observable<EPassportApiResponse<NormalResponse>> submitVerifiyInfo(@FieldMap Map<String, Object> params);

    /**
     * sendNewPhoneSmsCode goes with submitNewPhone, which takes an Object-valued map.
     */
    @FormUrlEncoded
    @POST("epassport/manage/sendNewPhoneSmsCode")
    Observable<EPassportApiResponse<NormalResponse>> sendNewPhoneSmsCode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("epassport/manage/submitNewPhone")
    Observable<EPassportApiResponse<NormalResponse>> submitNewPhone(@FieldMap Map<String, Object> params);

    /**
     * Device calls: getLoginDevice returns DeviceManageInfo, logoutByDevice returns
     * NormalResponse, and getLoginLog returns DeviceLogInfo. The two reads take Object-valued
     * maps.
     */
    @FormUrlEncoded
    @POST("epassport/manage/getLoginDevice")
    Observable<EPassportApiResponse<DeviceManageInfo>> getLoginDevice(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("epassport/manage/logoutByDevice")
    Observable<EPassportApiResponse<NormalResponse>> logoutByDevice(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("epassport/manage/getLoginLog")
    Observable<EPassportApiResponse<DeviceLogInfo>> getLoginLog(@FieldMap Map<String, Object> params);
}
