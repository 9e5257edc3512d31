package com.meituan.epassport.manage.customerv2.verification;

import com.meituan.epassport.base.LoadingView;

/**
 * Starts an asynchronous lookup; CategoryPresenter reports results to its CategoryView.
 * hideLoading drops a lookup still pending.
 */
public interface CategoryLoader extends LoadingView {
    void loadCategory(String accountId);
}
