package com.meituan.epassport.manage.customerv2.findaccount;

import com.meituan.epassport.base.LoadingView;

/**
 * The fragment calls hideLoading when it is destroyed, which drops the requests still pending.
 */
public interface FindAccountPresenter extends LoadingView {

    void findAccount(int customerType, String customerCode, String customerName);

    void findAccountByName(int customerType, String customerName);

    void loadCategory(String accountId);
}
