// Stand-in for the MSI container's IPC call: runs the handler in the named process and hands its reply
// to the callback. The stand-in host has one process, so the handler runs in place.
package com.meituan.msi.api.ipc;

import com.meituan.msi.bean.IPCInvokeResponse;

public class c {
    @SuppressWarnings("unchecked")
    public static void a(String processName, a handler, d callback) {
        IPCInvokeResponse response;
        try {
            response = handler.a(handler.b());
        } catch (Exception e) {
            callback.a(500, String.valueOf(e));
            return;
        }
        if (response == null || response.isFailed()) {
            callback.a(500, response == null ? "no response" : response.getErrMessage());
        } else {
            callback.a(response.getRealResult());
        }
    }
}
