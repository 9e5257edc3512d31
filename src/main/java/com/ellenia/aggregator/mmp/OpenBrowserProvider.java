/*
 * Hands out OpenBrowserApi handlers; MMPManager registers the single INSTANCE under the name
 * "openBrowser".
 */
package com.ellenia.aggregator.mmp;

import com.ellenia.aggregator.mmp.api.OpenBrowserApi;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.ApiFunctionProvider;

public class OpenBrowserProvider implements ApiFunctionProvider {
    public static final OpenBrowserProvider INSTANCE = new OpenBrowserProvider();

    @Override // com.meituan.mmp.lib.api.ApiFunctionProvider
    public ApiFunction createApiFunction() {
        // Each call builds a new OpenBrowserApi rather than reusing one handler.
        return new OpenBrowserApi();
    }
}
