/*
 * Binder created by ButterKnife.bind for CommonDynamicDialogView: the constructor writes two
 * TextViews found by id in the source into the target, and unbind nulls them and clears the stored
 * target so that a second call throws.
 */
package com.meituan.banma.base.common.ui.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.banma.base.common.ui.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CommonDynamicDialogView_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public CommonDynamicDialogView target;

    @UiThread
    public CommonDynamicDialogView_ViewBinding(CommonDynamicDialogView target, View source) {
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, 1562503)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, 1562503);
            return;
        }
        this.target = target;
        // Throws IllegalStateException if either id is missing from the layout or the view found
        // is not a TextView.
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.base_tv_content, "field 'mTvContent'", TextView.class);
        target.mTvViceContent = Utils.findRequiredViewAsType(source, R.id.base_tv_vice_content, "field 'mTvViceContent'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1627346)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1627346);
            return;
        }
        CommonDynamicDialogView target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTvContent = null;
        target.mTvViceContent = null;

    }
}
