/*
 * A stateless factory the mini-program container uses to build the change-phone API. Each call
 * creates a separate object, so no state is shared between invocations.
 */
package com.ellenia.aggregator.mmp;

import com.ellenia.aggregator.mmp.api.GoToEPChangePhoneApi;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.ApiFunctionProvider;

/**
 * Registered as "goToEPChangePhone". Every createApiFunction call returns a new GoToEPChangePhoneApi.
 */
public class ChangePhoneApiProvider implements ApiFunctionProvider {
    /**
     * This single shared instance is enough because the provider has no fields.
     */
    public static final ChangePhoneApiProvider instance = new ChangePhoneApiProvider();

    @Override // com.meituan.mmp.lib.api.ApiFunctionProvider
    public ApiFunction createApiFunction() {
        return new GoToEPChangePhoneApi();
    }
}
