/*
 * Callbacks the presenter uses to hand results back to the screen: an account list or account
 * error from a lookup, then category data or a category error for the chosen account.
 */
package com.meituan.epassport.manage.customerv2.findaccount;

import com.meituan.epassport.base.ui.ActivityHost;
import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;
import com.meituan.epassport.manage.customerv2.model.CategoryInfo;

import java.util.List;

public interface FindAccountView extends ActivityHost {

    void showAccounts(List<CustomerAccountInfo.AccountInfo> items);

    void showAccountError(Throwable e);

    void showCategory(CategoryInfo info);

    void showCategoryError(Throwable e);
}
