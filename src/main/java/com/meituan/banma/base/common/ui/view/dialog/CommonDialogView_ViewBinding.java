/*
 * Binder that ButterKnife.bind creates for CommonDialogView: the constructor looks up six child
 * views of the source view by id and writes them into the target's public fields, and unbind
 * clears those same fields. The object keeps the target so unbind can reach it, and unbind may run
 * only once.
 */
package com.meituan.banma.base.common.ui.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.banma.base.common.ui.R;
import com.meituan.banma.base.common.ui.view.MaxHeightScrollView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CommonDialogView_ViewBinding implements Unbinder {
    /**
     * Patch hook consulted by PatchProxy before each method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set when binding and nulled by unbind, which uses that null as the already-cleared marker.
     */
    public CommonDialogView target;

    @UiThread
    public CommonDialogView_ViewBinding(CommonDialogView target, View source) {
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, 4080008)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, 4080008);
            return;
        }
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is absent from source or
        // the view has another type, so a layout missing any of these ids fails at bind time.
        target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        target.mTvViceContent = Utils.findRequiredViewAsType(source, R.id.tv_vice_content, "field 'mTvViceContent'", TextView.class);
        target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'mCheckBox'", CheckBox.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", MaxHeightScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10717722)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10717722);
            return;
        }
        // Read into a local first so the views can still be nulled after this.target is reset.
        CommonDialogView target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvBg = null;
        target.mTvTitle = null;
        target.mTvContent = null;
        target.mTvViceContent = null;
        target.mCheckBox = null;
        target.scrollView = null;
    }
}
