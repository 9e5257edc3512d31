// Stand-in for the MSI container's IPC handler: runs in the target process on the request b() gives.
package com.meituan.msi.api.ipc;

import com.meituan.msi.bean.IPCInvokeResponse;

public interface a {
    IPCInvokeResponse a(Object param);

    Object b();
}
