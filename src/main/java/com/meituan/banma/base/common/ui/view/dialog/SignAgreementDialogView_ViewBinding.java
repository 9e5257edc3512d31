/*
 * Binder created by ButterKnife.bind for SignAgreementDialogView: the constructor finds the
 * background image and three text views in the source by id and assigns them to the target, and
 * unbind nulls all four along with its own target reference. It looks up the same four ids as
 * CommonDialogView_ViewBinding but not check_box or scroll_view, so a layout for this view needs
 * only those four.
 */
package com.meituan.banma.base.common.ui.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.banma.base.common.ui.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SignAgreementDialogView_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SignAgreementDialogView target;

    @UiThread
    public SignAgreementDialogView_ViewBinding(SignAgreementDialogView target, View source) {
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, 12104300)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, 12104300);
            return;
        }
        this.target = target;

        // Each lookup throws IllegalStateException when its id is absent or the view has a
        // different type.
        target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        target.mTvViceContent = Utils.findRequiredViewAsType(source, R.id.tv_vice_content, "field 'mTvViceContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10062693)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10062693);
            return;
        }
        SignAgreementDialogView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the stored target before the fields makes any later unbind hit the null check
        // above and throw.
        this.target = null;

        target.mIvBg = null;
        target.mTvTitle = null;
        target.mTvContent = null;
        target.mTvViceContent = null;

    }
}
