/*
 * Hands out GetUserInfoApiV2 handlers; MMPManager registers INSTANCE through a
 * CustomApiRegistration only when UserModel reports a valid cache.
 */
package com.ellenia.aggregator.mmp;

import com.ellenia.aggregator.mmp.api.GetUserInfoApiV2;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.ApiFunctionProvider;

public class GetUserInfoV2Provider implements ApiFunctionProvider {
    public static final GetUserInfoV2Provider INSTANCE = new GetUserInfoV2Provider();

    @Override // com.meituan.mmp.lib.api.ApiFunctionProvider
    public ApiFunction createApiFunction() {
        // Each call builds a new GetUserInfoApiV2.
        return new GetUserInfoApiV2();
    }
}
