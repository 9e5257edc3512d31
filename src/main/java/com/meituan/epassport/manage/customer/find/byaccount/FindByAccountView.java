/*
 * View contract for finding accounts by login: showAccounts receives the lookup result and
 * showError2 reports a failed lookup.
 */
package com.meituan.epassport.manage.customer.find.byaccount;

import com.meituan.epassport.manage.customer.find.CustomerFindView;
import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;

public interface FindByAccountView extends CustomerFindView {

    void showAccounts(CustomerAccountInfo customerAcctInfos);

    void showError2(Throwable e);
}
