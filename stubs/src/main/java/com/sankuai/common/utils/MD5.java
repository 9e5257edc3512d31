// Stand-in for the platform's MD5 helper: lower-case hex MD5 of the bytes.
package com.sankuai.common.utils;

import java.security.MessageDigest;

public class MD5 {
    public static String getMessageDigest(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
