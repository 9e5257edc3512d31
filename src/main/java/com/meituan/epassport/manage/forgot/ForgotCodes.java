/*
 * Turns an update type and a step into a fixed string key (getCodeKey) or a fixed numeric-string
 * id (getCodeId). Both methods branch the same way, so equal arguments select the same slot in
 * each table. Types 1 and 2 each have three entries: steps 0 and 1 pick the first two, and any
 * other step, negative included, picks the third. PatchProxy may take over either call before the
 * switch and return its own value.
 */
package com.meituan.epassport.manage.forgot;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ForgotCodes {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getCodeKey(int updateType, int step) {
        Object[] objArr = {Integer.valueOf(updateType), Integer.valueOf(step)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15669255)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15669255);
        }
        // Example: getCodeKey(2, 7) enters case 2, fails both step checks and returns
        // "c_pgewb66i"; any type other than 1 or 2, such as 3, returns the empty string whatever
        // the step.
        switch (updateType) {
            case 1:
                if (step == 0) {
                    return "c_urq7mieh";
                } else if (step == 1) {
                    return "c_fas57u0t";
                } else {
                    return "c_r9unl5q4";
                }
            case 2:
                if (step == 0) {
                    return "c_zcfttpbk";
                } else if (step == 1) {
                    return "c_f67equv8";
                } else {
                    return "c_pgewb66i";
                }
            default:
                return "";
        }
    }

    public static String getCodeId(int updateType, int step) {
        Object[] objArr = {Integer.valueOf(updateType), Integer.valueOf(step)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9797976)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9797976);
        }
        // getCodeId(1, 1) returns "40629565", the slot that getCodeKey(1, 1) fills with
        // "c_fas57u0t".
        switch (updateType) {
            case 1:
                if (step == 0) {
                    return "40629561";
                } else if (step == 1) {
                    return "40629565";
                } else {
                    return "40629573";
                }
            case 2:
                if (step == 0) {
                    return "40629587";
                } else if (step == 1) {
                    return "40629592";
                } else {
                    return "40629595";
                }
            default:
                return "";
        }
    }
}
