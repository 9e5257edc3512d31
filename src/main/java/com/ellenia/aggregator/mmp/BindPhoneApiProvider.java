package com.ellenia.aggregator.mmp;

import com.ellenia.aggregator.mmp.api.GoToEPBindPhoneApi;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.ApiFunctionProvider;

/**
 * Registered as "goToEPBindPhone". Every createApiFunction call returns a new GoToEPBindPhoneApi.
 */
public class BindPhoneApiProvider implements ApiFunctionProvider {
    public static final BindPhoneApiProvider instance = new BindPhoneApiProvider();

    @Override // com.meituan.mmp.lib.api.ApiFunctionProvider
    public ApiFunction createApiFunction() {
        return new GoToEPBindPhoneApi();
    }
}
