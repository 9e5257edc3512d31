// Stand-in for the risk-control device fingerprint SDK's manager: a() gives this device's fingerprint,
// a SHA-256 digest of the device's build identity (no risk-control service exists here).
package com.meituan.android.common.fingerprint;

import android.os.Build;

import java.security.MessageDigest;

public class a {
    public String a() {
        String identity = Build.FINGERPRINT + "|" + Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.DEVICE;
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(identity.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
