/*
 * Hands out GoToUserLoginApi handlers; MMPManager registers the single INSTANCE under the name
 * "goToUserLogin".
 */
package com.ellenia.aggregator.mmp;

import com.ellenia.aggregator.mmp.api.GoToUserLoginApi;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.ApiFunctionProvider;

public class GoToUserLoginProvider implements ApiFunctionProvider {
    public static final GoToUserLoginProvider INSTANCE = new GoToUserLoginProvider();

    @Override // com.meituan.mmp.lib.api.ApiFunctionProvider
    public ApiFunction createApiFunction() {
        // Each call builds a new GoToUserLoginApi rather than reusing one handler.
        return new GoToUserLoginApi();
    }
}
