/*
 * Exposes opening a location view as the MSI API openLocation, which declares a request type but
 * no response type. The annotated method forwards to the abstract openLocation and reports
 * completion or failure to the context.
 */
package com.meituan.msi.addapter.location;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiCustomApi;
import com.meituan.msi.api.ResultCallback;
import com.meituan.msi.bean.MsiCustomContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class IOpenLocation implements IMsiCustomApi {

    public static ChangeQuickRedirect changeQuickRedirect;

    @MsiApiMethod(name = "openLocation", request = OpenLocationParam.class)
    public void msiOpenLocation(final OpenLocationParam param, final MsiCustomContext context) {
        // When PatchProxy reports a patch, the call goes to it and the forwarding below does not
        // run.
        if (PatchProxy.isSupport(new Object[]{param, context}, this, changeQuickRedirect, 2279429)) {
            PatchProxy.accessDispatch(new Object[]{param, context}, this, changeQuickRedirect, 2279429);
            return;
        }
        openLocation(context, param, new ResultCallback() {

            @Override
            public void onSuccess(Object resp) {
                // Any success value from the implementation is dropped and null is reported
                // instead, which matches the API's lack of a response type.
                context.onSuccess(null);
            }

            @Override
            public void onFail(int code, String msg) {
                context.onError(code, msg);
            }
        });

    }

    /**
     * 查看地图
     */
    public abstract void openLocation(MsiCustomContext context, final OpenLocationParam param, ResultCallback callback);
}
