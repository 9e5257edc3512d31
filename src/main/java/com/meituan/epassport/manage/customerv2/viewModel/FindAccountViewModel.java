/*
 * Holds the state of the find-account flow as one Android ViewModel: account, login, customer,
 * phone, request and response codes, scene, password, category and legal-person fields. Each field
 * is public and also has a plain getter and setter, so both forms reach the same value. Unset
 * fields keep Java defaults: null for references, 0 for checkType and false for
 * hideLegalPersonInfo. Only toString checks PatchProxy before running its own body.
 */
package com.meituan.epassport.manage.customerv2.viewModel;

import android.arch.lifecycle.ViewModel;

import com.meituan.epassport.manage.customer.CustomerScene;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

/**
 * Also Serializable, so the model can be passed where a Serializable value is required.
 */
public class FindAccountViewModel extends ViewModel implements Serializable {
    //是否隐藏法人代表信息
    public boolean hideLegalPersonInfo;

    /**
     * Accessors below just read or write the public fields declared further down, with no
     * validation or conversion.
     */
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

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getLogin() {
        return login;
    }

    public void setWorkType(CustomerScene workType) {
        this.workType = workType;
    }

    public CustomerScene getWorkType() {
        return workType;
    }

    public String getFindCategory() {
        return findCategory;
    }

    public void setFindCategory(String findCategory) {
        this.findCategory = findCategory;
    }

    public String getLegalPersonName() {
        return legalPersonName;
    }

    public void setLegalPersonName(String legalPersonName) {
        this.legalPersonName = legalPersonName;
    }

    public boolean isHideLegalPersonInfo() {
        return hideLegalPersonInfo;
    }

    public void setHideLegalPersonInfo(boolean hideLegalPersonInfo) {
        this.hideLegalPersonInfo = hideLegalPersonInfo;
    }

    /**
     * Read only by the PatchProxy check in toString.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String accountId;
    public String login;
    /**
     * Plain int, so an unset check type reads as 0 rather than null.
     */
    public int checkType;
    public String customerId;
    public String customerName;
    public String phone;
    public String requestCode;
    public String responseCode;
    public CustomerScene workType;
    public String password;
    public String findCategory;
    public String legalPersonName;

    /**
     * Builds the text by concatenating every field, null fields printing as the word null and
     * checkType and hideLegalPersonInfo as their primitive values.
     */
    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 391861))
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 391861);
        else
            return "CustomerViewModel{accountId='" + this.accountId + '\'' + ", login='" + this.login + '\'' + ", checkType=" + this.checkType + ", customerId='" + this.customerId + '\'' + ", customerName='" + this.customerName + '\'' + ", phone='" + this.phone + '\'' + ", requestCode='" + this.requestCode + '\'' + ", responseCode='" + this.responseCode + '\'' + ", workType=" + this.workType + "'" + ", findCategory=" + this.findCategory + "'" + ", legalPersonName=" + this.legalPersonName + "'" + ", hideLegalPersonInfo=" + this.hideLegalPersonInfo + "'" + ", password='" + this.password + '\'' + '}';
    }
}
