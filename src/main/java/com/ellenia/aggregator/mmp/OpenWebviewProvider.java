/*
 * Hands out OpenWebviewApi handlers; MMPManager registers the single INSTANCE under the name
 * "openWebview".
 */
package com.ellenia.aggregator.mmp;

import com.ellenia.aggregator.mmp.api.OpenWebviewApi;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.ApiFunctionProvider;

public class OpenWebviewProvider implements ApiFunctionProvider {
    public static final OpenWebviewProvider INSTANCE = new OpenWebviewProvider();

    @Override // com.meituan.mmp.lib.api.ApiFunctionProvider
    public ApiFunction createApiFunction() {
        // Each call builds a new OpenWebviewApi rather than reusing one handler.
        return new OpenWebviewApi();
    }
}
