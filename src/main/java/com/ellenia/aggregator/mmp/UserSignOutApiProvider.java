package com.ellenia.aggregator.mmp;

import com.ellenia.aggregator.mmp.api.UserSignOutApi;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.ApiFunctionProvider;

/**
 * Registered as "userSignOut". Every createApiFunction call returns a new UserSignOutApi.
 */
public class UserSignOutApiProvider implements ApiFunctionProvider {
    public static final UserSignOutApiProvider instance = new UserSignOutApiProvider();

    @Override // com.meituan.mmp.lib.api.ApiFunctionProvider
    public ApiFunction createApiFunction() {
        return new UserSignOutApi();
    }
}
