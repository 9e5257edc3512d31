/*
 * Hands out GetUserInfoApi handlers; MMPManager registers INSTANCE through a CustomApiRegistration
 * only when UserModel's cache is not valid.
 */
package com.ellenia.aggregator.mmp;

import com.ellenia.aggregator.mmp.api.GetUserInfoApi;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.ApiFunctionProvider;

public class GetUserInfoProvider implements ApiFunctionProvider {
    public static final GetUserInfoProvider INSTANCE = new GetUserInfoProvider();

    @Override // com.meituan.mmp.lib.api.ApiFunctionProvider
    public ApiFunction createApiFunction() {
        // Each call builds a new GetUserInfoApi.
        return new GetUserInfoApi();
    }
}
