package com.meituan.epassport.manage.customerv2.verification.phone;

/**
 * Requests the phone verification presenter runs. Argument order matches the request maps built
 * there.
 */
public interface PhoneVerificationActions {
    void sendSmsCode(String accountId, String findCategory, int interCode, String mobile);

    void submitLegalPersonInfo(String accountId, String findCategory, String smsCode, int legalPersonInterCode, String legalPersonMobile, String legalPersonName, String legalPersonIdNumber);

    void submitPersonInfo(String accountId, String findCategory, String personName, String personIdNumber);

    /**
     * Drops the requests still pending; called when the step's fragment is destroyed.
     */
    void hideLoading();
}
