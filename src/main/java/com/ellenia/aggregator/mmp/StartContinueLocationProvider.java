/*
 * Hands out StartContinueLocationApi handlers; MMPManager registers the single INSTANCE under
 * "startContinueLocation", paired with "stopContinueLocation".
 */
package com.ellenia.aggregator.mmp;

import com.ellenia.aggregator.mmp.api.StartContinueLocationApi;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.ApiFunctionProvider;

public class StartContinueLocationProvider implements ApiFunctionProvider {
    public static final StartContinueLocationProvider INSTANCE = new StartContinueLocationProvider();

    @Override // com.meituan.mmp.lib.api.ApiFunctionProvider
    public ApiFunction createApiFunction() {
        // Each call builds a new StartContinueLocationApi rather than reusing one handler.
        return new StartContinueLocationApi();
    }
}
