// Stand-in for the MSI container's IPC reply callback: the real result, or an error code and message;
// a() names the result type.
package com.meituan.msi.api.ipc;

public interface d<T> {
    void a(T result);

    void a(int code, String message);

    Class<T> a();
}
