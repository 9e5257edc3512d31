/*
 * Hands out UserLogOutSuccessApi handlers; MMPManager registers the single INSTANCE under the name
 * "userLogOutSuccess".
 */
package com.ellenia.aggregator.mmp;

import com.ellenia.aggregator.mmp.api.UserLogOutSuccessApi;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.ApiFunctionProvider;

public class UserLogOutSuccessProvider implements ApiFunctionProvider {
    public static final UserLogOutSuccessProvider INSTANCE = new UserLogOutSuccessProvider();

    @Override // com.meituan.mmp.lib.api.ApiFunctionProvider
    public ApiFunction createApiFunction() {
        // Each call builds a new UserLogOutSuccessApi rather than reusing one handler.
        return new UserLogOutSuccessApi();
    }
}
