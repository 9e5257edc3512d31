package com.meituan.epassport.manage.customerv2.verification.phone;

/**
 * Requests the phone verification presenter runs. Argument order matches the request maps built
 * there.
 */
public interface PhoneVerificationActions {
    void sendSmsCode(String str, String str2, int i, String str3);

    void submitLegalPersonInfo(String str, String str2, String str3, int i, String str4, String str5, String str6);

    void submitPersonInfo(String str, String str2, String str3, String str4);
}
