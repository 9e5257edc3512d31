/*
 * Lists what the new-password screen must provide: the reset success and failure callbacks, its
 * hosting activity, and loading show and hide.
 */
package com.meituan.epassport.manage.modifypassword.forgot;

import android.support.v4.app.FragmentActivity;

/**
 * The new-password step of the forgot-old-password flow.
 */
public interface ModifyForgotPasswordView {

    void onResetPasswordSuccess();

    void onResetPasswordFailed(Throwable th);

    FragmentActivity getFragmentActivity();

    void showLoading();

    void hideLoading();
}
