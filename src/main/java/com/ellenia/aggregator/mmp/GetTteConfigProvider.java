/*
 * Hands out GetTTEConfigApi handlers; MMPManager registers the single INSTANCE under the name
 * "getTTEConfig".
 */
package com.ellenia.aggregator.mmp;

import com.ellenia.aggregator.mmp.api.GetTTEConfigApi;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.ApiFunctionProvider;

public class GetTteConfigProvider implements ApiFunctionProvider {
    public static final GetTteConfigProvider INSTANCE = new GetTteConfigProvider();

    @Override // com.meituan.mmp.lib.api.ApiFunctionProvider
    public ApiFunction createApiFunction() {
        // Each call builds a new GetTTEConfigApi rather than reusing one handler.
        return new GetTTEConfigApi();
    }
}
