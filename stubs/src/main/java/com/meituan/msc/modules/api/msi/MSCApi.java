// Stand-in for the MSC container's base of MSI APIs that need the MSC runtime. No MSC runtime runs in
// this host, so there is no runtime and no runtime module to give.
package com.meituan.msc.modules.api.msi;

import com.meituan.msi.api.IMsiApi;

public abstract class MSCApi implements IMsiApi {
    public Object getRuntime() {
        return null;
    }

    public <T> T getModule(Class<T> moduleClass) {
        return null;
    }

    /** The app id of the running mini program: none runs here. */
    public String getAppId() {
        return null;
    }
}
