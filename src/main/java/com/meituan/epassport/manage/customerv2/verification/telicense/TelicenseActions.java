package com.meituan.epassport.manage.customerv2.verification.telicense;

/**
 * Requests the presenter sends; each one reports back through TelicenseView callbacks.
 */
public interface TelicenseActions {
    void findVerify(String accountId, String findCategory);

    void submitVerify(String accountId, String findCategory, String sequence);

    void requestELicense(String sequence);

    /**
     * Drops the requests still pending; called when the step's fragment is destroyed.
     */
    void hideLoading();
}
