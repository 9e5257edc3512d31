// Stand-in for the MMP container's API factory: the app registers one per API name, and the host asks
// it for a fresh ApiFunction on every call.
package com.meituan.mmp.lib.api;

public interface ApiFunctionProvider {
    ApiFunction createApiFunction();
}
