/*
 * Builds a configurable dialog fragment from a DialogParams object: the Builder collects title,
 * message, gravity and buttons, and build() hands that same params object to a new BaseDialog.
 * When the view is created, a fixed layout is inflated and filled from params. The title and
 * content are filled first, then an optional custom view and a ViewStub button panel, and one-line
 * title or message layouts are reshaped after the first layout pass. onStart sizes the window and
 * root view from params.gravity and params.windowType, and a one-shot layout listener caps tall
 * centered dialogs. Button clicks go through handleButtonClick, which may dismiss before calling
 * the button's listener. Most methods first ask PatchProxy.isSupport and, when it answers true,
 * return through PatchProxy.accessDispatch without running their own body.
 */
package com.meituan.epassport.base.ui.basedialog;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.epassport.base.AppResources;
import com.meituan.epassport.base.utils.DensityUtils;
import com.meituan.epassport.base.utils.LogUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

/**
 * 公共对话框UI，有关于UI的参数都可以由调用者自行设置。
 * <p/>
 * 使用Builder去封装参数。
 */
public class BaseDialog extends DialogFragment {
    /**
     * Passed to each PatchProxy check in BaseDialog; when isSupport answers true for a method,
     * that method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Assigned by Builder.build before the fragment is shown; if it is still null when the view is
     * created, the dialog dismisses itself. onDetach clears it again.
     */
    public DialogParams params;
    public TextView titleView;
    public TextView subtitleView;
    public TextView contentView;
    public RelativeLayout topPanel;
    public ViewGroup contentPanel;
    public ViewStub buttonPanelStub;
    public NestedScrollView buttonScrollView;
    public Button neutralButton;
    public Button negativeButton;
    public Button positiveButton;
    public LinearLayout parentPanel;
    public View buttonDivider;
    public View scrollIndicatorDown;
    public LinearLayout verticalButtonPanel;
    /**
     * Inflated in onCreateView; onStart and the layout-change listener cast its layout params to
     * FrameLayout.LayoutParams, so both depend on onCreateView having run.
     */
    public View rootView;
    /**
     * Fired from onStart only when the dialog is already showing; cleared in onDetach together
     * with dismissListener, so both must be set again if the instance is reused.
     */
    public OnShowListener showListener;
    public OnDismissListener dismissListener;
    public DialogType dialogType;
    /**
     * Replaced and filled on each onStart; it stays null before that, which is why the
     * layout-change listener checks it before reading it.
     */
    public DisplayMetrics displayMetrics;

    /**
     * These static accessors let the anonymous Runnables and listeners below reach instance fields
     * through BaseDialog.this.
     */
    public static View getRootView(BaseDialog dialog) {
        return dialog.rootView;
    }

    /**
     * Every button's click listener enters handleButtonClick through this helper.
     */
    public static void performButtonClick(BaseDialog dialog, DialogParams.ButtonParams buttonParams) {
        dialog.handleButtonClick(buttonParams);
    }

    public static DisplayMetrics getDisplayMetrics(BaseDialog dialog) {
        return dialog.displayMetrics;
    }

    public static TextView getContentView(BaseDialog dialog) {
        return dialog.contentView;
    }

    public static TextView getTitleView(BaseDialog dialog) {
        return dialog.titleView;
    }

    public static RelativeLayout getTopPanel(BaseDialog dialog) {
        return dialog.topPanel;
    }

