/*
 * Builds a Dialog whose show and dismiss act only when the showing state would change and
 * DialogUtils reports the context alive. It logs any Throwable from the platform call instead of
 * throwing. Errors during touch dispatch are caught too, and the event is reported as handled.
 */
package com.ellenia.aggregator.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;

import com.ellenia.aggregator.utils.AppLogger;
import com.ellenia.aggregator.utils.DialogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SafeDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SafeDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The PatchProxy check comes after super because Java requires the super constructor call
        // first.
        if (PatchProxy.isSupport(new Object[]{context, new Integer(themeResId)}, this, changeQuickRedirect, 13540446)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(themeResId)}, this, changeQuickRedirect, 13540446);
            return;
        }
    }

    @Override
    public void show() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4418029)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4418029);
            return;
        }
        // The isShowing guard turns a repeated show into a no-op. A context that is not alive
        // skips the platform call entirely.
        if (!isShowing() && DialogUtils.isContextAlive(getContext())) {
            try {
                super.show();
            } catch (Throwable e) {
                AppLogger.logError("Dialog", e);
            }
        }
    }

    @Override
    public void dismiss() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9788710)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9788710);
            return;
        }
        // Dismissing a dialog that is not showing, or whose context is gone, does nothing.
        if (isShowing() && DialogUtils.isContextAlive(getContext())) {
            try {
                super.dismiss();
            } catch (Throwable e) {
                AppLogger.logError("Dialog", e);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, 13958590)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, 13958590);
        }
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Throwable t) {
            // Returning true marks the failed event as consumed.
            return true;
        }
    }
}
