/*
 * Hands out CheckUpdateApi handlers; MMPManager registers the single INSTANCE under the name
 * "checkUpdate".
 */
package com.ellenia.aggregator.mmp;

import com.ellenia.aggregator.mmp.api.CheckUpdateApi;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.ApiFunctionProvider;

public class CheckUpdateProvider implements ApiFunctionProvider {
    public static final CheckUpdateProvider INSTANCE = new CheckUpdateProvider();

    @Override // com.meituan.mmp.lib.api.ApiFunctionProvider
    public ApiFunction createApiFunction() {
        // Each call builds a new CheckUpdateApi rather than reusing one handler.
        return new CheckUpdateApi();
    }
}