    public BaseDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4959042)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4959042);
            return;
        }
        dialogType = DialogType.NORMAL;
        // STYLE_NO_TITLE keeps the platform title bar away; the view fields stay null until
        // onCreateView.
        setStyle(STYLE_NO_TITLE, AppResources.StyleRes.dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 16648278)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 16648278);
        }
        // Inflated with attachToRoot false; the dialog window becomes the parent later, and its
        // layout params are what onStart resizes.
        rootView = inflater.inflate(AppResources.LayoutRes.epassport_basedialog_base_dialog, container, false);
        titleView = rootView.findViewById(AppResources.IdRes2.title);
        subtitleView = rootView.findViewById(AppResources.IdRes2.subtitle);
        contentView = rootView.findViewById(AppResources.IdRes2.content);
        topPanel = rootView.findViewById(AppResources.IdRes2.topPanel);
        contentPanel = rootView.findViewById(AppResources.IdRes2.contentPanel);
        // The button panel is a ViewStub whose layout is picked in setupButtons before it is
        // inflated.
        buttonPanelStub = rootView.findViewById(AppResources.IdRes2.buttonPanel);
        scrollIndicatorDown = rootView.findViewById(AppResources.IdRes2.scrollIndicatorDown);
        parentPanel = rootView.findViewById(AppResources.IdRes2.parentPanel);
        // Without params nothing can be bound, so the bare layout is returned and the dialog
        // dismisses itself once the view has been posted; the state-loss variant avoids failing if
        // state was already saved.
        if (params == null) {
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    dismissAllowingStateLoss();
                }
            });
            return rootView;
        }
        // Order matters: setupTitle and setupContent resolve string resources into params.title
        // and params.content, which adjustMessageLayout then tests, and setupCustomView must run
        // before adjustMessageLayout because that method counts contentPanel's children.
        setupTitle();
        setupContent();
        setupCustomView();
        setupButtons();
        adjustMessageLayout();
        // params.height, when nonzero, is used as a drawable resource for the panel background; 0
        // selects the default background drawable.
        if (params.height == 0) {
            parentPanel.setBackgroundResource(AppResources.DrawableRes2.epassport_biz_bg_base_dialog);
        } else {
            parentPanel.setBackgroundResource(params.height);
        }


        // params.cancelable decides whether the dialog can be canceled by the user.
        setCancelable(params.cancelable);

        // 添加布局变化的监听，内容过高时直接指定高宽值
        rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Removed on its first call so the cap below is applied at most once; later
                // layouts keep whatever sizes were set here.
                v.removeOnLayoutChangeListener(this);
                // 当前控件高度
                int height = getRootView(BaseDialog.this).getMeasuredHeight();
                // Only windowType 1001 and 1002 have a width formula below, so dialogs of any
                // other type are never capped.
                boolean isFixedWidth = params.windowType == 1002 || params.windowType == 1001;
                // Example: a centered type-1002 dialog that measures taller than the dp_387
                // dimension becomes 270dp wide and exactly dp_387 tall. isAdded is checked first
                // so getResources is reached only while attached.
                if (isAdded() && getDisplayMetrics(BaseDialog.this) != null && params.gravity == Gravity.CENTER && isFixedWidth && height > getResources().getDimensionPixelOffset(AppResources.DimenIds.dp_387)) {
                    // 根布局
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getRootView(BaseDialog.this).getLayoutParams();
                    if (BaseDialog.this.params.windowType == 1002) {
                        params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 270, getDisplayMetrics(BaseDialog.this));
                    } else if (BaseDialog.this.params.windowType == 1001) {
                        // Type 1001 uses the screen width minus 50dp, the same formula as onStart,
                        // so capping the height keeps the width unchanged.
                        params.width = getDisplayMetrics(BaseDialog.this).widthPixels - DensityUtils.dp2px(getActivity(), 50);
                    }
                    params.height = getResources().getDimensionPixelOffset(AppResources.DimenIds.dp_387);
                    params.gravity = Gravity.CENTER;
                    getRootView(BaseDialog.this).setLayoutParams(params);

                    // 内容区域
                    LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) getContentView(BaseDialog.this).getLayoutParams();
                    // With the height fixed, the message gets margins of dp_20 left, dp_10 top,
                    // dp_10 right and dp_20 bottom, plus a dp_10 right padding, while its other
                    // paddings are kept.
                    contentParams.setMargins(getResources().getDimensionPixelOffset(AppResources.DimenIds.dp_20), getResources().getDimensionPixelOffset(AppResources.DimenIds.dp_10), getResources().getDimensionPixelOffset(AppResources.DimenIds.dp_10), getResources().getDimensionPixelOffset(AppResources.DimenIds.dp_20));
                    getContentView(BaseDialog.this).setLayoutParams(contentParams);
                    getContentView(BaseDialog.this).setPadding(getContentView(BaseDialog.this).getPaddingLeft(), getContentView(BaseDialog.this).getPaddingTop(), getResources().getDimensionPixelOffset(AppResources.DimenIds.dp_10), getContentView(BaseDialog.this).getPaddingBottom());
                }
            }
        });

        return rootView;
    }

    /**
     * 调整title区域高度，当title为一行时，title区域置中，且还要调整消息区域的位置
     */
    private void adjustMessageLayout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13813522)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13813522);
            return;
        }
        // Case one: a title with no message and no added custom view. The title's line count is
        // only known after layout, so the check is posted to the view's queue and isAdded is
        // rechecked because the fragment may be gone by then.
        if (!TextUtils.isEmpty(params.title) && TextUtils.isEmpty(params.content)
                && contentPanel.getChildCount() == 1) {
            titleView.post(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        // A single-line title gets a dp_80-high top panel with centered content
                        // and no padding; a wrapped title keeps its height and gets dp_20 padding
                        // on every side.
                        if (getTitleView(BaseDialog.this).getLineCount() == 1) {
                            getTopPanel(BaseDialog.this).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(AppResources.DimenIds.dp_80)));
                            getTopPanel(BaseDialog.this).setPadding(0, 0, 0, 0);
                            getTopPanel(BaseDialog.this).setGravity(Gravity.CENTER);
                        } else {
                            getTopPanel(BaseDialog.this).setPadding(getResources().getDimensionPixelOffset(AppResources.DimenIds.dp_20), getResources().getDimensionPixelOffset(AppResources.DimenIds.dp_20), getResources().getDimensionPixelOffset(AppResources.DimenIds.dp_20), getResources().getDimensionPixelOffset(AppResources.DimenIds.dp_20));
                        }

                    }
                }
            });
        }
        // Case two: a message with no title. Without a custom view the check is posted for the
        // same reason as above; with one, the message only gets dp_20 top padding at once,
        // replacing the padding set in setupContent.
        if (!TextUtils.isEmpty(params.content) && TextUtils.isEmpty(params.title)) {
            if (contentPanel.getChildCount() == 1) {
                contentView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isAdded()) {
                            // One line: the message view becomes dp_80 high, centered, with no
                            // padding. Several lines: its top and bottom margins are cleared and
                            // dp_20 top and bottom padding takes their place.
                            if (getContentView(BaseDialog.this).getLineCount() == 1) {
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(AppResources.DimenIds.dp_80));
                                params.gravity = Gravity.CENTER;
                                getContentView(BaseDialog.this).setLayoutParams(params);
                                getContentView(BaseDialog.this).setPadding(0, 0, 0, 0);
                                getContentView(BaseDialog.this).setGravity(Gravity.CENTER);
                            } else {
                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getContentView(BaseDialog.this).getLayoutParams();
                                params.setMargins(params.leftMargin, 0, params.rightMargin, 0);
                                getContentView(BaseDialog.this).setPadding(0, getResources().getDimensionPixelOffset(AppResources.DimenIds.dp_20), 0, getResources().getDimensionPixelOffset(AppResources.DimenIds.dp_20));
                            }
                        }
                    }
                });
            } else {
                contentView.setPadding(0, getResources().getDimensionPixelOffset(AppResources.DimenIds.dp_20), 0, 0);
            }

        }
    }

    private void setupCustomView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5929432)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5929432);
            return;
        }
        // params.width, when nonzero, is inflated as a layout resource into params.customView,
        // replacing any view that was set there directly.
        if (params.width != 0) {
            params.customView = LayoutInflater.from(getActivity()).inflate(params.width, contentPanel, false);
        }

        if (params.customView != null) {
            // The view is detached from contentPanel and from any other parent first, because
            // addView throws for a child that already has a parent.
            contentPanel.removeView(params.customView);
            if (params.customView.getParent() instanceof ViewGroup) {
                ((ViewGroup) params.customView.getParent()).removeView(params.customView);
            }
            contentPanel.addView(params.customView);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
            // With a custom view placed below the message, the message's bottom margin is set to 0
            // while its other margins stay.
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, 0);
        } else {
            // 尝试创建自定义view
            View view = createCustomView(contentPanel);
            // createCustomView is consulted only when params supplies no custom view, and a
            // returned view is attached the same way.
            if (view != null) {
                contentPanel.removeView(view);
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                contentPanel.addView(view);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
                layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, 0);
            }
        }
    }

    /**
     * 子类可重写此方法提供自定义内容view，默认返回null
     *
     * @param parent 内容区域
     */
    public View createCustomView(ViewGroup parent) {
        // Returning null leaves contentPanel without a custom view, which adjustMessageLayout then
        // treats as the plain-message case.
        return null;
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15942875)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15942875);
            return;
        }
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            // Filled from the activity's default display; the layout-change listener later reads
            // it for its 270dp and width-minus-50dp sizes.
            displayMetrics = new DisplayMetrics();
            FragmentActivity activity = getActivity();
            if (activity != null && isAdded()) {
                activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                Window window = dialog.getWindow();
                if (window != null) {
                    // The window is stretched over the whole screen and aligned to the top, so
                    // rootView's own FrameLayout params set below decide the visible size and
                    // position.
                    window.getDecorView().setFitsSystemWindows(true);

                    WindowManager.LayoutParams params = window.getAttributes();
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.gravity = Gravity.TOP;
                    params.y = 1;

                    window.setAttributes(params);
                    final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
                    if (this.params != null) {
                        // params.theme, when positive, is used as the window's background drawable
                        // resource.
                        if (this.params.theme > 0) {
                            window.setBackgroundDrawableResource(this.params.theme);
                        }
                        // Bottom gravity gives a full-width panel sized to its content; any other
                        // gravity centers the root view with a width chosen by windowType.
                        if (this.params.gravity == Gravity.BOTTOM) {
                            layoutParams.gravity = Gravity.BOTTOM;
                            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        } else {
                            // Type 1001 is screen width minus 50dp and 1004 is screen width minus
                            // 105dp, both wrapping height. 1003 fills the screen over a
                            // transparent background that overrides params.theme. Any other type
                            // is 270dp wide on phones, which is 810px at density 3.
                            if (this.params.windowType == 1001) {
                                layoutParams.width = displayMetrics.widthPixels - DensityUtils.dp2px(getActivity(), 50);
                                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            } else if (this.params.windowType == 1003) {
                                window.setBackgroundDrawableResource(AppResources.ColorRes.biz_transparent);
                                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                            } else if (this.params.windowType == 1004) {
                                layoutParams.width = displayMetrics.widthPixels - DensityUtils.dp2px(getActivity(), 105);
                                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            } else {
                                // When the isTablet boolean resource is true, the width from the
                                // inflated layout is kept.
                                if (!getResources().getBoolean(AppResources.BoolRes.isTablet)) {
                                    layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 270, displayMetrics);
                                }
                                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            }
                            layoutParams.gravity = Gravity.CENTER;
                        }
                        this.rootView.setLayoutParams(layoutParams);
                    }
                }
            }
            // The show listener fires only if the dialog is already showing at this point, and it
            // can fire again on each later onStart.
            if (dialog.isShowing()) {
                if (showListener != null) {
                    showListener.onShow();
                }
            }

        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, 2836880)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, 2836880);
            return;
        }
        // The dismiss listener is called after the base class has handled the dismissal.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss2();
        }
    }

    @Override
    public void onDetach() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11731580)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11731580);
            return;
        }
        // Drops the view references, listeners and params once detached; a reused instance needs
        // new params before its view is created again, or it will dismiss itself.
        super.onDetach();
        parentPanel = null;
        negativeButton = null;
        neutralButton = null;
        positiveButton = null;
        titleView = null;
        subtitleView = null;
        contentView = null;
        topPanel = null;
        contentPanel = null;
        buttonPanelStub = null;
        buttonScrollView = null;
        showListener = null;
        dismissListener = null;
        buttonDivider = null;
        scrollIndicatorDown = null;
        verticalButtonPanel = null;
        params = null;
    }

    private Context findActivity(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 15246420)) {
            return (Context) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 15246420);
        }
        // Unwraps ContextWrapper base contexts until a FragmentActivity is found. If the chain
        // ends first, the last non-wrapper context is returned, and a null context skips the loop
        // and returns null.
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    public void show(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 6619999)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 6619999);
            return;
        }
        try {
            // A context that does not resolve to a FragmentActivity makes this cast throw; the
            // catch below absorbs it, so the dialog simply does not appear.
            FragmentActivity activity = (FragmentActivity) findActivity(context);
            if (activity == null || activity.isFinishing()) {
                return;
            }
            FragmentManager manager = activity.getSupportFragmentManager();
            // commitAllowingStateLoss lets the add proceed even after the activity has saved its
            // state; each dialog shown this way uses the tag "dialog".
            manager.beginTransaction().add(this, "dialog").commitAllowingStateLoss();
        } catch (Exception e) {
            // 忽略显示失败
        }
    }


    private void setupContent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4187872)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4187872);
            return;
        }
        // params.contentSize, when nonzero, is read as a string resource and overwrites
        // params.content before the emptiness check.
        if (params.contentSize != 0) {
            params.content = getText(params.contentSize).toString();
        }

        if (!TextUtils.isEmpty(params.content)) {
            contentView.setText(params.content);
            contentView.setMovementMethod(params.movementMethod);
        } else {
            contentView.setVisibility(View.GONE);
        }

        // params.contentColor holds the gravity value set by Builder.setMessageGravity; 0 falls
        // back to centered text.
        if (params.contentColor != 0) {
            contentView.setGravity(params.contentColor);
        } else {
            contentView.setGravity(Gravity.CENTER);
        }

        // params.textColorHint, when nonzero, is added as extra line spacing in pixels with a
        // multiplier of 1.
        if (params.textColorHint != 0) {
            contentView.setLineSpacing(params.textColorHint, 1);
        }

        // Padding is left, top, right, bottom from marginTop, dividerColor, marginBottom and
        // backgroundRes; runnables posted by adjustMessageLayout may overwrite it later.
        contentView.setPadding(params.marginTop, params.dividerColor, params.marginBottom, params.backgroundRes);

    }

    private void setupTitle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13496901)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13496901);
            return;
        }
        // params.titleColor, when nonzero, is read as a string resource that replaces
        // params.title; params.confirmColor does the same for the subtitle text in
        // params.confirmText.
        if (params.titleColor != 0) {
            params.title = getText(params.titleColor).toString();
        }
        if (!TextUtils.isEmpty(params.title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(params.title);
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (params.confirmColor != 0) {
            params.confirmText = getText(params.confirmColor).toString();
        }
        if (!TextUtils.isEmpty(params.confirmText)) {
            subtitleView.setVisibility(View.VISIBLE);
            subtitleView.setText(params.confirmText);
        } else {
            subtitleView.setVisibility(View.GONE);
        }
        // The whole top panel is hidden only when both the title and the subtitle are empty.
        if (TextUtils.isEmpty(params.title) && TextUtils.isEmpty(params.confirmText)) {
            topPanel.setVisibility(View.GONE);
        }
    }


    private void setupButtons() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13746605)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13746605);
            return;
        }
        // The stub's layout has to be chosen before inflate(), and a ViewStub can be inflated only
        // once, so this runs once per created view. More than two buttons select the vertical
        // panel, otherwise the horizontal one.
        if (params.buttons != null && params.buttons.size() > 2) {
            buttonPanelStub.setLayoutResource(AppResources.LayoutRes.buttonpanel_vertical_basedialog);
        } else {
            buttonPanelStub.setLayoutResource(AppResources.LayoutRes.buttonpanel_horizontal_basedialog);
        }
        View view = buttonPanelStub.inflate();

        neutralButton = view.findViewById(AppResources.IdRes2.button_neutral);
        negativeButton = view.findViewById(AppResources.IdRes2.button_negative);
        positiveButton = view.findViewById(AppResources.IdRes2.button_positive);
        buttonDivider = view.findViewById(AppResources.IdRes2.view_divider);
        verticalButtonPanel = view.findViewById(AppResources.IdRes2.linearlayout_button_vertical);
        buttonScrollView = view.findViewById(AppResources.IdRes2.nestedScrollview_button);

        // After inflate(), setVisibility on the stub is forwarded to the inflated panel, so no
        // buttons hides the panel together with the scroll indicator.
        if (params.buttons == null || params.buttons.size() == 0) {
            buttonPanelStub.setVisibility(View.GONE);
            scrollIndicatorDown.setVisibility(View.GONE);
        } else {
            scrollIndicatorDown.setVisibility(View.VISIBLE);
            bindButtonActions();
        }
    }

    private void bindButtonActions() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5473157)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5473157);
            return;
        }
        // Buttons are mapped by list position. One button uses positiveButton. Two put index 0 on
        // positiveButton and index 1 on negativeButton. Three or more fill positive, negative and
        // neutral from indices 0 to 2 and generate buttons for the rest. A null entry ends binding
        // at that position.
        switch (params.buttons.size()) {
            case 1:
                buttonPanelStub.setVisibility(View.VISIBLE);
                positiveButton.setVisibility(View.VISIBLE);
                buttonDivider.setVisibility(View.GONE);
                final DialogParams.ButtonParams positiveParams = params.buttons.get(0);
                if (positiveParams == null) {
                    return;
                }
                // A nonzero textColor is read as a string resource whose text replaces the
                // button's text; each button below follows the same rule.
                if (positiveParams.textColor != 0) {
                    positiveParams.text = getText(positiveParams.textColor).toString();
                }
                positiveButton.setText(positiveParams.text);
                applyButtonStyle(positiveButton, positiveParams.style);
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        performButtonClick(BaseDialog.this, positiveParams);
                    }
                });
                break;
            case 2:
                buttonPanelStub.setVisibility(View.VISIBLE);
                positiveButton.setVisibility(View.VISIBLE);
                negativeButton.setVisibility(View.VISIBLE);
                buttonDivider.setVisibility(View.VISIBLE);
                final DialogParams.ButtonParams leftParams = params.buttons.get(0);
                if (leftParams == null) {
                    return;
                }
                if (leftParams.textColor != 0) {
                    leftParams.text = getText(leftParams.textColor).toString();
                }

                positiveButton.setText(leftParams.text);
                applyButtonStyle(positiveButton, leftParams.style);
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        performButtonClick(BaseDialog.this, leftParams);
                    }
                });
                final DialogParams.ButtonParams rightParams = params.buttons.get(1);
                if (rightParams == null) {
                    return;
                }
                if (rightParams.textColor != 0) {
                    rightParams.text = getText(rightParams.textColor).toString();
                }

                negativeButton.setText(rightParams.text);
                applyButtonStyle(negativeButton, rightParams.style);
                negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        performButtonClick(BaseDialog.this, rightParams);
                    }
                });
                break;
            default:
                buttonPanelStub.setVisibility(View.VISIBLE);
                positiveButton.setVisibility(View.VISIBLE);
                negativeButton.setVisibility(View.VISIBLE);
                neutralButton.setVisibility(View.VISIBLE);
                final DialogParams.ButtonParams topButtonParams = params.buttons.get(0);
                if (topButtonParams == null) {
                    return;
                }

                if (topButtonParams.textColor != 0) {
                    topButtonParams.text = getText(topButtonParams.textColor).toString();
                }

                positiveButton.setText(topButtonParams.text);
                applyButtonStyle(positiveButton, topButtonParams.style);
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        performButtonClick(BaseDialog.this, topButtonParams);
                    }
                });

                final DialogParams.ButtonParams centerButtonParams = params.buttons.get(1);
                if (centerButtonParams == null) {
                    return;
                }

                if (centerButtonParams.textColor != 0) {
                    centerButtonParams.text = getText(centerButtonParams.textColor).toString();
                }


                negativeButton.setText(centerButtonParams.text);
                applyButtonStyle(negativeButton, centerButtonParams.style);
                negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        performButtonClick(BaseDialog.this, centerButtonParams);
                    }
                });

                final DialogParams.ButtonParams bottomButtonParams = params.buttons.get(2);
                if (bottomButtonParams == null) {
                    return;
                }

                if (bottomButtonParams.textColor != 0) {
                    bottomButtonParams.text = getText(bottomButtonParams.textColor).toString();
                }

                neutralButton.setText(bottomButtonParams.text);
                applyButtonStyle(neutralButton, bottomButtonParams.style);
                neutralButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        performButtonClick(BaseDialog.this, bottomButtonParams);
                    }
                });
                //如果还有更多按钮，动态生成
                if (params.buttons.size() > 3) {
                    buttonScrollView.removeView(verticalButtonPanel);
                    for (int i = 3; i < params.buttons.size(); i++) {
                        final DialogParams.ButtonParams buttonParams = params.buttons.get(i);
                        if (buttonParams == null) {
                            return;
                        }
                        Button button;
                        // Checked on each pass because the drawable and dimension lookups below
                        // need an attached fragment.
                        if (getActivity() == null || !isAdded()) {
                            return;
                        }
                        View view = new View(getActivity());
                        view.setBackground(ContextCompat.getDrawable(getActivity(), AppResources.ColorRes.color_E5E5E5));
                        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(AppResources.DimenIds.dp_0_5)));
                        verticalButtonPanel.addView(view);
                        button = new Button(getContext());
                        button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(AppResources.DimenIds.dp_50)));
                        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        button.setGravity(Gravity.CENTER);
                        if (buttonParams.textColor != 0) {
                            buttonParams.text = getText(buttonParams.textColor).toString();
                        }
                        button.setText(buttonParams.text);
                        button.setBackground(null);
                        applyButtonStyle(button, buttonParams.style);
                        verticalButtonPanel.addView(button);
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                performButtonClick(BaseDialog.this, buttonParams);
                            }
                        });
                    }
                    buttonScrollView.addView(verticalButtonPanel);
                }
                break;
        }
    }

    @SuppressWarnings("unchecked")
    private void handleButtonClick(DialogParams.ButtonParams params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, 4423312)) {
            PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, 4423312);
            return;
        }
        //showDivider字段用来区分点击按钮后是否要消失dialog
        if (this.params.showDivider) {
            dismissAllowingStateLoss();
        }
        // Dismissal, when enabled, is requested before the listener runs; a button without a
        // listener only dismisses, or does nothing.
        if (params.listener != null) {
            params.listener.onButtonClick(this);
        }
    }

    private void applyButtonStyle(final Button button, final int style) {
        if (PatchProxy.isSupport(new Object[]{button, style}, this, changeQuickRedirect, 442714)) {
            PatchProxy.accessDispatch(new Object[]{button, style}, this, changeQuickRedirect, 442714);
            return;
        }
        // Without an activity no color state list can be resolved, so the button keeps the look
        // from its layout.
        if (getActivity() == null) {
            return;
        }
        // Style 0 uses normal weight with params.normalButtonStyle as a color-state-list resource.
        // Style 1 uses fake bold with params.highlightButtonStyle. Style 2 leaves the button
        // unchanged, and any other value throws while the buttons are being bound.
        switch (style) {
            case 0:
                button.getPaint().setFakeBoldText(false);
                button.setTextColor(ContextCompat.getColorStateList(getActivity(), params.normalButtonStyle));
                break;
            case 1:
                button.getPaint().setFakeBoldText(true);
                button.setTextColor(ContextCompat.getColorStateList(getActivity(), params.highlightButtonStyle));
                break;
            case 2:
                break;
            default:
                throw new IllegalArgumentException("Button style does not exist");
        }
    }

    @Override
    public void dismiss() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2876130)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2876130);
            return;
        }
        try {
            // Exceptions from the base dismissal, such as one raised after state has been saved,
            // are logged instead of propagated.
            super.dismiss();
        } catch (Exception e) {
            LogUtils2.logError("BaseDialog dismiss fail", e);
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15390029)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15390029);
            return;
        }
        try {
            // Same guard as dismiss; this is also the path used by the self-dismiss in
            // onCreateView and by button clicks.
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            LogUtils2.logError("BaseDialog dismissAllowingStateLoss fail", e);
        }
    }

    public interface OnDismissListener {
        /**
         * Called from onDismiss after the base class has handled the dismissal.
         */
        void onDismiss2();
    }

    public interface OnShowListener {
        void onShow();
    }

    /**
     * Typed so a subclass's listener can receive that subclass; handleButtonClick invokes it
     * through the raw type with this dialog.
     */
    public interface OnButtonClickListener<T extends BaseDialog> {
        void onButtonClick(T baseDialog);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface DialogStyle {
    }

    /**
     * Self-typed so subclass builders can chain setters and get their own type back; each setter
     * writes straight into params, which build hands to the dialog as the same object.
     */
    public static class Builder<T extends Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public DialogParams params;

        public Builder() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12019164)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12019164);
                return;
            }
            params = new DialogParams();
            // buttons starts empty so addButton can append; an empty list later yields a dialog
            // whose button panel is hidden.
            params.buttons = new ArrayList<>();
        }


        public T setTitle(@Nullable String title) {
            params.title = title;
            return (T) this;
        }

        public T setMessage(@Nullable String message) {
            params.content = message;
            return (T) this;
        }

        /**
         * The value is stored in contentColor, which setupContent applies as the message's
         * gravity.
         */
        public T setMessageGravity(int gravity) {
            params.contentColor = gravity;
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T addButton(String text, int style, OnButtonClickListener listener) {
            if (PatchProxy.isSupport(new Object[]{text, new Integer(style), listener}, this, changeQuickRedirect, 13717453)) {
                return (T) PatchProxy.accessDispatch(new Object[]{text, new Integer(style), listener}, this, changeQuickRedirect, 13717453);
            }
            // Each call creates a new ButtonParams, stores it in leftButton so that field holds
            // the most recently added one, and appends it; list order decides which button view it
            // binds to.
            params.leftButton = new DialogParams.ButtonParams();
            params.leftButton.setText(text);
            params.leftButton.setStyle(style);
            params.leftButton.setListener(listener);
            params.buttons.add(params.leftButton);
            return (T) this;
        }

        /**
         * 最终的build在此方法或类似方法中实现
         *
         * @return BaseDialog或其子类
         */
        @NonNull
        public <T extends BaseDialog> T newInstance() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6998975)) {
                return (T) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6998975);
            }
            // Subclass builders can return their own dialog type here; build assigns params
            // afterwards, so an override only needs to construct the instance.
            BaseDialog dialog = new BaseDialog();
            return (T) dialog;
        }

        @SuppressWarnings("unchecked")
        public <T extends BaseDialog> T build() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9738026)) {
                return (T) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9738026);
            }
            // Calling build twice gives both dialogs the same DialogParams, so values one dialog
            // writes into it, such as resolved string resources, are seen by the other.
            BaseDialog dialog = newInstance();
            dialog.params = params;
            return (T) dialog;
        }
    }

}
