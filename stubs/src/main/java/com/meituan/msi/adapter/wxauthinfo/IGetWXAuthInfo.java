// Stand-in for the MSI container's adapter of the WeChat authorization APIs, which the app implements:
// "getWXAuthInfo" runs b(); a() is the adapter's other entry. Both answer through the context
// (directly or, after a screen, through the activity result).
package com.meituan.msi.adapter.wxauthinfo;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiCustomApi;
import com.meituan.msi.api.ResultCallback;
import com.meituan.msi.bean.MsiCustomContext;

public abstract class IGetWXAuthInfo implements IMsiCustomApi {

    @MsiApiMethod(name = "getWXAuthInfo", response = WXAuthInfoResult.class)
    public void msiGetWXAuthInfo(final MsiCustomContext context) {
        b(context, new ContextCallback(context));
    }

    public abstract void a(MsiCustomContext context, ResultCallback<WXAuthInfoResult> callback);

    public abstract void b(MsiCustomContext context, ResultCallback<WXAuthInfoResult> callback);

    static class ContextCallback implements ResultCallback<WXAuthInfoResult> {
        private final MsiCustomContext context;

        ContextCallback(MsiCustomContext context) {
            this.context = context;
        }

        @Override
        public void onSuccess(WXAuthInfoResult result) {
            context.onSuccess(result);
        }

        @Override
        public void onFail(int code, String message) {
            context.onError(code, message);
        }
    }
}
