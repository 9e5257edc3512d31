/*
 * Lazily created singleton that implements the epassport base API. Each method delegates to the
 * Retrofit-generated IEpassportBaseApi proxy and passes the resulting Observable through
 * ObservableHelper.wrapWithCredentials before returning it. Because every method fetches the proxy
 * through RetrofitServiceManager again, the enabled state that the manager pushes to the network
 * client is reapplied on each API call.
 */
package com.meituan.epassport.base.network;

import com.meituan.epassport.base.login.model.LogoutResult;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.MobileSwitchResponse;
import com.meituan.epassport.base.network.model.NoSecretDataModel;
import com.meituan.epassport.base.network.model.NormalResponse;
import com.meituan.epassport.base.network.model.RefreshToken;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.utils.LogUtils2;
import com.meituan.epassport.base.utils.ObservableHelper;

import java.util.Map;

import rx.Observable;

public class ApiFactory implements IEpassportBaseApi {

    /**
     * volatile makes the double-checked creation in getInstance publish a fully constructed
     * instance to other threads.
     */
    public static volatile ApiFactory instance;

    public static ApiFactory getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (ApiFactory.class) {
                if (instance == null) {
                    instance = new ApiFactory();
                    // Only the thread that actually creates the instance logs the version line, so
                    // it appears once per process.
                    LogUtils2.log("EpassportBaseApiService", "sdk version name:7.18.4");
                }
            }
        }
        return instance;
    }

    /**
     * Not cached here on purpose: getService reuses its own cached proxy but also resets the
     * network client's enabled flag, so calls to disable or enable on the manager take effect at
     * the next API call.
     */
    private IEpassportBaseApi getApi() {
        return RetrofitServiceManager.getInstance().getService(IEpassportBaseApi.class);
    }

    @Override
    public Observable<EPassportApiResponse<TokenBaseModel>> accountSignUp(Map<String, String> data) {
        return ObservableHelper.wrapWithCredentials(getApi().accountSignUp(data));
    }

    @Override
    public Observable<EPassportApiResponse<TokenBaseModel>> accountLogin(Map<String, String> data) {
        return ObservableHelper.wrapWithCredentials(getApi().accountLogin(data));
    }

    @Override
    public Observable<EPassportApiResponse<MobileSwitchResponse>> mobileLogin(Map<String, String> data) {
        return ObservableHelper.wrapWithCredentials(getApi().mobileLogin(data));
    }

    @Override
    public Observable<EPassportApiResponse<NormalResponse>> sendLoginSmsCode(Map<String, String> data) {
        return ObservableHelper.wrapWithCredentials(getApi().sendLoginSmsCode(data));
    }

    @Override
    public Observable<EPassportApiResponse<NormalResponse>> sendSignUpSmsCode(Map<String, String> data) {
        return ObservableHelper.wrapWithCredentials(getApi().sendSignUpSmsCode(data));
    }

    @Override
    public Observable<EPassportApiResponse<NormalResponse>> sendLoginVoiceCode(Map<String, String> data) {
        return ObservableHelper.wrapWithCredentials(getApi().sendLoginVoiceCode(data));
    }

    @Override
    public Observable<EPassportApiResponse<RefreshToken>> refreshToken(Map<String, String> data) {
        return ObservableHelper.wrapWithCredentials(getApi().refreshToken(data));
    }

    @Override
    public Observable<EPassportApiResponse<LogoutResult>> logout(Map<String, String> data) {
        return ObservableHelper.wrapWithCredentials(getApi().logout(data));
    }

    @Override
    public Observable<EPassportApiResponse<TokenBaseModel>> getBgSources(String token) {
        return ObservableHelper.wrapWithCredentials(getApi().getBgSources(token));
    }

    @Override
    public Observable<EPassportApiResponse<NoSecretDataModel>> noSecretLoginAccountInfo(String accountInfoToken) {
        return ObservableHelper.wrapWithCredentials(getApi().noSecretLoginAccountInfo(accountInfoToken));
    }
}
