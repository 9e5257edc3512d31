/*
 * An input field built on BasicInputText whose right-hand icon clears the entered text. Inflation
 * finishes by running the parent's onFinishInflate and then the local editor-action setup step.
 */
package com.meituan.epassport.base.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class InputClearText extends BasicInputText {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These constructors do not return after a PatchProxy dispatch, but nothing follows the check,
     * so the outcome matches the early-return form used elsewhere.
     */
    public InputClearText(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 434934)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 434934);
        }
    }

    public InputClearText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 15839439)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 15839439);
        }
    }

    public InputClearText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, 4766038)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, 4766038);
        }
    }

    private void initEditorAction() {
    }

    @Override
    public void onRightIconClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16365652)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16365652);
            return;
        }
        // Clears only when there is text, so a click on an empty field leaves it untouched.
        if (!TextUtils.isEmpty(getText())) {
            setText(null);
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12515807)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12515807);
            return;
        }
        // The parent's inflation handling runs first, so initEditorAction sees the fully inflated
        // view.
        super.onFinishInflate();
        initEditorAction();
    }
}
