/*
 * Exposes opening a payment commission contract as the MSI API openPaymentCommissionContract,
 * which declares a request type but no response. The annotated method passes the context and param
 * to the abstract openPaymentCommissionContract. Success reaches the caller as a null result, and
 * failure reaches it as the implementation's code and message.
 */
package com.meituan.msi.addapter.payment;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiCustomApi;
import com.meituan.msi.api.ResultCallback;
import com.meituan.msi.bean.MsiCustomContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class IopenPaymentCommissionContract implements IMsiCustomApi {

    public static ChangeQuickRedirect changeQuickRedirect;

    @MsiApiMethod(name = "openPaymentCommissionContract", request = OpenPaymentCommissionContractParam.class)
    public void msiOpenPaymentCommissionContract(final OpenPaymentCommissionContractParam param, final MsiCustomContext context) {
        // A patch reported by PatchProxy takes over the call, and the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{param, context}, this, changeQuickRedirect, 4839717)) {
            PatchProxy.accessDispatch(new Object[]{param, context}, this, changeQuickRedirect, 4839717);
            return;
        }
        openPaymentCommissionContract(context, param, new ResultCallback() {
            @Override
            public void onSuccess(Object newResult) {
                // The implementation's success value is discarded, so callers see only that the
                // call completed.
                context.onSuccess(null);
            }

            @Override
            public void onFail(int code, String msg) {
                context.onError(code, msg);
            }
        });
    }

    public abstract void openPaymentCommissionContract(MsiCustomContext context, OpenPaymentCommissionContractParam param, ResultCallback callback);

}
