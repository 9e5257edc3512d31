/*
 * Hands out StopContinueLocationApi handlers; MMPManager registers the single INSTANCE under
 * "stopContinueLocation", paired with "startContinueLocation".
 */
package com.ellenia.aggregator.mmp;

import com.ellenia.aggregator.mmp.api.StopContinueLocationApi;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.ApiFunctionProvider;

public class StopContinueLocationProvider implements ApiFunctionProvider {
    public static final StopContinueLocationProvider INSTANCE = new StopContinueLocationProvider();

    @Override // com.meituan.mmp.lib.api.ApiFunctionProvider
    public ApiFunction createApiFunction() {
        // Each call builds a new StopContinueLocationApi rather than reusing one handler.
        return new StopContinueLocationApi();
    }
}
