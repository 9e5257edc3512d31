/*
 * Gives PasswordInputText eye-style icons and masks the text through a transformation method
 * instead of changing the input type. The parent constructor calls updateInputType, so the
 * override here already runs during construction and leaves the input type untouched.
 */
package com.meituan.epassport.base.ui;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;

import com.meituan.epassport.base.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PrettyPasswordInputText extends PasswordInputText {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PrettyPasswordInputText(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 5769388)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 5769388);
            return;
        }
    }

    public PrettyPasswordInputText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 16755309)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 16755309);
            return;
        }
    }

    public PrettyPasswordInputText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, 14736436)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, 14736436);
            return;
        }
    }

    @Override
    public void setChecked(boolean checked) {
        if (PatchProxy.isSupport(new Object[]{(byte) (checked ? 1 : 0)}, this, changeQuickRedirect, 16601886)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 16601886);
            return;
        }
        // Repeats the parent's steps rather than calling super, so only the open-eye and
        // closed-eye icons appear here.
        this.checked = checked;
        int resId = this.checked
                ? R.drawable.epassport_pretty_open_eye_icon
                : R.drawable.epassport_pretty_close_eye_icon;
        setToggleDrawable(getResources().getDrawable(resId));
        // Dispatches to the override below, not to the parent's input-type switch.
        updateInputType(checked);
    }

    @Override
    public void updateInputType(boolean checked) {
        if (PatchProxy.isSupport(new Object[]{(byte) (checked ? 1 : 0)}, this, changeQuickRedirect, 9642174)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 9642174);
            return;
        }
        // HideReturnsTransformationMethod shows the characters and PasswordTransformationMethod
        // masks them; this method never calls setInputType.
        if (checked) {
            setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // The transformation is applied whether or not there is text; only the cursor step is
        // skipped when the text is empty.
        final Editable content = getText();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Follows the parent's cursor rule: for a five-character password the selection becomes
        // 5..5.
        Selection.setSelection(content, content.length());
    }

}
