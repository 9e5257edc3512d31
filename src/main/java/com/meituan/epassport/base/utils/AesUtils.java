/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, writing the ciphertext as
 * upper-case hex. Both public methods derive the key the same way, from the first argument through
 * generateKey with length 32. Both also build the same block-sized IV, so output from encrypt only
 * round-trips through decrypt with the same key string. Empty input gives "". A cipher or
 * hex-parsing failure is printed and gives null.
 */
package com.meituan.epassport.base.utils;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String encrypt(String str, String str2) {
        if (PatchProxy.isSupport(new Object[]{str, str2}, null, changeQuickRedirect, 14178016)) {
            return (String) PatchProxy.accessDispatch(new Object[]{str, str2}, null, changeQuickRedirect, 14178016);
        }
        // An empty or null plaintext returns "" before any key work, so an empty key string is not
        // touched in that case.
        if (TextUtils.isEmpty(str2)) {
            return "";
        }
        // Key derivation runs outside the try, so a null key string throws from here instead of
        // returning null.
        byte[] encoded = generateKey(str, 32).getEncoded();
        try {
            // The plaintext is encoded with the platform default charset, and decrypt decodes with
            // the same default. With PKCS5 padding a 5-byte plaintext becomes one 16-byte block,
            // which is 32 hex characters.
            return bytesToHex(encryptBytes(encoded, str2.getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String decrypt(String str, String str2) {
        if (PatchProxy.isSupport(new Object[]{str, str2}, null, changeQuickRedirect, 15204153)) {
            return (String) PatchProxy.accessDispatch(new Object[]{str, str2}, null, changeQuickRedirect, 15204153);
        }
        if (TextUtils.isEmpty(str2)) {
            return "";
        }
        byte[] encoded = generateKey(str, 32).getEncoded();
        try {
            // A malformed hex string throws NumberFormatException inside the try, so it is caught
            // and null is returned. A wrong key or padding error is handled the same way.
            return new String(decryptBytes(encoded, hexToBytes(str2)));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static SecretKey generateKey(String str, final int i) {
        if (PatchProxy.isSupport(new Object[]{str, new Integer(i)}, null, changeQuickRedirect, 13969135)) {
            return (SecretKey) PatchProxy.accessDispatch(new Object[]{str, new Integer(i)}, null, changeQuickRedirect, 13969135);
        }
        return new SecretKeySpec(KeyUtils.toKeyBytes(str.getBytes(), i), "AES");
    }

    private static byte[] encryptBytes(byte[] bArr, byte[] bArr2) throws Exception {
        if (PatchProxy.isSupport(new Object[]{bArr, bArr2}, null, changeQuickRedirect, 15677260)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{bArr, bArr2}, null, changeQuickRedirect, 15677260);
        }
        SecretKeySpec secretKeySpec = new SecretKeySpec(bArr, "AES");
        Cipher instance = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Mode 1 is Cipher.ENCRYPT_MODE. The IV is a zero-filled array one block long, and
        // decryptBytes rebuilds exactly this IV.
        instance.init(1, secretKeySpec, new IvParameterSpec(new byte[instance.getBlockSize()]));
        return instance.doFinal(bArr2);
    }

    private static byte[] decryptBytes(byte[] bArr, byte[] bArr2) throws Exception {
        if (PatchProxy.isSupport(new Object[]{bArr, bArr2}, null, changeQuickRedirect, 15510801)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{bArr, bArr2}, null, changeQuickRedirect, 15510801);
        }
        SecretKeySpec secretKeySpec = new SecretKeySpec(bArr, "AES");
        Cipher instance = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Mode 2 is Cipher.DECRYPT_MODE, with the same zero-filled block-sized IV that
        // encryptBytes used.
        instance.init(2, secretKeySpec, new IvParameterSpec(new byte[instance.getBlockSize()]));
        return instance.doFinal(bArr2);
    }

    private static byte[] hexToBytes(String str) throws NumberFormatException {
        if (PatchProxy.isSupport(new Object[]{str}, null, changeQuickRedirect, 8010260)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{str}, null, changeQuickRedirect, 8010260);
        }
        // Each byte takes two characters, so an odd trailing character is silently dropped. For
        // example, "FF" parses to 255 and the cast gives byte -1. Lower-case hex digits are also
        // accepted.
        int length = str.length() / 2;
        byte[] bArr = new byte[length];
        for (int i = 0; i < length; i++) {
            bArr[i] = (byte) Integer.parseInt(str.substring(i * 2, (i * 2) + 2), 16);
        }
        return bArr;
    }

    private static String bytesToHex(byte[] bArr) {
        if (PatchProxy.isSupport(new Object[]{bArr}, null, changeQuickRedirect, 5097898)) {
            return (String) PatchProxy.accessDispatch(new Object[]{bArr}, null, changeQuickRedirect, 5097898);
        } else if (bArr == null) {
            return "";
        } else {
            StringBuffer stringBuffer = new StringBuffer(bArr.length * 2);
            for (int i = 0; i < bArr.length; i++) {
                appendHex(stringBuffer, bArr[i]);
            }
            return stringBuffer.toString();
        }
    }

    private static void appendHex(StringBuffer stringBuffer, byte b) {
        if (PatchProxy.isSupport(new Object[]{stringBuffer, new Byte(b)}, null, changeQuickRedirect, 429854)) {
            PatchProxy.accessDispatch(new Object[]{stringBuffer, new Byte(b)}, null, changeQuickRedirect, 429854);
            return;
        }
        // Masking with 15 after the shift cancels sign extension for negative bytes. Byte -1 gives
        // index 15 twice, producing "FF", and byte 58 gives indexes 3 and 10, producing "3A".
        stringBuffer.append("0123456789ABCDEF".charAt((b >> 4) & 15)).append("0123456789ABCDEF".charAt(b & 15));
    }
}
