/*
 * Exposes the getFileProtocol API for the msc environment, reporting the protocol string from the
 * file module through the context callback and also as the return value.
 */
package com.meituan.msc.modules.api.msi.api;

import com.meituan.msc.lib.interfaces.IFileModule;
import com.meituan.msc.modules.api.msi.MSCApi;
import com.meituan.msi.annotations.MsiApiEnv;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.msi.bean.MsiContext;

@MsiApiEnv(name = "msc")
public class FileApi extends MSCApi {

    @MsiApiMethod(name = "getFileProtocol", response = FileProtocolResponse.class)
    public FileProtocolResponse getFileProtocol(MsiContext ctx) {
        // Without a runtime no module can be looked up, so the call fails early and returns null.
        if (getRuntime() == null) {
            ctx.onError("runtime is null");
            return null;
        }
        FileProtocolResponse res = new FileProtocolResponse();
        res.fileProtocol = getModule(IFileModule.class).getProtocol();
        ctx.onSuccess(res);
        return res;
    }

    @MsiSupport
    public static class FileProtocolResponse {
        public String fileProtocol;
    }
}
