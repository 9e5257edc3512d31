/*
 * Hands out QYUserInfoChangedApi handlers; MMPManager registers the single INSTANCE under the name
 * "qyUserInfoChanged".
 */
package com.ellenia.aggregator.mmp;

import com.ellenia.aggregator.mmp.api.QYUserInfoChangedApi;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.ApiFunctionProvider;

public class QyUserInfoChangedProvider implements ApiFunctionProvider {
    public static final QyUserInfoChangedProvider INSTANCE = new QyUserInfoChangedProvider();

    @Override // com.meituan.mmp.lib.api.ApiFunctionProvider
    public ApiFunction createApiFunction() {
        // Each call builds a new QYUserInfoChangedApi rather than reusing one handler.
        return new QYUserInfoChangedApi();
    }
}
