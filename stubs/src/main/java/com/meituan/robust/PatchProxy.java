// Stand-in for the Robust hot-patch framework (com.meituan.robust): the guard at the head of every patched method.
// It answers as the real one does when no patch is loaded: isSupport is false, so each method runs its own body.
package com.meituan.robust;

public class PatchProxy {

    public static boolean isSupport(Object[] paramsArray, Object current, ChangeQuickRedirect changeQuickRedirect, long methodNumber) {
        return changeQuickRedirect != null
                && changeQuickRedirect.isSupport(String.valueOf(methodNumber), paramsArray);
    }

    public static Object accessDispatch(Object[] paramsArray, Object current, ChangeQuickRedirect changeQuickRedirect, long methodNumber) {
        return changeQuickRedirect == null ? null
                : changeQuickRedirect.accessDispatch(String.valueOf(methodNumber), paramsArray);
    }
}
