/*
 * Hands out MakePhoneCallExApi handlers; MMPManager registers the single INSTANCE under the name
 * "makePhoneCallEx".
 */
package com.ellenia.aggregator.mmp;

import com.ellenia.aggregator.mmp.api.MakePhoneCallExApi;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.ApiFunctionProvider;

public class MakePhoneCallExProvider implements ApiFunctionProvider {
    public static final MakePhoneCallExProvider INSTANCE = new MakePhoneCallExProvider();

    @Override // com.meituan.mmp.lib.api.ApiFunctionProvider
    public ApiFunction createApiFunction() {
        // Each call builds a new MakePhoneCallExApi rather than reusing one handler.
        return new MakePhoneCallExApi();
    }
}
