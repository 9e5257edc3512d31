/*
 * Handles the bmOpenRouter API by reading protocol and needResult from the request and asking the
 * router to open that protocol from the current activity. An empty protocol is rejected with code
 * 400 before the router is reached. Otherwise the router answers asynchronously through a callback
 * that reports to the same custom context: success passes the router result on, and failure maps
 * to code 500.
 */
package com.ellenia.aggregator.msi.api.open;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ellenia.aggregator.app.AppState;
import com.meituan.banma.csi.base.CsiError;
import com.meituan.banma.csi.base.ResultCallback;
import com.meituan.banma.csi.bean.RouterResult;
import com.meituan.banma.nativecore.NativeLogger;
import com.meituan.banma.csi.service.basic.IRouter;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ErrorInfo;
import com.meituan.msi.api.IMsiCustomApi;
import com.meituan.msi.bean.MsiCustomContext;

public class BmOpenImpl implements IMsiCustomApi {
    @MsiApiMethod(name = "bmOpenRouter", scope = "banma", request = BmOpenApiRequest.class)
    public void msiBmOpen(BmOpenApiRequest bmOpenApiRequest, final MsiCustomContext customContext) {
        NativeLogger.log("BmOpenImpl", "msiBmOpen, param: " + bmOpenApiRequest.toString());
        String protocol = bmOpenApiRequest.protocol;
        boolean needResult = bmOpenApiRequest.needResult;
        // TextUtils.isEmpty is true for both null and empty strings, so the router is never called
        // without a target.
        if (TextUtils.isEmpty(protocol)) {
            customContext.onError(400, "协议错误");
            NativeLogger.log("BmOpenImpl", "协议错误");
            return;
        }
        IRouter.sInstance.open(AppState.getCurrentActivity(), protocol, needResult, new ResultCallback<RouterResult>() {
            @Override
            public void onSuccess(@Nullable RouterResult result) {
                customContext.onSuccess(result);
            }

            @Override
            public void onError(CsiError error) {
                // The router's own error code travels inside the ErrorInfo, while the outer code
                // is always 500.
                customContext.onError(500, error.msg, new ErrorInfo(2, error.code));
                NativeLogger.log("BmOpenImpl", error.toString());
            }
        });
    }
}
