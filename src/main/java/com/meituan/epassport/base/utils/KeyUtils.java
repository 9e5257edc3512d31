package com.meituan.epassport.base.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * Derives a key of the given length from a seed (SHA-256 of the seed).
 */
public class KeyUtils {
    public static byte[] toKeyBytes(byte[] seed, int length) {
        try {
            return Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(seed), length);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
