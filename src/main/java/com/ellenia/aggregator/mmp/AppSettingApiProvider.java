package com.ellenia.aggregator.mmp;

import com.ellenia.aggregator.mmp.api.GoToAppSettingApi;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.ApiFunctionProvider;

/**
 * Registered as "goToAppSetting". Every createApiFunction call returns a new GoToAppSettingApi.
 */
public class AppSettingApiProvider implements ApiFunctionProvider {
    public static final AppSettingApiProvider instance = new AppSettingApiProvider();

    @Override // com.meituan.mmp.lib.api.ApiFunctionProvider
    public ApiFunction createApiFunction() {
        return new GoToAppSettingApi();
    }
}
