/*
 * Holds the account, verification code and verification type that the forgot-password steps share.
 * Because it is a ViewModel, the values outlive configuration changes of the activity it is scoped
 * to; the activity's static helpers are its only shown readers and writers.
 */
package com.meituan.epassport.manage.modifypassword.forgot;

import android.arch.lifecycle.ViewModel;

import com.meituan.robust.ChangeQuickRedirect;

public class ModifyForgotPasswordViewModel extends ViewModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String account;
    public String verifyCode;
    public int verifyType;

    public int getVerifyType() {
        return this.verifyType;
    }

    public void setVerifyType(int i) {
        this.verifyType = i;
    }

    public String getAccount() {
        return this.account;
    }

    public void setAccount(String str) {
        this.account = str;
    }

    public String getVerifyCode() {
        return this.verifyCode;
    }

    public void setVerifyCode(String str) {
        this.verifyCode = str;
    }
}
