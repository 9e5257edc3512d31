package com.meituan.banma.router.util;

/**
 * Parses route parameters; malformed numbers throw NumberFormatException.
 */
public class ParseUtil {
    public static int parseInt(String text) {
        if (text == null) {
            throw new NumberFormatException("null");
        }
        return Integer.parseInt(text.trim());
    }
}
