/*
 * Checks user-entered strings against fixed regular expressions for phone numbers, emails,
 * usernames and passwords. The regex checks go through matchesPattern, which returns false for
 * null or empty input before any matching, so those predicates return false on empty input.
 * isStrongPassword also returns false on empty input through its own check. Each method except
 * isValid first offers its arguments to PatchProxy. When a redirect is set in changeQuickRedirect
 * and accepts the call, the dispatched result replaces the local check.
 */
package com.meituan.epassport.base.utils;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.regex.Pattern;

public class InputValidator {
    public static ChangeQuickRedirect changeQuickRedirect;

    public InputValidator() {
    }

    public static boolean isPhoneNumber(String input) {
        Object[] args = new Object[]{input};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Pattern.matches needs the whole string to match: one digit, then at least five digits or
        // asterisks. So "138****5678" passes, while "12345" fails because it has only five
        // characters.
        return PatchProxy.isSupport(args, (Object)null, redirect, 6219898) ? (Boolean)PatchProxy.accessDispatch(args, (Object)null, redirect, 6219898) : matchesPattern("^[0-9][\\d\\*]{5,}", input);
    }

    public static boolean isEmail(String input) {
        Object[] args = new Object[]{input};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, (Object)null, redirect, 15106197) ? (Boolean)PatchProxy.accessDispatch(args, (Object)null, redirect, 15106197) : matchesPattern("^[^\\s@]+@[^\\s@]+\\.[^\\s@]+$", input);
    }

    public static boolean isUsername(String input) {
        Object[] args = new Object[]{input};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // There are no anchors, but Pattern.matches still requires a full match. Only 5 to 20
        // letters, digits or underscores pass: "ab_12" passes and "abcd" fails.
        return PatchProxy.isSupport(args, (Object)null, redirect, 10547567) ? (Boolean)PatchProxy.accessDispatch(args, (Object)null, redirect, 10547567) : matchesPattern("[a-zA-Z0-9_]{5,20}", input);
    }

    public static boolean isPasswordLength(String input) {
        Object[] args = new Object[]{input};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // This counts chars, not bytes: 8 to 20 of any character except line terminators, which
        // "." excludes by default.
        return PatchProxy.isSupport(args, (Object)null, redirect, 12676501) ? (Boolean)PatchProxy.accessDispatch(args, (Object)null, redirect, 12676501) : matchesPattern("^.{8,20}$", input);
    }

    // Strong means at least three of: upper case, lower case, digit, symbol.
    public static boolean isStrongPassword(String input) {
        Object[] args = new Object[]{input};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, (Object)null, redirect, 4091229)) {
            return (Boolean)PatchProxy.accessDispatch(args, (Object)null, redirect, 4091229);
        } else {
            boolean empty = TextUtils.isEmpty(input);
            int classes = 0;
            if (empty) {
                return false;
            } else {
                // Each of the four tests adds one to a running total that alternates between
                // classes and count. For example, "Abcdefg1" scores upper, lower and digit for 3
                // and passes, while "abcdefg1" reaches only 2 and fails. Length is not checked
                // here.
                if (matchesPattern(".*[A-Z].*", input)) {
                    classes = 0 + 1;
                }

                int count = classes;
                if (matchesPattern(".*[a-z].*", input)) {
                    count = classes + 1;
                }

                classes = count;
                if (matchesPattern(".*\\d.*", input)) {
                    classes = count + 1;
                }

                count = classes;
                if (matchesPattern(".*[!@#$^&*()_+\\-={}|\\\\:\\\"';'<>?,./~].*", input)) {
                    count = classes + 1;
                }

                return count >= 3;
            }
        }
    }

    public static boolean isAllowedPasswordChars(String input) {
        Object[] args = new Object[]{input};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // The anchors and + mean every character must be in the allowed set. A space or any
        // non-ASCII letter makes the check fail.
        return PatchProxy.isSupport(args, (Object)null, redirect, 5227143) ? (Boolean)PatchProxy.accessDispatch(args, (Object)null, redirect, 5227143) : matchesPattern("^[A-Za-z0-9!@#$^&*()_+\\-={}|\\\\:\\\"';'<>?,./~]+$", input);
    }

    public static boolean matchesPattern(String regex, String input) {
        Object[] args = new Object[]{regex, input};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // The short-circuit keeps null away from Pattern.matches, which would throw on it. The
        // regex is compiled again on every call.
        return PatchProxy.isSupport(args, (Object)null, redirect, 15460257) ? (Boolean)PatchProxy.accessDispatch(args, (Object)null, redirect, 15460257) : !TextUtils.isEmpty(input) && Pattern.matches(regex, input);
    }

    /**
     * Letters of any script, digits, spaces and _-.@()·; anything else (emoji, control
     * characters, other symbols) is illegal in a login, merchant name or contact.
     */
    public static boolean isValid(String input) {
        // Unlike the other checks, this one has no PatchProxy step and always runs the local
        // match.
        return matchesPattern("^[\\p{L}\\p{N}_\\-.@()（）· ]+$", input);
    }
}
