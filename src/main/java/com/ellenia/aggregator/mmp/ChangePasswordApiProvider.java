/*
 * A stateless factory the mini-program container uses to build the change-password API. Each call
 * builds a fresh object, so state never carries over between invocations.
 */
package com.ellenia.aggregator.mmp;

import com.ellenia.aggregator.mmp.api.GoToEPChangePasswordApi;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.ApiFunctionProvider;

/**
 * Registered as "goToEPChangePassword". Every createApiFunction call returns a new GoToEPChangePasswordApi.
 */
public class ChangePasswordApiProvider implements ApiFunctionProvider {
    /**
     * It holds no state, so this one shared instance serves every registration.
     */
    public static final ChangePasswordApiProvider instance = new ChangePasswordApiProvider();

    @Override // com.meituan.mmp.lib.api.ApiFunctionProvider
    public ApiFunction createApiFunction() {
        return new GoToEPChangePasswordApi();
    }
}
