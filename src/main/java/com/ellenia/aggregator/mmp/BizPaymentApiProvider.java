package com.ellenia.aggregator.mmp;

import com.ellenia.aggregator.mmp.api.BizPaymentApi;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.ApiFunctionProvider;

/**
 * Registered as "mtRequestBizPayment". Every createApiFunction call returns a new BizPaymentApi.
 */
public class BizPaymentApiProvider implements ApiFunctionProvider {
    public static final BizPaymentApiProvider instance = new BizPaymentApiProvider();

    @Override // com.meituan.mmp.lib.api.ApiFunctionProvider
    public ApiFunction createApiFunction() {
        return new BizPaymentApi();
    }
}
