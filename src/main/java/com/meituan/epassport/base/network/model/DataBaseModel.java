/*
 * Serves as the base of login and plain answers, so any of them can carry a verification request,
 * ticket, mobile or e-license code. Each is null when the server sends none.
 */
package com.meituan.epassport.base.network.model;

import java.io.Serializable;

/**
 * Data that may carry a risk-verification request and its ticket.
 */
public class DataBaseModel implements Serializable {
    public NeedVerity needVerity;
    public String ticket;
    public String mobile;
    public ElicenseQrCode elicenseQrCode;

    public NeedVerity getNeedVerity() {
        return needVerity;
    }

    public String getTicket() {
        return ticket;
    }

    public String getMobile() {
        return mobile;
    }

    public ElicenseQrCode getElicenseQrCode() {
        return elicenseQrCode;
    }
}
