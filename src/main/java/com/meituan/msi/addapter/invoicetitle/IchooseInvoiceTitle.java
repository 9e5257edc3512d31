/*
 * Exposes invoice title selection as the asynchronous MSI API chooseInvoiceTitle. It takes an
 * InvoiceTitleParam request and answers with an InvoiceTitleResult. The annotated method forwards
 * the context and param to the abstract chooseInvoiceTitle and relays the callback outcome to the
 * context.
 */
package com.meituan.msi.addapter.invoicetitle;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiCustomApi;
import com.meituan.msi.api.ResultCallback;
import com.meituan.msi.bean.MsiCustomContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class IchooseInvoiceTitle implements IMsiCustomApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    @MsiApiMethod(name = "chooseInvoiceTitle", request = InvoiceTitleParam.class, response = InvoiceTitleResult.class)
    public void msiChooseInvoiceTitle(final InvoiceTitleParam param, final MsiCustomContext context) {
        // A patch reported by PatchProxy takes over the call, and the forwarding below is skipped.
        if (PatchProxy.isSupport(new Object[]{param, context}, this, changeQuickRedirect, 3578128)) {
            PatchProxy.accessDispatch(new Object[]{param, context}, this, changeQuickRedirect, 3578128);
            return;
        }
        // The argument order differs from the annotated method: context comes first, then param.
        chooseInvoiceTitle(context, param, new ResultCallback<InvoiceTitleResult>() {
            @Override
            public void onSuccess(InvoiceTitleResult resp) {
                context.onSuccess(resp);
            }

            @Override
            public void onFail(int code, String msg) {
                context.onError(code, msg);
            }
        });
    }

    /**
     * 选择发票抬头
     */
    public abstract void chooseInvoiceTitle(MsiCustomContext context, InvoiceTitleParam param, ResultCallback<InvoiceTitleResult> callback);
}
