/*
 * Dialog body view, inflated from XML, that fills a title, main text, secondary text, check box,
 * scrollable area and background image from a DynDialogParams. After inflation, onFinishInflate
 * binds the child views into the public fields through ButterKnife, so any set* method that
 * touches a view must be called only after that point. The text parts are handed to
 * DialogTextBinder, while the background is resolved here, with a banner taking precedence over a
 * background image. Most methods first ask PatchProxy whether a patch is registered under their
 * numeric id and, if so, dispatch to it and skip their own body.
 */
package com.meituan.banma.base.common.ui.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ellenia.aggregator.R;
import com.meituan.banma.base.common.ui.UiDimens;
import com.meituan.banma.base.common.ui.view.MaxHeightScrollView;
import com.meituan.banma.router.banma.DynDialogParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mtimageloader.loader.ImageLoader;

public class CommonDialogView extends FrameLayout {

    /**
     * Patch hook read by PatchProxy; when it holds no patch for a method's id, that method's own
     * body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Filled by ButterKnife.bind in onFinishInflate through CommonDialogView_ViewBinding, which
     * looks the views up by their R.id values; these fields stay null until then.
     */
    @BindView(R.layout.share_permission_dialog)
    public TextView mTvTitle;
    @BindView(R.layout.push_pure_pic_notification)
    public TextView mTvContent;
    @BindView(R.layout.share_poi_template_layout)
    public TextView mTvViceContent;
    @BindView(R.layout.buttonpanel_vertical_basedialog)
    public CheckBox mCheckBox;
    @BindView(R.layout.msc_load_error_release)
    public MaxHeightScrollView scrollView;
    @BindView(R.layout.epassport_fragment_account_info_list)
    public ImageView mIvBg;

    /**
     * Held for callers through setLRunnable, setRRunnable and setCheckListener.
     */
    public Runnable leftRunnable;
    public Runnable rightRunnable;
    public CompoundButton.OnCheckedChangeListener checkListener;
    /**
     * Context from the constructor, used as the ImageLoader scope when a background URL is loaded.
     */
    public Context context;
    public DynDialogParams params;
    /**
     * 21dp converted to pixels once, when the class is initialised.
     */
    public static final int defaultMargin = UiDimens.dp2px(21.0F);

    /**
     * Two-argument constructor, the form LayoutInflater calls when the view is declared in XML.
     */
    public CommonDialogView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // If a patch is registered for this id it runs instead, and the context field is then not
        // stored.
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 10751122)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 10751122);
            return;
        }
        this.context = context;
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2564611)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2564611);
            return;
        }
        // super runs first so the children exist, then ButterKnife fills the annotated fields from
        // them; a patched dispatch skips both.
        super.onFinishInflate();
        ButterKnife.bind(this);
    }


    public void setParams(DynDialogParams params) {
        this.params = params;
    }

    public void setLRunnable(Runnable leftRunnable) {
        this.leftRunnable = leftRunnable;
    }

    public void setRRunnable(Runnable rightRunnable) {
        this.rightRunnable = rightRunnable;
    }

    public void setCheckListener(CompoundButton.OnCheckedChangeListener checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * 背景
     */
    public void setBackground(DynDialogParams params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, 15330009)) {
            PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, 15330009);
            return;
        }

        // A banner, either a local resource id above 0 or a non-empty banner picture URL, takes
        // precedence, so the background view is left untouched when either is present.
        if (params.getLocalBannerResId() > 0 || !TextUtils.isEmpty(params.getBannerPicUrl())) {
            return;
        }
        // With the first check passed, visibility depends on backgroundUrl: an empty one leaves
        // the view as it was. Example: resource id 0, empty banner URL and a non-empty
        // backgroundUrl make mIvBg visible and load that URL.
        if (params.getLocalBannerResId() > 0 || !TextUtils.isEmpty(params.backgroundUrl)) {
            mIvBg.setVisibility(VISIBLE);
        } else {
            return;
        }
        if (params.getLocalBannerResId() > 0) {
            mIvBg.setImageDrawable(getContext().getResources().getDrawable(params.getLocalBannerResId()));
        } else {
            // Loads through ImageLoader scoped to the stored context, reading the URL through
            // getBackgroundUrl().
            ImageLoader.getInstance().with(context)
                    .load(params.getBackgroundUrl())
                    .into(mIvBg);
        }
    }

    /**
     * 标题
     */
    public void setTitle(DynDialogParams params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, 4202708)) {
            PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, 4202708);
            return;
        }

        // Title formatting is decided in DialogTextBinder; this view only supplies its title
        // TextView.
        DialogTextBinder.bindTitle(mTvTitle, params);
    }


    /**
     * 中部内容
     */
    public void setContent(DynDialogParams params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, 4667072)) {
            PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, 4667072);
            return;
        }

        // Passes the literal 9 to DialogTextBinder.bindContent; its effect is decided there.
        DialogTextBinder.bindContent(getContext(), mTvContent, params, 9);
    }

    /**
     * 辅助内容
     */
    public void setViceContent(DynDialogParams params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, 14789731)) {
            PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, 14789731);
            return;
        }

        // false is passed here, where SignAgreementDialogView passes true to its own binder.
        DialogTextBinder.bindViceContent(getContext(), mTvViceContent, params, false);
    }

    /**
     * 复选框
     */
    public void setCheckBox(DynDialogParams params, CompoundButton.OnCheckedChangeListener checkListener) {
        if (PatchProxy.isSupport(new Object[]{params, checkListener}, this, changeQuickRedirect, 11359473)) {
            PatchProxy.accessDispatch(new Object[]{params, checkListener}, this, changeQuickRedirect, 11359473);
            return;
        }

        // The listener argument is passed straight on; the checkListener field set by
        // setCheckListener is not consulted here.
        DialogTextBinder.bindCheckBox(mCheckBox, params, false, checkListener);
    }

    /**
     * 设置滚动view的最大值
     */
    public void setScrollMaxHeight(int maxHeight) {
        if (PatchProxy.isSupport(new Object[]{maxHeight}, this, changeQuickRedirect, 16421083)) {
            PatchProxy.accessDispatch(new Object[]{maxHeight}, this, changeQuickRedirect, 16421083);
            return;
        }

        // scrollView is bound in onFinishInflate, so calling this earlier meets a null field and
        // throws.
        scrollView.setMaxHeight(maxHeight);
    }
}
