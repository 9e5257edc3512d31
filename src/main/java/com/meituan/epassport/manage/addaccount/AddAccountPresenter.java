/*
 * Contract for a presenter that submits an account-and-password login.
 */
package com.meituan.epassport.manage.addaccount;

import com.meituan.epassport.base.LoadingView;

public interface AddAccountPresenter extends LoadingView {
    void login(final String login, String password);
}
