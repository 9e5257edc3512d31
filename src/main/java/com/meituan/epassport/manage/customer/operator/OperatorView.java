/*
 * Actions the fragment asks of its presenter: load the person info, submit the legal person,
 * submit the operator, and hide loading through LoadingView.
 */
package com.meituan.epassport.manage.customer.operator;

import com.meituan.epassport.base.LoadingView;

public interface OperatorView extends LoadingView {
    void submitLegalPerson(String requestCode, String fullName, String idNumber, String phoneNumber);

    void submitOperator(String accountId, String requestCode, String responseCode, int checkType, boolean forgetPassword);

    void loadPersonInfo(String requestCode);
}
