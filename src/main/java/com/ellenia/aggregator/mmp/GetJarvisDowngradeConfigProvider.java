/*
 * Hands out GetJarvisDowngradeConfigApi handlers; MMPManager registers the single INSTANCE under
 * the name "getJarvisDowngradeConfig", the config whose changes sendJarvisDowngradeChanged
 * publishes.
 */
package com.ellenia.aggregator.mmp;

import com.ellenia.aggregator.mmp.api.GetJarvisDowngradeConfigApi;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.ApiFunctionProvider;

public class GetJarvisDowngradeConfigProvider implements ApiFunctionProvider {
    public static final GetJarvisDowngradeConfigProvider INSTANCE = new GetJarvisDowngradeConfigProvider();

    @Override // com.meituan.mmp.lib.api.ApiFunctionProvider
    public ApiFunction createApiFunction() {
        // Each call builds a new GetJarvisDowngradeConfigApi rather than reusing one handler.
        return new GetJarvisDowngradeConfigApi();
    }
}
