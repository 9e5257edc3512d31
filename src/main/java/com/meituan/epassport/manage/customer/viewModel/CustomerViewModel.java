/*
 * Holds the account, customer, verification code and password values of a customer flow as an
 * Android ViewModel. Each field has a plain getter and setter with no validation or change
 * notification. The fields are public as well, so writes can bypass the setters. toString, after
 * its patch guard, lists all ten fields.
 */
package com.meituan.epassport.manage.customer.viewModel;

import android.arch.lifecycle.ViewModel;

import com.meituan.epassport.manage.customer.CustomerScene;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

/**
 * Serializable lets the whole object be written out, which succeeds only if the CustomerScene
 * value held in workType is serializable too.
 */
public class CustomerViewModel extends ViewModel implements Serializable {
    // Robust hotfix entry point
    public static ChangeQuickRedirect changeQuickRedirect;
    public String accountId;// 用户信息
    public String login;
    /**
     * Primitive, so it reads 0 rather than null when never set.
     */
    public int checkType;
    public String customerId;// 客户信息
    public String customerName;
    public String phone;
    public String requestCode;
    public String responseCode;
    public CustomerScene workType;// 接入类型
    public String password;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public int getCheckType() {
        return checkType;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(String requestCode) {
        this.requestCode = requestCode;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    /**
     * No null check is made, so a null scene is stored and later returned as is.
     */
    public void setWorkType(CustomerScene workType) {
        this.workType = workType;
    }

    public CustomerScene getWorkType() {
        return workType;
    }

    @Override
    public String toString() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14446619)) {
            // When a patch takes the call, its string is returned instead of the one built below.
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14446619);
        }
        // String fields are wrapped in single quotes, so an unset one prints as 'null'; checkType
        // and workType print unquoted.
        return "CustomerViewModel{" +
                "accountId='" + accountId + '\'' +
                ", login='" + login + '\'' +
                ", checkType=" + checkType +
                ", customerId='" + customerId + '\'' +
                ", customerName='" + customerName + '\'' +
                ", phone='" + phone + '\'' +
                ", requestCode='" + requestCode + '\'' +
                ", responseCode='" + responseCode + '\'' +
                ", workType=" + workType +
                ", password='" + password + '\'' +
                '}';
    }
}
