/*
 * Defines the "scanCode" API as an abstract base. The annotated method hands the request to the
 * subclass's doScanCode and wraps the context in a callback. That callback passes the scan result
 * or the error code and message back to the caller unchanged.
 */
package com.meituan.msi.api.scancode;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.api.ResultCallback;
import com.meituan.msi.bean.MsiContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class IScanCode implements IMsiApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 扫描二维码/一维码，直接返回扫描结果
     */
    @MsiApiMethod(name = "scanCode", request = ScanCodeApiParam.class, response = ScanCodeApiResponse.class)
    public void msiScanCode(final ScanCodeApiParam scanCodeParam, final MsiContext context) {
        Object[] args = {scanCodeParam, context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12639352)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12639352);
            return;
        }
        // The callback keeps no state of its own, so each call reports only through the context it
        // was created with.
        doScanCode(context, scanCodeParam, new ResultCallback<ScanCodeApiResponse>() {
            @Override
            public void onSuccess(ScanCodeApiResponse o) {
                context.onSuccess(o);
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                context.onError(errorCode, errorMessage);
            }
        });
    }

    /**
     * Implementations do the actual scanning and report the outcome through the given callback,
     * not directly on the context.
     */
    public abstract void doScanCode(MsiContext context,
                                    ScanCodeApiParam param, ResultCallback<ScanCodeApiResponse> callback);
}
