/*
 * Exposes a risk-control fingerprint fetch as the asynchronous MSI API getRiskControlFingerprint.
 * The annotated method hands the context to the abstract fetchRiskControlFingerprint and relays
 * the callback outcome to the context. A subclass therefore only has to produce a
 * FingerprintResult, or an error code and message.
 */
package com.meituan.msi.addapter.fingerprint;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiCustomApi;
import com.meituan.msi.api.ResultCallback;
import com.meituan.msi.bean.MsiCustomContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Implementations plug in through fetchRiskControlFingerprint; the callback's success result
 * reaches the caller as is.
 */
public abstract class IGetRiskControlFingerprint implements IMsiCustomApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    @MsiApiMethod(name = "getRiskControlFingerprint", response = FingerprintResult.class)
    public void msiGetRiskControlFingerprint(final MsiCustomContext context) {
        // If PatchProxy reports a patch for this method, the patch runs instead and nothing below
        // executes.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 10550593)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 10550593);
            return;
        }
        fetchRiskControlFingerprint(context, new ResultCallback<FingerprintResult>() {
            @Override
            public void onSuccess(FingerprintResult resp) {
                context.onSuccess(resp);
            }

            @Override
            public void onFail(int code, String msg) {
                context.onError(code, msg);
            }
        });
    }

    /**
     * 风控指纹实现接口
     *
     * @param callback 指纹结果回调
     */
    public abstract void fetchRiskControlFingerprint(final MsiCustomContext context, ResultCallback<FingerprintResult> callback);

}
