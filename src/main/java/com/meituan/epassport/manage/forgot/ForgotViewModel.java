/*
 * Keeps a login, SMS code, password, phone, ticket and account info as public mutable fields on an
 * Android ViewModel, which the framework keeps across configuration changes, so any holder of the
 * same instance reads what another part stored.
 */
package com.meituan.epassport.manage.forgot;

import android.arch.lifecycle.ViewModel;

import com.meituan.epassport.manage.forgot.model.AccInfo;
import com.meituan.robust.ChangeQuickRedirect;

public class ForgotViewModel extends ViewModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String login;

    public String smsCode;

    public String password;

    /**
     * Stays null until setAccInfo is called; every getter here returns null for a field never set,
     * and setters store null as given.
     */
    public AccInfo accInfo;

    public String ticket;
    public String phone;


    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public AccInfo getAccInfo() {
        return accInfo;
    }

    public void setAccInfo(AccInfo accInfo) {
        this.accInfo = accInfo;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }
}
