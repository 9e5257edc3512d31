/*
 * Forwards the two TGC login calls to the general base URL service. getSsoId2 passes tgc, uuid and
 * uid alongside the request and returns a raw l, so its callers get no compile-time response type.
 */
package com.meituan.ssologin.biz.impl;

import com.meituan.ssologin.biz.api.BaseApi;
import com.meituan.ssologin.entity.request.TgcLoginRequest;
import com.meituan.ssologin.entity.response.TgcLoginResponse;

import io.reactivex.l;

public class TgcLoginApiImpl extends BaseApi {
    public l getSsoId2(TgcLoginRequest tgcLoginRequest, String tgc, String uuid, String uid) {
        return getService2().getSsoId(tgcLoginRequest, tgc, uuid, uid);
    }

    public l<TgcLoginResponse> getSsoIdAuth2(TgcLoginRequest tgcLoginRequest) {
        return getService2().getSsoIdAuth(tgcLoginRequest);
    }
}
