// Stand-in for the MSI container's adapter of the share API, which the app implements: "mtShare" hands
// the page's request to a(); the app answers through the callback (success) or the context (errors).
package com.meituan.msi.addapter.share;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiCustomApi;
import com.meituan.msi.api.j;
import com.meituan.msi.bean.MsiCustomContext;

public abstract class IMTShare implements IMsiCustomApi {

    @MsiApiMethod(name = "mtShare", request = MTShareParam.class, response = MTShareResponse.class)
    public void msiMtShare(MTShareParam param, final MsiCustomContext context) {
        a(context, param, new j() {
            @Override
            public void a(Object result) {
                context.onSuccess(result);
            }
        });
    }

    public abstract void a(MsiCustomContext context, MTShareParam param, j callback);
}
