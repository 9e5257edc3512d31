/*
 * Hashes a string with SHA-256 over its UTF-8 bytes and returns the digest as lowercase hex.
 * sha256 produces the digest and the private toHex formats it, and a failure yields an empty
 * string rather than an exception.
 */
package com.meituan.banma.locate.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Sha256Utils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each byte becomes exactly two hex characters, so a 32-byte SHA-256 digest gives 64
     * characters.
     */
    private static String toHex(byte[] bArr) {
        Object[] objArr = new Object[]{bArr};
        ChangeQuickRedirect changeQuickRedirect = Sha256Utils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 102856)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 102856);
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bArr.length; i++) {
            // Masking with 255 turns the signed byte into 0..255, so byte -1 becomes 255 and
            // prints as "ff" instead of a sign-extended "ffffffff".
            String hex = Integer.toHexString(bArr[i] & 255);
            // Values below 16 give a single digit, so byte 10 prints "a" and is padded to "0a" to
            // keep the fixed width.
            if (hex.length() == 1) {
                sb.append("0");
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    public static String sha256(String str) {
        Object[] objArr = new Object[]{str};
        ChangeQuickRedirect changeQuickRedirect = Sha256Utils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11195400)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 11195400);
        }
        String str2 = "";
        // A null input is hashed as if it were empty rather than throwing.
        if (str == null) {
            str = str2;
        }
        try {
            MessageDigest instance = MessageDigest.getInstance("SHA-256");
            instance.update(str.getBytes("UTF-8"));
            return toHex(instance.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return str2;
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
            return str2;
        } catch (Exception e3) {
            e3.printStackTrace();
            return str2;
        }
    }
}
