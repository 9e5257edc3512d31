package com.meituan.epassport.manage.modifypassword.forgot;

/**
 * Resets the signed-in account's password with the SMS code verified in the step before.
 */
public interface ModifyForgotPasswordPresenter {

    void start();

    void resetPassword(int authType, String email, String password);

    void unsubscribe();

    void setLoadingVisible(boolean visible);
}
