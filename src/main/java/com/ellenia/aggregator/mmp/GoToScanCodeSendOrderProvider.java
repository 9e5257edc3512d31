/*
 * Hands out GoToScanCodeSendOrder handlers; MMPManager registers the single INSTANCE under the
 * name "goToScanCodeSendOrder" for scripts to call.
 */
package com.ellenia.aggregator.mmp;

import com.ellenia.aggregator.mmp.api.GoToScanCodeSendOrder;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.ApiFunctionProvider;

public class GoToScanCodeSendOrderProvider implements ApiFunctionProvider {
    public static final GoToScanCodeSendOrderProvider INSTANCE = new GoToScanCodeSendOrderProvider();

    @Override // com.meituan.mmp.lib.api.ApiFunctionProvider
    public ApiFunction createApiFunction() {
        // Each call builds a new GoToScanCodeSendOrder rather than reusing one handler.
        return new GoToScanCodeSendOrder();
    }
}
