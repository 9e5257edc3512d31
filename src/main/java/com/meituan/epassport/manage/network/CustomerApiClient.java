/*
 * Implements IManagerApi by passing each call on to the Retrofit-built IManagerApi service from
 * RetrofitServiceManager, and returns that service's Observable unchanged. Every method that takes
 * a parameter map first runs the map through withToken. That step adds the stored session token as
 * "accessToken" when the caller did not set one. getCurrentAccountInfo, getLegalPersonInfo and
 * uploadFile pass their single argument straight through, so they get no token from here. One
 * shared instance is handed out by getInstance.
 */
package com.meituan.epassport.manage.network;

import android.text.TextUtils;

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
import com.meituan.epassport.base.datastore.TokenStore;
import com.meituan.epassport.base.network.RetrofitServiceManager;
import com.sankuai.meituan.retrofit2.MultipartBody;

import java.util.Map;

import rx.Observable;

/**
 * Singleton facade over the Retrofit service of {@link IManagerApi}, used by the manage presenters.
 */
public class CustomerApiClient implements IManagerApi {

    /**
     * volatile, so a thread that reads a non-null value under double-checked locking also sees a
     * fully constructed client.
     */
    public static volatile CustomerApiClient instance;

    /**
     * The outer check skips the lock once the client exists. The inner check, made under the lock,
     * stops two threads that both saw null from each creating a client.
     */
    public static CustomerApiClient getInstance() {
        if (instance == null) {
            synchronized (CustomerApiClient.class) {
                if (instance == null) {
                    instance = new CustomerApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * The signed-in session goes with every request as "accessToken", unless the caller set one.
     */
    private static <V> Map<String, V> withToken(Map<String, V> params) {
        // Read on every call, so a later login or logout changes the token of subsequent requests
        // without rebuilding this client.
        String token = TokenStore.getToken();
        // A null map is returned as null, and a caller-supplied accessToken is kept. If the stored
        // token is null or empty, nothing is added. The raw Map cast lets one helper put a String
        // into both Map<String, String> and Map<String, Object>. The put changes the caller's map
        // in place. For example, {"mobile": "m"} with stored token "t1" becomes {"mobile": "m",
        // "accessToken": "t1"}.
        if (params != null && !params.containsKey("accessToken") && !TextUtils.isEmpty(token)) {
            ((Map) params).put("accessToken", token);
        }
        // Returns the same map object, so each call site can wrap its argument inline.
        return params;
    }

    /**
     * Looked up on every call; RetrofitServiceManager caches the service.
     */
    private IManagerApi api() {
        return RetrofitServiceManager.getInstance().getService(IManagerApi.class);
    }

    @Override
    public Observable<EPassportApiResponse<NormalResponse>> findPasswordSendSms(Map<String, String> params) {
        // Every map-taking method below has this shape: add the token, then call the same method
        // on the service.
        return api().findPasswordSendSms(withToken(params));
    }

    @Override
    public Observable<EPassportApiResponse<NormalResponse>> findPasswordVerifySms(Map<String, String> params) {
        return api().findPasswordVerifySms(withToken(params));
    }

    @Override
    public Observable<EPassportApiResponse<PhoneInfo>> findPasswordGetMaskMobile(Map<String, String> params) {
        return api().findPasswordGetMaskMobile(withToken(params));
    }

    @Override
    public Observable<EPassportApiResponse<NormalResponse>> findPasswordResetPassword(Map<String, String> params) {
        return api().findPasswordResetPassword(withToken(params));
    }

    @Override
    public Observable<EPassportApiResponse<NormalResponse>> findAccAndPasswordSendSms(Map<String, String> params) {
        return api().findAccAndPasswordSendSms(withToken(params));
    }

    @Override
    public Observable<EPassportApiResponse<AccInfo>> findAccAndPasswordGetAccountList(Map<String, String> params) {
        return api().findAccAndPasswordGetAccountList(withToken(params));
    }

    @Override
    public Observable<EPassportApiResponse<NormalResponse>> findAccAndPasswordResetPassword(Map<String, String> params) {
        return api().findAccAndPasswordResetPassword(withToken(params));
    }

    @Override
    public Observable<EPassportApiResponse<NormalResponse>> resetPassword(Map<String, String> params) {
        return api().resetPassword(withToken(params));
    }

    @Override
    public Observable<EPassportApiResponse<NormalResponse>> modifyAccountInfo(Map<String, String> params) {
        return api().modifyAccountInfo(withToken(params));
    }

    @Override
    public Observable<EPassportApiResponse<NormalResponse>> modifyName(Map<String, String> params) {
        return api().modifyName(withToken(params));
    }

    @Override
    public Observable<EPassportApiResponse<NormalResponse>> resetLoginName(Map<String, String> params) {
        return api().resetLoginName(withToken(params));
    }

    @Override
    public Observable<EPassportApiResponse<BizAccountInfo>> getCurrentAccountInfo(String accessToken) {
        // The caller supplies the token as the single argument; nothing here falls back to
        // TokenStore.
        return api().getCurrentAccountInfo(accessToken);
    }

    @Override
    public Observable<EPassportApiResponse<NormalResponse>> sendOldMobileSmsCode(Map<String, String> params) {
        return api().sendOldMobileSmsCode(withToken(params));
    }

    @Override
    public Observable<EPassportApiResponse<NormalResponse>> sendNewMobileSmsCode(Map<String, String> params) {
        return api().sendNewMobileSmsCode(withToken(params));
    }

    @Override
    public Observable<EPassportApiResponse<NormalResponse>> verifyOldMobile(Map<String, String> params) {
        return api().verifyOldMobile(withToken(params));
    }

    @Override
    public Observable<EPassportApiResponse<NormalResponse>> verifyNewMobile(Map<String, String> params) {
        return api().verifyNewMobile(withToken(params));
    }

    @Override
    public Observable<EPassportApiResponse<NormalResponse>> sendBindSmsCode(Map<String, String> params) {
        return api().sendBindSmsCode(withToken(params));
    }

    @Override
    public Observable<EPassportApiResponse<NormalResponse>> mobileBind(Map<String, String> params) {
        return api().mobileBind(withToken(params));
    }

    @Override
    public Observable<EPassportApiResponse<NormalResponse>> sendOldEmailCode(Map<String, String> params) {
        return api().sendOldEmailCode(withToken(params));
    }

    @Override
    public Observable<EPassportApiResponse<NormalResponse>> sendEmailCode(Map<String, String> params) {
        return api().sendEmailCode(withToken(params));
    }

    @Override
    public Observable<EPassportApiResponse<NormalResponse>> verifyOldEmailCode(Map<String, String> params) {
        return api().verifyOldEmailCode(withToken(params));
    }

    @Override
    public Observable<EPassportApiResponse<NormalResponse>> verifyEmailCode(Map<String, String> params) {
        return api().verifyEmailCode(withToken(params));
    }

    @Override
    public Observable<EPassportApiResponse<CustomerAccountInfo>> getRequestCode(Map<String, String> params) {
        return api().getRequestCode(withToken(params));
    }

    @Override
    public Observable<EPassportApiResponse<CustomerAccountInfo>> getCustomerAcctInfos(Map<String, String> params) {
        return api().getCustomerAcctInfos(withToken(params));
    }

    @Override
    public Observable<EPassportApiResponse<CustomerAccountInfo>> getCustomerAcctInfosByAcc(Map<String, String> params) {
        return api().getCustomerAcctInfosByAcc(withToken(params));
    }

    @Override
    public Observable<EPassportApiResponse<QualificationTypesInfo>> getQualificationTypes(Map<String, String> params) {
        return api().getQualificationTypes(withToken(params));
    }

    @Override
    public Observable<EPassportApiResponse<LegalPersonInfo>> getLegalPersonInfo(String requestCode) {
        // Sends only the request code; no accessToken is added, because withToken handles maps
        // only.
        return api().getLegalPersonInfo(requestCode);
    }

    @Override
    public Observable<EPassportApiResponse<LegalPersonResultInfo>> verifyLegalPersonInfo(Map<String, String> params) {
        return api().verifyLegalPersonInfo(withToken(params));
    }

    @Override
    public Observable<EPassportApiResponse<NormalResponse>> infoSubmit(Map<String, Object> params) {
        // An Object-valued map; withToken's raw put still adds the token as a String value.
        return api().infoSubmit(withToken(params));
    }

    @Override
    public Observable<EPassportApiResponse<UploadFileInfo>> uploadFile(MultipartBody.Part file) {
        // The multipart part goes out as built by the caller, with no accessToken added.
        return api().uploadFile(file);
    }

    @Override
    public Observable<EPassportApiResponse<RecognizeLicenseInfo>> recognizeLicense(Map<String, String> params) {
        return api().recognizeLicense(withToken(params));
    }

    @Override
    public Observable<EPassportApiResponse<NormalResponse>> verifyPassword(Map<String, String> params) {
        return api().verifyPassword(withToken(params));
    }

    @Override
    public Observable<EPassportApiResponse<CategoryInfo>> getFindCategory(Map<String, String> params) {
        return api().getFindCategory(withToken(params));
    }

    @Override
    public Observable<EPassportApiResponse<NormalResponse>> getFindVerify(Map<String, String> params) {
        return api().getFindVerify(withToken(params));
    }

    @Override
    public Observable<EPassportApiResponse<NormalResponse>> getELicense(Map<String, String> params) {
        return api().getELicense(withToken(params));
    }

    @Override
    public Observable<EPassportApiResponse<NormalResponse>> sendCustomerSmsCode(Map<String, String> params) {
        return api().sendCustomerSmsCode(withToken(params));
    }

    @Override
    public Observable<EPassportApiResponse<NormalResponse>> submitVerifiyInfo(Map<String, Object> params) {
        return api().submitVerifiyInfo(withToken(params));
    }

    @Override
    public Observable<EPassportApiResponse<NormalResponse>> sendNewPhoneSmsCode(Map<String, String> params) {
        return api().sendNewPhoneSmsCode(withToken(params));
    }

    @Override
    public Observable<EPassportApiResponse<NormalResponse>> submitNewPhone(Map<String, Object> params) {
        return api().submitNewPhone(withToken(params));
    }

    @Override
    public Observable<EPassportApiResponse<DeviceManageInfo>> getLoginDevice(Map<String, Object> params) {
        // Object-valued like infoSubmit, so the same raw put applies to this map and to
        // getLoginLog's.
        return api().getLoginDevice(withToken(params));
    }

    @Override
    public Observable<EPassportApiResponse<NormalResponse>> logoutByDevice(Map<String, String> params) {
        return api().logoutByDevice(withToken(params));
    }

    @Override
    public Observable<EPassportApiResponse<DeviceLogInfo>> getLoginLog(Map<String, Object> params) {
        return api().getLoginLog(withToken(params));
    }
}
