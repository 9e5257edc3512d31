package com.meituan.epassport.base.thirdparty.nationcertificate;

import com.meituan.epassport.base.LoadingView;

/**
 * Login with the national eID: starts it and holds the certificate code it returns.
 */
public interface NationCertificateHelper extends LoadingView {
    void startCertificateLogin();

    /**
     * The code of the last national eID login; null when there is none.
     */
    String getCertificateCode();
}
