/*
 * Hands out CheckPermissionApi handlers; MMPManager registers the single INSTANCE under the name
 * "checkPermission".
 */
package com.ellenia.aggregator.mmp;

import com.ellenia.aggregator.mmp.api.CheckPermissionApi;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.ApiFunctionProvider;

public class CheckPermissionProvider implements ApiFunctionProvider {
    public static final CheckPermissionProvider INSTANCE = new CheckPermissionProvider();

    @Override // com.meituan.mmp.lib.api.ApiFunctionProvider
    public ApiFunction createApiFunction() {
        // Each call builds a new CheckPermissionApi rather than reusing one handler.
        return new CheckPermissionApi();
    }
}
