/*
 * Hands out RecordLaunchStepApi handlers; MMPManager registers the single INSTANCE under the name
 * "recordLaunchStep".
 */
package com.ellenia.aggregator.mmp;

import com.ellenia.aggregator.mmp.api.RecordLaunchStepApi;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.ApiFunctionProvider;

public class RecordLaunchStepProvider implements ApiFunctionProvider {
    public static final RecordLaunchStepProvider INSTANCE = new RecordLaunchStepProvider();

    @Override // com.meituan.mmp.lib.api.ApiFunctionProvider
    public ApiFunction createApiFunction() {
        // Each call builds a new RecordLaunchStepApi rather than reusing one handler.
        return new RecordLaunchStepApi();
    }
}
