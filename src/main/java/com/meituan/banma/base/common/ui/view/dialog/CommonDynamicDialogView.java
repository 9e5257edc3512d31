/*
 * Scrolling dialog body that extends MaxHeightScrollView and shows a main and a secondary text
 * from a DynDialogParams. onFinishInflate binds both TextViews through ButterKnife, after which
 * setContent and setViceContent hand them, with the params, to DialogContentBinder. Each method
 * first offers its call to PatchProxy and skips its own body when a patch takes it.
 */
package com.meituan.banma.base.common.ui.view.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ellenia.aggregator.R;
import com.meituan.banma.base.common.ui.view.MaxHeightScrollView;
import com.meituan.banma.router.banma.DynDialogParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CommonDynamicDialogView extends MaxHeightScrollView {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Filled by CommonDynamicDialogView_ViewBinding from the base_tv_content and
     * base_tv_vice_content ids; null until onFinishInflate.
     */
    @BindView(R.layout.base_activity_base_layout)
    public TextView mTvContent;

    @BindView(R.layout.base_activity_webview)
    public TextView mTvViceContent;


    /**
     * XML-inflation constructor; it stores nothing of its own.
     */
    public CommonDynamicDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 2605169)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 2605169);
            return;
        }
    }


    @Override
    public void onFinishInflate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3668390)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3668390);
            return;
        }
        super.onFinishInflate();
        // Must follow super so the children exist; setContent and setViceContent depend on the
        // fields set here.
        ButterKnife.bind(this);
    }


    /**
     * 中部内容
     */
    public void setContent(DynDialogParams params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, 4703926)) {
            PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, 4703926);
            return;
        }

        // Passes 0 as the last argument, where SignAgreementDialogView passes 12; the binder
        // decides what it means.
        DialogContentBinder.bindContent(getContext(), params, mTvContent, 0);
    }

    /**
     * 辅助内容
     */
    public void setViceContent(DynDialogParams params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, 919606)) {
            PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, 919606);
            return;
        }

        // false here, while SignAgreementDialogView passes true for the same argument.
        DialogContentBinder.bindViceContent(getContext(), params, mTvViceContent, false);
    }

}
