/*
 * Hands out TTEEncodedApi handlers; MMPManager registers the single INSTANCE under the name
 * "TTEEncoded".
 */
package com.ellenia.aggregator.mmp;

import com.ellenia.aggregator.mmp.api.TTEEncodedApi;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.ApiFunctionProvider;

public class TteEncodedProvider implements ApiFunctionProvider {
    public static final TteEncodedProvider INSTANCE = new TteEncodedProvider();

    @Override // com.meituan.mmp.lib.api.ApiFunctionProvider
    public ApiFunction createApiFunction() {
        // Each call builds a new TTEEncodedApi rather than reusing one handler.
        return new TTEEncodedApi();
    }
}
