/*
 * Static text helpers: resource lookup through the SDK's context, blank checks, trimming of
 * control characters, whitespace removal and phone-number grouping. formatPhoneNumber builds on
 * the others. It rejects blank input with isEmpty, strips all whitespace with removeWhitespace,
 * then inserts spaces after characters 3, 7 and 11.
 */
package com.meituan.epassport.base.utils;

import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.regex.Pattern;

public class StringUtils {
    /**
     * Compiled once and shared. It matches runs of whitespace, so each run is removed in a single
     * replacement.
     */
    public static final Pattern WHITESPACE_PATTERN = Pattern.compile("\\s+");
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Resolves the id against whatever context EPassportSdkManager.getContext() returns at call
     * time.
     */
    public static String getString(@StringRes int i) {
        return PatchProxy.isSupport(new Object[]{new Integer(i)}, null, changeQuickRedirect, 11560491) ? (String) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, null, changeQuickRedirect, 11560491) : EPassportSdkManager.getContext().getString(i);
    }

    /**
     * Returns true if any argument is blank, not only when all of them are. For example,
     * isEmpty("a", " ") is true. A single null String passed here arrives as an array holding null
     * and also gives true.
     */
    public static boolean isEmpty(CharSequence... charSequenceArr) {
        if (PatchProxy.isSupport(new Object[]{charSequenceArr}, null, changeQuickRedirect, 12932777)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{charSequenceArr}, null, changeQuickRedirect, 12932777)).booleanValue();
        } else if (charSequenceArr == null || charSequenceArr.length == 0) {
            return true;
        } else {
            for (CharSequence charSequence : charSequenceArr) {
                if (charSequence == null || TextUtils.isEmpty(trim(charSequence))) {
                    return true;
                }
            }
            return false;
        }
    }

    public static boolean isNotEmpty(CharSequence... charSequenceArr) {
        if (PatchProxy.isSupport(new Object[]{charSequenceArr}, null, changeQuickRedirect, 13923750)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{charSequenceArr}, null, changeQuickRedirect, 13923750)).booleanValue();
        }
        // Returns true only when every argument is non-null and non-blank, so isNotEmpty() with no
        // arguments is false.
        return !isEmpty(charSequenceArr);
    }

    public static CharSequence trim(CharSequence charSequence) {
        if (PatchProxy.isSupport(new Object[]{charSequence}, null, changeQuickRedirect, 9393390)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[]{charSequence}, null, changeQuickRedirect, 9393390);
        }
        int length = charSequence.length();
        int i = 0;
        // Every char up to and including space counts as trimmable, so tabs, newlines and other
        // control characters are removed too.
        while (i < length && charSequence.charAt(i) <= ' ') {
            i++;
        }
        // The i < length guard stops an all-blank input from crossing the start index. For "   ",
        // i reaches 3 and the result is the empty subsequence. For "  ab\t", i is 2, length drops
        // to 4, and the result is "ab".
        while (i < length && charSequence.charAt(length - 1) <= ' ') {
            length--;
        }
        // When nothing was trimmed, the same instance is returned rather than a copy.
        return (i > 0 || length < charSequence.length()) ? charSequence.subSequence(i, length) : charSequence;
    }

    public static String formatPhoneNumber(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, null, changeQuickRedirect, 6551063)) {
            return (String) PatchProxy.accessDispatch(new Object[]{str}, null, changeQuickRedirect, 6551063);
        } else if (isEmpty(str)) {
            return "";
        } else {
            String removeWhitespace = removeWhitespace(str);
            // Up to three characters are returned with no spaces added.
            if (removeWhitespace.length() <= 3) {
                return removeWhitespace;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(removeWhitespace.substring(0, 3));
            sb.append(" ");
            // Groups are 3, 4 and 4 characters, followed by the rest. "12345" becomes "123 45",
            // "13812345678" becomes "138 1234 5678", and "123456789012" becomes "123 4567 8901 2".
            if (removeWhitespace.length() <= 7) {
                sb.append(removeWhitespace.substring(3));
                return sb.toString();
            }
            sb.append(removeWhitespace.substring(3, 7));
            sb.append(" ");
            if (removeWhitespace.length() <= 11) {
                sb.append(removeWhitespace.substring(7));
                return sb.toString();
            }
            sb.append(removeWhitespace.substring(7, 11));
            sb.append(" ");
            sb.append(removeWhitespace.substring(11));
            return sb.toString();
        }
    }

    public static String removeWhitespace(String str) {
        // Null gives "" instead of throwing.
        return PatchProxy.isSupport(new Object[]{str}, null, changeQuickRedirect, 3962064) ? (String) PatchProxy.accessDispatch(new Object[]{str}, null, changeQuickRedirect, 3962064) : str != null ? WHITESPACE_PATTERN.matcher(str).replaceAll("") : "";
    }
}
