/*
 * Presenter contract: one verify call plus the inherited loading controls.
 */
package com.meituan.epassport.manage.customer.phoneinactive.resetpassword;

import com.meituan.epassport.base.LoadingView;

public interface ResetPasswordPresenter extends LoadingView {
    public void verifyPassword(String accountId, String password);
}
