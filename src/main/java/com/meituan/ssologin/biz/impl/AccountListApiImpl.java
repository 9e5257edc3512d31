/*
 * Wraps the account list lookup and the login that picks an account from that list, both sent
 * through the general base URL service. selectAccountLogin2 works on a choice taken from what
 * listAccount2 returns.
 */
package com.meituan.ssologin.biz.impl;

import com.meituan.ssologin.biz.api.BaseApi;
import com.meituan.ssologin.entity.request.MobileAccountListReq;
import com.meituan.ssologin.entity.request.NativeSelectMobileAccountLoginReq;
import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.entity.response.SelectAccountListResponse;

import io.reactivex.l;

public class AccountListApiImpl extends BaseApi {

    /**
     * 获取账号列表
     */
    public l<SelectAccountListResponse> listAccount2(MobileAccountListReq mobileAccountListReq) {
        // Passes the request to NetService.listAccount unchanged; no field is checked or filled in
        // here.
        return getService2().listAccount(mobileAccountListReq);
    }

    /**
     * 账号列表选择登录
     */
    public l<LoginResponse> selectAccountLogin2(NativeSelectMobileAccountLoginReq nativeSelectMobileAccountLoginReq) {
        return getService2().selectAccountLogin(nativeSelectMobileAccountLoginReq);
    }
}
