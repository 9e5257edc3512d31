/*
 * Hands out GoToScanCodeLoginApi handlers; MMPManager registers the single INSTANCE under the name
 * "goToScanCodeLogin".
 */
package com.ellenia.aggregator.mmp;

import com.ellenia.aggregator.mmp.api.GoToScanCodeLoginApi;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.ApiFunctionProvider;

public class GoToScanCodeLoginProvider implements ApiFunctionProvider {
    public static final GoToScanCodeLoginProvider INSTANCE = new GoToScanCodeLoginProvider();

    @Override // com.meituan.mmp.lib.api.ApiFunctionProvider
    public ApiFunction createApiFunction() {
        // Each call builds a new GoToScanCodeLoginApi rather than reusing one handler.
        return new GoToScanCodeLoginApi();
    }
}
