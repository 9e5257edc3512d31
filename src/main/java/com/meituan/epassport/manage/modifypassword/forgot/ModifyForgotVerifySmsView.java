/*
 * Adds the SMS step's own callbacks to FindByAccountView: showing the account, starting the
 * countdown, send and verify results, and loading show and hide.
 */
package com.meituan.epassport.manage.modifypassword.forgot;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.manage.customer.find.byaccount.FindByAccountView;
import com.meituan.epassport.manage.forgot.model.BizInfoResult;

/**
 * The SMS step of the forgot-old-password flow.
 */
public interface ModifyForgotVerifySmsView extends FindByAccountView {

    /**
     * Has the same signature as Fragment's getActivity, so a fragment satisfies it without extra
     * code.
     */
    FragmentActivity getActivity();

    void showLoading();

    void hideLoading();

    void showAccount(BizInfoResult account);

    void showAccountError(Throwable throwable);

    void startCountdown();

    void showSendError(Throwable throwable);

    void showVerifySuccess();

    void showVerifyError(Throwable throwable);
}
