/*
 * Exposes a payment request as the MSI API mtRequestPayment, which declares a request type but no
 * response type. The annotated method forwards the context and param to the abstract
 * mtRequestPayment. Success is reported with a null result, whatever the implementation passes.
 */
package com.meituan.msi.addapter.payment;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiCustomApi;
import com.meituan.msi.api.ErrorInfo;
import com.meituan.msi.api.ResultCallback;
import com.meituan.msi.bean.MsiCustomContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class IMtRequestPayment implements IMsiCustomApi {

    public static ChangeQuickRedirect changeQuickRedirect;

    @MsiApiMethod(name = "mtRequestPayment", request = MtRequestPaymentParam.class)
    public void msiMtRequestPayment(final MtRequestPaymentParam param, final MsiCustomContext context) {
        // If PatchProxy reports a patch for this method, the patch runs and the call to
        // mtRequestPayment is skipped.
        if (PatchProxy.isSupport(new Object[]{param, context}, this, changeQuickRedirect, 5037992)) {
            PatchProxy.accessDispatch(new Object[]{param, context}, this, changeQuickRedirect, 5037992);
            return;
        }
        mtRequestPayment(context, param, new ResultCallback() {
            @Override
            public void onSuccess(Object newResult) {
                context.onSuccess(null);
            }

            @Override
            public void onFail(int code, String msg) {
                // Unlike the other adapters here, failures also pass new ErrorInfo(2, 3) to
                // onError.
                context.onError(code, msg, new ErrorInfo(2, 3));
            }
        });
    }

    /**
     * Implementations report through the callback; msiMtRequestPayment ignores the Object they
     * pass to onSuccess.
     */
    public abstract void mtRequestPayment(MsiCustomContext context, MtRequestPaymentParam param, ResultCallback<Object> callback);

}
