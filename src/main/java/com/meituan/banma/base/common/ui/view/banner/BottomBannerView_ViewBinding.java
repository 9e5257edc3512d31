/*
 * Binds BottomBannerView's text, operator button, button label and close button fields to views
 * found by ID under a root view, and clears them on unbind. BottomBannerView.onFinishInflate
 * reaches this through ButterKnife.bind.
 */
package com.meituan.banma.base.common.ui.view.banner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.banma.base.common.ui.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BottomBannerView_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public BottomBannerView target;

    @UiThread
    public BottomBannerView_ViewBinding(BottomBannerView bottomBannerView, View view) {
        Object[] objArr = {bottomBannerView, view};
        // A registered patch replaces the body below, in which case no field is bound and target
        // stays null.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14548943)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14548943);
            return;
        }
        this.target = bottomBannerView;
        // Each lookup throws IllegalStateException when the ID is absent or the view has another
        // type, so the layout must provide all four views.
        bottomBannerView.bannerTextView = Utils.findRequiredViewAsType(view, R.id.banner_view_text, "field 'bannerTextView'", TextView.class);
        bottomBannerView.bannerOperatorButton = Utils.findRequiredViewAsType(view, R.id.banner_view_operator_button, "field 'bannerOperatorButton'", CardView.class);
        bottomBannerView.bannerOperatorButtonText = Utils.findRequiredViewAsType(view, R.id.banner_view_operator_button_text, "field 'bannerOperatorButtonText'", TextView.class);
        bottomBannerView.bannerCloseButton = Utils.findRequiredViewAsType(view, R.id.banner_view_close_button, "field 'bannerCloseButton'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2008304)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2008304);
            return;
        }
        // A null target marks the binding as already cleared. After one successful unbind, a
        // second call throws below instead of doing nothing.
        BottomBannerView bottomBannerView = this.target;
        if (bottomBannerView != null) {
            this.target = null;
            bottomBannerView.bannerTextView = null;
            bottomBannerView.bannerOperatorButton = null;
            bottomBannerView.bannerOperatorButtonText = null;
            bottomBannerView.bannerCloseButton = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
