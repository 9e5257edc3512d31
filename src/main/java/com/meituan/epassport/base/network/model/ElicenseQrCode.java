package com.meituan.epassport.base.network.model;

import java.io.Serializable;

/**
 * The e-license QR code a failed verification hands back: the WeChat mini program that shows it,
 * the code's text and the sequence that later polls for the license.
 */
public class ElicenseQrCode implements Serializable {
    public String sequence;
    public String miniProgramId;
    public String qrCodeStr;

    public String getSequence() {
        return sequence;
    }

    public String getMiniProgramId() {
        return miniProgramId;
    }

    public String getQrCodeStr() {
        return qrCodeStr;
    }
}
