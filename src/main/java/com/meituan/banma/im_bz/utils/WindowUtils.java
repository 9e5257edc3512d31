/*
 * Wraps WindowManager's addView and removeView so that any Exception they throw is logged under
 * TAG with its message and swallowed, never reaching the caller. Like the other helpers, each
 * method first checks PatchProxy and dispatches there when it is supported.
 */
package com.meituan.banma.im_bz.utils;

import android.view.View;
import android.view.WindowManager;

import com.meituan.banma.base.common.log.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WindowUtils {
    public static final String TAG = "c";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A removal error, such as removing a view that is not attached, is only logged. The caller
     * cannot tell whether the view was actually removed.
     */
    public static void removeViewSafely(WindowManager windowManager, View view) {
        Object[] objArr = {windowManager, view};
        ChangeQuickRedirect changeQuickRedirect = WindowUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3719776)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3719776);
            return;
        }
        try {
            windowManager.removeView(view);
        } catch (Exception e) {
            Logger.error(TAG, "remove view error: " + e.getMessage());
        }
    }

    /**
     * Adding follows the same pattern: a failed addView, for example one rejected for a bad window
     * token, is logged and the method returns normally, so the view may not be shown.
     */
    public static void addViewSafely(WindowManager windowManager, View view, WindowManager.LayoutParams layoutParams) {
        Object[] objArr = {windowManager, view, layoutParams};
        ChangeQuickRedirect changeQuickRedirect = WindowUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 1664919)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 1664919);
            return;
        }
        try {
            windowManager.addView(view, layoutParams);
        } catch (Exception e) {
            Logger.error(TAG, "add view error: " + e.getMessage());
        }
    }
}
