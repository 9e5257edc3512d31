/*
 * Hands out GoToCustomMapApi handlers; MMPManager registers the single INSTANCE under the name
 * "goToCustomMap".
 */
package com.ellenia.aggregator.mmp;

import com.ellenia.aggregator.mmp.api.GoToCustomMapApi;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.ApiFunctionProvider;

public class GoToCustomMapProvider implements ApiFunctionProvider {
    public static final GoToCustomMapProvider INSTANCE = new GoToCustomMapProvider();

    @Override // com.meituan.mmp.lib.api.ApiFunctionProvider
    public ApiFunction createApiFunction() {
        // Each call builds a new GoToCustomMapApi rather than reusing one handler.
        return new GoToCustomMapApi();
    }
}
