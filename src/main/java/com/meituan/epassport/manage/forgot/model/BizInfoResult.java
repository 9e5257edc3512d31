package com.meituan.epassport.manage.forgot.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * Serializable without an explicit serialVersionUID, so changing the fields changes the computed
 * one, and copies serialized before the change will not deserialize. The static
 * changeQuickRedirect is not serialized.
 */
@Keep
public class BizInfoResult implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The int fields default to 0 when never set, so a missing id or loginPhoneInterCode looks the
     * same as a real zero.
     */
    public int id;

    public String login;

    public String loginPhone;

    public int loginPhoneInterCode;

    /**
     * The masked values are stored as given; nothing here derives them from login or loginPhone.
     */
    public String maskLogin;

    public String maskMobile;

    public String email;

    /**
     * Gets id.
     *
     * @return the id
     */
    public int getId() {
        return id;
    }

    /**
     * Sets id.
     *
     * @param id the id
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Gets login.
     *
     * @return the login
     */
    public String getLogin() {
        return login;
    }

    /**
     * Sets login.
     *
     * @param login the login
     */
    public void setLogin(String login) {
        this.login = login;
    }

    /**
     * Gets login phone.
     *
     * @return the login phone
     */
    public String getLoginPhone() {
        return loginPhone;
    }

    /**
     * Sets login phone.
     *
     * @param loginPhone the login phone
     */
    public void setLoginPhone(String loginPhone) {
        this.loginPhone = loginPhone;
    }

    /**
     * Gets login phone inter code.
     *
     * @return the login phone inter code
     */
    public int getLoginPhoneInterCode() {
        return loginPhoneInterCode;
    }

    /**
     * Sets login phone inter code.
     *
     * @param loginPhoneInterCode the login phone inter code
     */
    public void setLoginPhoneInterCode(int loginPhoneInterCode) {
        this.loginPhoneInterCode = loginPhoneInterCode;
    }

    /**
     * Gets mask login.
     *
     * @return the mask login
     */
    public String getMaskLogin() {
        return maskLogin;
    }

    /**
     * Sets mask login.
     *
     * @param maskLogin the mask login
     */
    public void setMaskLogin(String maskLogin) {
        this.maskLogin = maskLogin;
    }

    public String getMaskMobile() {
        return maskMobile;
    }

    public void setMaskMobile(String maskMobile) {
        this.maskMobile = maskMobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
