/*
 * Binds BannerView's child view fields to the views with matching IDs under a given root view, and
 * nulls them again on unbind. The constructor looks up and type-checks all eight views, so the
 * layout must contain every one of them. unbind clears the same fields and may be called only once
 * per binding.
 */
package com.meituan.banma.base.common.ui.view.banner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.banma.base.common.ui.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BannerView_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public BannerView bannerView;

    @UiThread
    public BannerView_ViewBinding(BannerView bannerView, View view) {
        Object[] objArr = {bannerView, view};
        // When a patch is registered for this method, PatchProxy runs it instead of the body below
        // and the method returns at once. The same guard opens every method in these files.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7954746)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7954746);
            return;
        }
        this.bannerView = bannerView;
        // findRequiredViewAsType throws IllegalStateException if the ID is absent under view or
        // the view found is not of the given class. The quoted field name goes into that message.
        bannerView.viewPager = Utils.findRequiredViewAsType(view, R.id.bannerViewPager, "field 'viewPager'", BannerViewPager.class);
        bannerView.bannerTitle = Utils.findRequiredViewAsType(view, R.id.bannerTitle, "field 'bannerTitle'", TextView.class);
        bannerView.numIndicator = Utils.findRequiredViewAsType(view, R.id.numIndicator, "field 'numIndicator'", TextView.class);
        bannerView.numIndicatorInside = Utils.findRequiredViewAsType(view, R.id.numIndicatorInside, "field 'numIndicatorInside'", TextView.class);
        bannerView.titleView = Utils.findRequiredViewAsType(view, R.id.titleView, "field 'titleView'", LinearLayout.class);
        bannerView.indicator = Utils.findRequiredViewAsType(view, R.id.circleIndicator, "field 'indicator'", LinearLayout.class);
        bannerView.indicatorInside = Utils.findRequiredViewAsType(view, R.id.indicatorInside, "field 'indicatorInside'", LinearLayout.class);
        bannerView.bannerDefaultImage = Utils.findRequiredViewAsType(view, R.id.bannerDefaultImage, "field 'bannerDefaultImage'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11632565)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11632565);
            return;
        }
        // The bannerView reference doubles as a used flag. The first call nulls it and every
        // field, and a second call finds null and reaches the throw below.
        BannerView bannerView = this.bannerView;
        if (bannerView != null) {
            this.bannerView = null;
            bannerView.viewPager = null;
            bannerView.bannerTitle = null;
            bannerView.numIndicator = null;
            bannerView.numIndicatorInside = null;
            bannerView.titleView = null;
            bannerView.indicator = null;
            bannerView.indicatorInside = null;
            bannerView.bannerDefaultImage = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
