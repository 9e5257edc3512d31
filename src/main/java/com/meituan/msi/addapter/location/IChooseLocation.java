/*
 * Exposes location picking as the asynchronous MSI API chooseLocation. It takes a
 * ChooseLocationParam and answers with a ChooseLocationResponse. The annotated method passes the
 * context and param to the abstract chooseLocation and relays the implementation's callback to the
 * context.
 */
package com.meituan.msi.addapter.location;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiCustomApi;
import com.meituan.msi.api.ResultCallback;
import com.meituan.msi.bean.MsiCustomContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class IChooseLocation implements IMsiCustomApi {

    public static ChangeQuickRedirect changeQuickRedirect;

    @MsiApiMethod(name = "chooseLocation", request = ChooseLocationParam.class, response = ChooseLocationResponse.class)
    public void msiChooseLocation(final ChooseLocationParam param, final MsiCustomContext context) {
        // If PatchProxy reports a patch for this method, the patch handles the call and the body
        // below is skipped.
        if (PatchProxy.isSupport(new Object[]{param, context}, this, changeQuickRedirect, 16482295)) {
            PatchProxy.accessDispatch(new Object[]{param, context}, this, changeQuickRedirect, 16482295);
            return;
        }
        // The response reaches the caller unchanged, and failures keep the implementation's code
        // and message.
        chooseLocation(context, param, new ResultCallback<ChooseLocationResponse>() {
            @Override
            public void onSuccess(ChooseLocationResponse resp) {
                context.onSuccess(resp);
            }

            @Override
            public void onFail(int code, String msg) {
                context.onError(code, msg);
            }
        });

    }

    /**
     * 选择位置
     */
    public abstract void chooseLocation(MsiCustomContext context, final ChooseLocationParam param, ResultCallback<ChooseLocationResponse> callback);
}
