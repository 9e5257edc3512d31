package com.meituan.epassport.manage.modifypassword.forgot;

/**
 * Sends and verifies the SMS code that proves the signed-in user may reset the password.
 */
public interface ModifyForgotVerifySmsPresenter {

    void start();

    void unsubscribe();

    void setLoadingVisible(boolean visible);
}
