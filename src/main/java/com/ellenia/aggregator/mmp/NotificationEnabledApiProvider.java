/*
 * A stateless factory through which the mini-program container obtains the notification-permission
 * query API. Each call creates a separate object, so no state crosses invocations.
 */
package com.ellenia.aggregator.mmp;

import com.ellenia.aggregator.mmp.api.GetIsNotificationEnabledApi;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.ApiFunctionProvider;

/**
 * Registered as "getIsNotificationEnabled". Every createApiFunction call returns a new GetIsNotificationEnabledApi.
 */
public class NotificationEnabledApiProvider implements ApiFunctionProvider {
    /**
     * This single shared instance is enough because creating an API needs no provider state.
     */
    public static final NotificationEnabledApiProvider instance = new NotificationEnabledApiProvider();

    @Override // com.meituan.mmp.lib.api.ApiFunctionProvider
    public ApiFunction createApiFunction() {
        return new GetIsNotificationEnabledApi();
    }
}
