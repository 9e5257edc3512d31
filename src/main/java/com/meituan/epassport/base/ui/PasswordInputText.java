/*
 * Turns an InputClearText into a password field whose right-side drawable switches the text
 * between masked and visible. Each constructor binds the drawable click to toggle. The Checkable
 * state in checked drives both the icon and the input type through setChecked, which calls
 * updateInputType. Every method first offers its call to PatchProxy, and when the redirect in
 * changeQuickRedirect handles it, the method returns without running its own body.
 */
package com.meituan.epassport.base.ui;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Checkable;

import com.meituan.epassport.base.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PasswordInputText extends InputClearText implements Checkable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * False until setChecked runs, so a new field starts masked; subclasses write it directly in
     * their own setChecked.
     */
    public boolean checked;

    public PasswordInputText(Context context) {
        super(context);
        // When a redirect is installed, the dispatch replaces the rest of the constructor and
        // initEditorAction is skipped.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 3396208)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 3396208);
            return;
        }
        initEditorAction();
    }

    public PasswordInputText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 3800320)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 3800320);
            return;
        }
        initEditorAction();
    }

    public PasswordInputText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, 8837269)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, 8837269);
            return;
        }
        initEditorAction();
    }

    private void onToggleClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 9237173)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 9237173);
            return;
        }
        toggle();
    }

    /**
     * updateInputType is an overridable call, so a subclass override already applies here during
     * construction.
     */
    private void initEditorAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11219265)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11219265);
            return;
        }
        setOnRightCompoundDrawableListen(this::onToggleClick);
        // Sets only the input type for the current state (false on a new view), not the toggle
        // icon.
        updateInputType(isChecked());
    }


    @Override
    public boolean isChecked() {
        return checked;
    }


    @Override
    public void setChecked(boolean checked) {
        // The boolean travels as a byte in the argument array, 1 for true and 0 for false.
        if (PatchProxy.isSupport(new Object[]{(byte) (checked ? 1 : 0)}, this, changeQuickRedirect, 21093)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 21093);
            return;
        }
        this.checked = checked;
        int resId = this.checked
                ? R.drawable.epassport_account_ic_show_password
                : R.drawable.epassport_account_ic_hide_password;
        setToggleDrawable(getResources().getDrawable(resId));
        updateInputType(checked);
    }

    @Override
    public void toggle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4159756)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4159756);
            return;
        }
        // Flips through setChecked, so an override of setChecked also governs clicks; for example,
        // false becomes true and the text turns visible.
        setChecked(!isChecked());
    }


    public void updateInputType(boolean checked) {
        if (PatchProxy.isSupport(new Object[]{(byte) (checked ? 1 : 0)}, this, changeQuickRedirect, 15622999)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 15622999);
            return;
        }
        // Both branches keep TYPE_CLASS_TEXT and swap only the variation, visible or masked.
        if (checked) {
            setInputType(EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD |
                    EditorInfo.TYPE_CLASS_TEXT);
        } else {
            setInputType(EditorInfo.TYPE_TEXT_VARIATION_PASSWORD |
                    EditorInfo.TYPE_CLASS_TEXT);
        }
        final Editable content = getText();
        // Empty or null text has no cursor to move, so the method stops here.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Collapses the selection to the end; for "abc", start and end both become 3.
        Selection.setSelection(content, content.length());
    }

}
