/*
 * Hands out ScanCodeExtApi handlers; MMPManager registers the single INSTANCE under the name
 * "scanCodeExt".
 */
package com.ellenia.aggregator.mmp;

import com.ellenia.aggregator.mmp.api.ScanCodeExtApi;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.ApiFunctionProvider;

public class ScanCodeExtProvider implements ApiFunctionProvider {
    public static final ScanCodeExtProvider INSTANCE = new ScanCodeExtProvider();

    @Override // com.meituan.mmp.lib.api.ApiFunctionProvider
    public ApiFunction createApiFunction() {
        // Each call builds a new ScanCodeExtApi rather than reusing one handler.
        return new ScanCodeExtApi();
    }
}
