/*
 * Dialog body view showing a title, main text, secondary text and background image from a
 * DynDialogParams. onFinishInflate binds four child views through ButterKnife, and the setters
 * need that to have happened before they touch them. The title is set directly from
 * params.getTitle(), the two texts go to DialogContentBinder, and the background is requested from
 * ImageLoader only when backgroundUrl has text. Each method offers its call to PatchProxy first
 * and skips its own body when a patch takes it.
 */
package com.meituan.banma.base.common.ui.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ellenia.aggregator.R;
import com.meituan.banma.router.banma.DynDialogParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mtimageloader.loader.ImageLoader;

public class SignAgreementDialogView extends FrameLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until onFinishInflate, when SignAgreementDialogView_ViewBinding fills them by id.
     */
    @BindView(R.layout.share_permission_dialog)
    public TextView mTvTitle;
    @BindView(R.layout.push_pure_pic_notification)
    public TextView mTvContent;
    @BindView(R.layout.share_poi_template_layout)
    public TextView mTvViceContent;
    @BindView(R.layout.epassport_fragment_account_info_list)
    public ImageView mIvBg;

    /**
     * XML-inflation constructor; unlike CommonDialogView it keeps no context field.
     */
    public SignAgreementDialogView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 4154718)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 4154718);
            return;
        }

    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8515387)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8515387);
            return;
        }
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    public void setBackground(DynDialogParams params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, 13480959)) {
            PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, 13480959);
            return;
        }

        // An empty or null backgroundUrl leaves the background untouched.
        if (TextUtils.isEmpty(params.backgroundUrl)) {
            return;
        }

        // The request turns animation off and caching on, passes mode 3 unchanged, and delivers
        // its result to an ImageLoadCallback instead of a view.
        ImageLoader.getInstance().load(params.backgroundUrl)
                .mode(3)
                .animate(false)
                .cache(true)
                .into(new com.sankuai.meituan.mtimageloader.config.callback.ImageLoadCallback() {
                });
    }

    public void setTitle(DynDialogParams params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, 15522308)) {
            PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, 15522308);
            return;
        }

        // Sets the title text as given, without the binder the other text fields use.
        mTvTitle.setText(params.getTitle());
    }


    /**
     * 中部内容
     */
    public void setContent(DynDialogParams params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, 9728505)) {
            PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, 9728505);
            return;
        }

        // 12 is this view's value for the binder's last argument; CommonDynamicDialogView passes
        // 0.
        DialogContentBinder.bindContent(getContext(), params, mTvContent, 12);
    }

    /**
     * 辅助内容
     */
    public void setViceContent(DynDialogParams params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, 5029318)) {
            PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, 5029318);
            return;
        }

        // true here, where CommonDynamicDialogView passes false.
        DialogContentBinder.bindViceContent(getContext(), params, mTvViceContent, true);
    }
}
