/*
 * Hands out GetAppInfoApi handlers; MMPManager registers the single INSTANCE under the name
 * "getAppInfo".
 */
package com.ellenia.aggregator.mmp;

import com.ellenia.aggregator.mmp.api.GetAppInfoApi;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.ApiFunctionProvider;

public class GetAppInfoProvider implements ApiFunctionProvider {
    public static final GetAppInfoProvider INSTANCE = new GetAppInfoProvider();

    @Override // com.meituan.mmp.lib.api.ApiFunctionProvider
    public ApiFunction createApiFunction() {
        // Each call builds a new GetAppInfoApi rather than reusing one handler.
        return new GetAppInfoApi();
    }
}
