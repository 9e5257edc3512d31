/*
 * Percent-decodes URL strings into UTF-8 text and can optionally turn + into a space. decodeRange
 * scans for the first character that needs decoding. If there is none, it returns the plain
 * substring. Otherwise it copies the clean prefix into an okio Buffer and lets decodeInto write
 * the rest as raw bytes. It then reads the buffer back as UTF-8.
 */
package com.meituan.epassport.base.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import okio.Buffer;

public class UrlDecoder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public UrlDecoder() {
    }

    public static String decodeWithPlus(String input, boolean plusIsSpace) {
        Object[] args = new Object[]{input, Byte.valueOf(plusIsSpace ? (byte)1 : (byte)0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Decodes the whole string. A null input throws at input.length().
        return PatchProxy.isSupport(args, (Object)null, redirect, 14866732) ? (String)PatchProxy.accessDispatch(args, (Object)null, redirect, 14866732) : decodeRange(input, 0, input.length(), plusIsSpace);
    }

    public static String decodeRange(String input, int start, int end, boolean plusIsSpace) {
        Object[] args = new Object[]{input, start, end, Byte.valueOf(plusIsSpace ? (byte)1 : (byte)0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, (Object)null, redirect, 16353220)) {
            return (String)PatchProxy.accessDispatch(args, (Object)null, redirect, 16353220);
        } else {
            for(int index = start; index < end; ++index) {
                char current = input.charAt(index);
                // Without plusIsSpace, a + does not start decoding, so "a+b" comes back unchanged.
                if (current == '%' || current == '+' && plusIsSpace) {
                    Buffer buffer = new Buffer();
                    // Copies the chars from start up to index, exclusive, which the loop has
                    // already found need no decoding.
                    buffer.writeUtf8(input, start, index);
                    decodeInto(buffer, input, index, end, plusIsSpace);
                    return buffer.readUtf8();
                }
            }

            return input.substring(start, end);
        }
    }

    public static void decodeInto(Buffer buffer, String input, int position, int end, boolean plusIsSpace) {
        Object[] args = new Object[]{buffer, input, position, end, Byte.valueOf(plusIsSpace ? (byte)1 : (byte)0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, (Object)null, redirect, 466356)) {
            PatchProxy.accessDispatch(args, (Object)null, redirect, 466356);
        } else {
            while(position < end) {
                int codePoint = input.codePointAt(position);
                int lastHexIndex;
                // A % needs two more chars inside the range to be decoded, so a trailing "%4" is
                // written literally.
                if (codePoint == 37 && (lastHexIndex = position + 2) < end) {
                    int high = hexDigitValue(input.charAt(position + 1));
                    int low = hexDigitValue(input.charAt(lastHexIndex));
                    if (high != -1 && low != -1) {
                        // Example: "%C3%A9" writes the bytes 0xC3 and 0xA9 one at a time, and
                        // readUtf8 later reads them together as é.
                        buffer.writeByte((high << 4) + low);
                        // Moves position to the second hex digit. The += below then steps one past
                        // it, since '%' takes a single char.
                        position = lastHexIndex;
                    } else {
                        // An invalid pair such as "%zz" keeps the % as it is, and the following
                        // chars are copied in later passes.
                        buffer.writeUtf8CodePoint(codePoint);
                    }
                } else if (codePoint == 43 && plusIsSpace) {
                    buffer.writeByte(32);
                } else {
                    buffer.writeUtf8CodePoint(codePoint);
                }

                // Advances by two for a surrogate pair, so supplementary characters are read and
                // written whole.
                position += Character.charCount(codePoint);
            }
        }
    }

    public static String decodeFormValue(String input) {
        Object[] args = new Object[]{input};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Passes false, so a + stays literal here.
        return PatchProxy.isSupport(args, (Object)null, redirect, 14473695) ? (String)PatchProxy.accessDispatch(args, (Object)null, redirect, 14473695) : decodeWithPlus(input, false);
    }

    private static int hexDigitValue(char c) {
        Object[] args = new Object[]{Character.valueOf(c)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, (Object)null, redirect, 2300562)) {
            return (Integer)PatchProxy.accessDispatch(args, (Object)null, redirect, 2300562);
        } else {
            // Maps 0-9, a-f and A-F to 0 through 15 and any other char to -1. For example, 'C'
            // gives 'C' - 65 + 10 = 12.
            return c >= '0' && c <= '9' ? c - 48 : (c >= 'a' && c <= 'f' ? c - 97 + 10 : (c >= 'A' && c <= 'F' ? c - 65 + 10 : -1));
        }
    }
}
