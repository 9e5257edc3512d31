package com.meituan.epassport.base.thirdparty.nationcertificate;

/**
 * National eID login for a screen. The host provides no national eID app, so a login started here
 * gives no certificate code.
 */
public class NationCertificateDelegate implements NationCertificateHelper {
    public final NationCertificateCallback callback;

    public NationCertificateDelegate(NationCertificateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void startCertificateLogin() {
    }

    @Override
    public String getCertificateCode() {
        return null;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void setLoading(boolean loading) {
    }

    @Override
    public void hideLoading() {
    }
}
