/*
 * Hands out GoToDebugPanel handlers; MMPManager registers the single INSTANCE under the name
 * "goToDebugPanel".
 */
package com.ellenia.aggregator.mmp;

import com.ellenia.aggregator.mmp.api.GoToDebugPanel;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.ApiFunctionProvider;

public class GoToDebugPanelProvider implements ApiFunctionProvider {
    public static final GoToDebugPanelProvider INSTANCE = new GoToDebugPanelProvider();

    @Override // com.meituan.mmp.lib.api.ApiFunctionProvider
    public ApiFunction createApiFunction() {
        // Each call builds a new GoToDebugPanel rather than reusing one handler.
        return new GoToDebugPanel();
    }
}
