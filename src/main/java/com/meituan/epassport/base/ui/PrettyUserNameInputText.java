/*
 * Restyles the UserNameInputText drop-down. Its list rows use the epassport_poplist_item layout,
 * and both a toggle tap and a reshow open the list without needing focus. It relies on the
 * popWindow and items fields it inherits.
 */
package com.meituan.epassport.base.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.epassport.base.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PrettyUserNameInputText extends UserNameInputText {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PrettyUserNameInputText(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 13833645)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 13833645);
            return;
        }
    }

    public PrettyUserNameInputText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 6309866)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 6309866);
            return;
        }
    }

    public PrettyUserNameInputText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, 10351230)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, 10351230);
            return;
        }
    }

    @Override
    public void initPaints() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3374792)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3374792);
            return;
        }
        // Passes a row layout to attach in addition to the view and the items.
        popWindow.attach(this, items, R.layout.epassport_poplist_item);
    }

    @Override
    public void refreshPopWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4565782)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4565782);
            return;
        }
        // Delegating to the override below means no focus check applies, so a tap opens the list
        // even when the field lacks focus.
        reshowPopWindow();
    }

    @Override
    public void reshowPopWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12615564)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12615564);
            return;
        }
        // The list opens only when the toggle is enabled and there is at least one item.
        if (!isToggleEnabled() || isItemsEmpty()) {
            return;
        }
        popWindow.show(true);
    }
}
