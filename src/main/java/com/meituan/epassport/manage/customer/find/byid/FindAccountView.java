/*
 * Declares the callbacks the find-account presenter needs on top of CustomerFindView and
 * QualificationResultView: matched accounts, search errors, qualification-type load errors, and
 * the qualification types themselves, which arrive through showFieldErrors.
 */
package com.meituan.epassport.manage.customer.find.byid;

import com.meituan.epassport.manage.customer.find.CustomerFindView;
import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;
import com.meituan.epassport.manage.customer.qualification.QualificationResultView;

import java.util.List;
import java.util.Map;

public interface FindAccountView extends CustomerFindView, QualificationResultView {

    void showError3(Throwable error);

    void showAccounts(List<CustomerAccountInfo.AccountInfo> accountInfo);

    void showFieldErrors(Map<String, String> error);

    void showQualificationError(Throwable error);
}
