package com.meituan.epassport.manage.customerv2.verification;

/**
 * Starts an asynchronous lookup; CategoryPresenter reports results to its CategoryView.
 */
public interface CategoryLoader {
    void loadCategory(String accountId);
}
