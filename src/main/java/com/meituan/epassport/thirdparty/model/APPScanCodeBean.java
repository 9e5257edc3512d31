package com.meituan.epassport.thirdparty.model;

/**
 * What a login QR code holds: the login's id and the browser's uuid.
 */
public class APPScanCodeBean {
    public String uniqueId;
    public String uuid;

    public String getUniqueId() {
        return uniqueId;
    }

    public String getUuid() {
        return uuid;
    }
}
