package com.meituan.epassport.manage.customer.find.byid;

import com.meituan.epassport.manage.customer.find.CustomerFindPresenter;

/**
 * Finds the accounts of a customer by its id card or business licence, then submits the recovery.
 */
public interface FindAccountPresenter extends CustomerFindPresenter {

    void searchAccount(int customerType, String customerCode, String customerName, String qualificationType);

    void loadQualificationTypes();

    void submitInfo(String acctId, String requestCode, String responseCode, int customerType, boolean resetPassword);
}
