/*
 * Callbacks for the operator check screen: loading on and off, and the legal person's details or
 * their load failure. It also carries the check's result or error, a separate submit failure, and
 * the move on to the checking step.
 */
package com.meituan.epassport.manage.customer.operator;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.manage.customer.model.LegalPersonInfo;
import com.meituan.epassport.manage.customer.model.LegalPersonResultInfo;

/**
 * The operator (legal person) check of the account recovery flow.
 */
public interface AuthenticationView {

    Context getContext();

    FragmentActivity getHostActivity();

    void showLoading();

    void hideLoading();

    void showPersonInfo(LegalPersonInfo info);

    void showPersonError(Throwable e);

    void showResult(LegalPersonResultInfo info);

    void showError(Throwable e);

    void showSubmitError(Throwable e);

    void navigateToChecking();
}
