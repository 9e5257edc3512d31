/*
 * Declares the hooks the host supplies for third-party login. Two factories build the WeChat login
 * and mini-program helpers, each bound to a screen callback. Two calls post login parameters and
 * return the account envelope as an Observable.
 */
package com.meituan.epassport.base.thirdparty;

import android.net.Uri;

import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.NormalResponse;
import com.meituan.epassport.base.thirdparty.loginbywx.LoginByWxApi;
import com.meituan.epassport.base.thirdparty.loginbywx.WxLoginCallback;
import com.meituan.epassport.base.thirdparty.miniprogram.MiniProgramApi;
import com.meituan.epassport.base.thirdparty.miniprogram.MiniProgramCallback;

import java.util.Map;

import rx.Observable;

/**
 * What the host provides for WeChat and national-eID login (ThirdPartyManager.provider).
 */
public interface ThirdPartyApi {
    /**
     * type and deepLink are handed to the host's helper unchanged; their meaning is set there.
     */
    LoginByWxApi createLoginByWx(WxLoginCallback callback, int type, Uri deepLink);

    MiniProgramApi createMiniProgram(MiniProgramCallback callback);

    Observable<EPassportApiResponse<NormalResponse>> wxLogin(Map<String, String> params);

    Observable<EPassportApiResponse<NormalResponse>> ctDidLogin(Map<String, String> params);
}
