/*
 * Declares the presenter calls for the face verification step: two ways to start a verification
 * request, one that submits the resulting code pair, and one that drops pending work.
 */
package com.meituan.epassport.manage.customerv2.verification.face;

public interface FaceVerificationPresenter2 {

    void requestLegalPersonVerify(String accountId,
                                  String findCategory,
                                  String legalPersonName,
                                  String legalPersonIDNumber);

    void requestFindVerify(String accountId,
                           String findCategory);

    /**
     * Takes the same identity fields as requestLegalPersonVerify, plus requestCode and
     * responseCode.
     */
    void submitVerification(String accountId,
                            String findCategory,
                            String legalPersonName,
                            String legalPersonIDNumber,
                            String requestCode,
                            String responseCode);

    /**
     * Drops the requests still pending; called when the step's fragment is destroyed.
     */
    void hideLoading();
}
