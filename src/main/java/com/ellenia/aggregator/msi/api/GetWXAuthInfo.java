/*
 * Serves the MSI weixin auth-info calls. One entry point always fails with 500 and a
 * not-implemented message. The other starts the Intent that b.a() builds for weixin, using request
 * code 97. The a result override then turns the returned oauth_result into a WXAuthInfoResult
 * code, or reports an error.
 */
package com.ellenia.aggregator.msi.api;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.meituan.msi.adapter.wxauthinfo.IGetWXAuthInfo;
import com.meituan.msi.adapter.wxauthinfo.WXAuthInfoResult;
import com.meituan.msi.api.h;
import com.meituan.msi.api.ResultCallback;
import com.meituan.msi.api.t;
import com.meituan.msi.bean.MsiContext;
import com.meituan.msi.bean.MsiCustomContext;
import com.meituan.passport.oauthlogin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.oauth.e;

/**
 * 获取微信授权信息
 */
public class GetWXAuthInfo extends IGetWXAuthInfo implements h {
    public GetWXAuthInfo() {
        super();
    }

    @Override
    public void a(MsiCustomContext context, ResultCallback<WXAuthInfoResult> callback) {
        if (PatchProxy.isSupport(new Object[]{context, callback}, this, changeQuickRedirect, 12685953)) {
            PatchProxy.accessDispatch(new Object[]{context, callback}, this, changeQuickRedirect, 12685953);
            return;
        }
        // Fails every time with 500 and t.b(404), without using the callback.
        context.onError(500, "接口未实现", t.b(404));
    }

    @Override
    public void b(MsiCustomContext context, ResultCallback<WXAuthInfoResult> callback) {
        if (PatchProxy.isSupport(new Object[]{context, callback}, this, changeQuickRedirect, 4879233)) {
            PatchProxy.accessDispatch(new Object[]{context, callback}, this, changeQuickRedirect, 4879233);
            return;
        }
        Intent intent = b.a().a("weixin");
        context.startActivityForResult(intent, 97);
    }

    @Override
    @SuppressLint({"RestrictedApi"})
    public void a(int resultCode, Intent data, MsiContext invokeContext) {
        if (PatchProxy.isSupport(new Object[]{resultCode, data, invokeContext}, this, changeQuickRedirect, 1990640)) {
            PatchProxy.accessDispatch(new Object[]{resultCode, data, invokeContext}, this, changeQuickRedirect, 1990640);
        } else {
            // -1 is the value of Activity.RESULT_OK.
            if (resultCode == -1) {
                // The oauth_result extra must be present and of type e. Anything else, including
                // null data, fails with t.b(3).
                if (data != null && data.getSerializableExtra("oauth_result") instanceof e) {
                    e oauthResult = (e) data.getSerializableExtra("oauth_result");
                    WXAuthInfoResult result = new WXAuthInfoResult();
                    // Only oauthResult.c() is copied, into the result's code.
                    result.code = oauthResult.c();
                    invokeContext.onSuccess(result);
                } else {
                    invokeContext.onError(500, "获取微信账号信息失败", t.b(3));
                }
            } else {
                // Any result code other than -1 fails with the message that b.a().b(data) returns
                // for the returned data.
                invokeContext.onError(500, b.a().b(data), t.b(4));
            }

        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
