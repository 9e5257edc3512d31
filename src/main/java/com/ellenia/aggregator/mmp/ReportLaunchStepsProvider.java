/*
 * Hands out ReportLaunchStepsApi handlers; MMPManager registers the single INSTANCE under the name
 * "reportLaunchSteps".
 */
package com.ellenia.aggregator.mmp;

import com.ellenia.aggregator.mmp.api.ReportLaunchStepsApi;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.ApiFunctionProvider;

public class ReportLaunchStepsProvider implements ApiFunctionProvider {
    public static final ReportLaunchStepsProvider INSTANCE = new ReportLaunchStepsProvider();

    @Override // com.meituan.mmp.lib.api.ApiFunctionProvider
    public ApiFunction createApiFunction() {
        // Each call builds a new ReportLaunchStepsApi rather than reusing one handler.
        return new ReportLaunchStepsApi();
    }
}
