/*
 * Builds a centered single-button tip dialog from a layout that may hold an icon, a title, tip
 * text, a button and an image. The constructor inflates the layout and binds those views at once,
 * so the chained setters can be called before show. Each setter skips its work when the matching
 * view was not found. The button setters attach DialogClickListener or DialogClickDelegate, which
 * call back into the dialog through static dispatch methods so that the ButtonCallback receives
 * the dialog itself. When the dialog is created, onCreate sizes the window to the screen width
 * minus 100 dp.
 */
package com.meituan.epassport.manage;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.epassport.base.utils.DensityUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TipsDialog extends Dialog {
    /**
     * Methods here check PatchProxy first: when isSupport is true for the number given in a
     * method, accessDispatch supplies the result or stands in for a void body, and the method's
     * own code is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * createContentView fills these view fields from the inflated layout. Any of them is null when
     * the layout lacks that id, which is why every setter checks before use.
     */
    public TextView title;
    public TextView tips;
    public TextView button;
    public ImageView icon;
    public ImageView image;
    /**
     * The Activity passed to the constructor; applyWindowLayout uses it to read the screen width.
     */
    public Activity activity;

    /**
     * Same as calling the constructor, and it returns the new dialog so that setters can be
     * chained from it.
     */
    public static TipsDialog create(@NonNull Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, 2241811)) {
            return (TipsDialog) PatchProxy.accessDispatch(new Object[]{activity}, null,
                    changeQuickRedirect, 2241811);
        }
        return new TipsDialog(activity);
    }

    /**
     * A resource id of 0 is skipped, so the icon view keeps its layout visibility. A non-zero id
     * becomes the view's background and makes the view visible.
     */
    public TipsDialog setIcon(@DrawableRes int icon) {
        if (PatchProxy.isSupport(new Object[]{icon}, this, changeQuickRedirect, 12766922)) {
            return (TipsDialog) PatchProxy.accessDispatch(
                    new Object[]{icon}, this, changeQuickRedirect, 12766922);
        }
        if (this.icon != null && icon != 0) {
            this.icon.setBackgroundResource(icon);
            this.icon.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * The text and resource variants write to the same title view, so whichever is called last
     * wins.
     */
    public TipsDialog setTitleText(String title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, 9781342)) {
            return (TipsDialog) PatchProxy.accessDispatch(
                    new Object[]{title}, this, changeQuickRedirect, 9781342);
        }
        if (this.title != null) {
            this.title.setText(title);
        }
        return this;
    }

    public TipsDialog setTitleRes(@StringRes int title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, 11648176)) {
            return (TipsDialog) PatchProxy.accessDispatch(
                    new Object[]{title}, this, changeQuickRedirect, 11648176);
        }
        if (this.title != null) {
            this.title.setText(title);
        }
        return this;
    }

    public TipsDialog setTipsText(String tips) {
        if (PatchProxy.isSupport(new Object[]{tips}, this, changeQuickRedirect, 243546)) {
            return (TipsDialog) PatchProxy.accessDispatch(
                    new Object[]{tips}, this, changeQuickRedirect, 243546);
        }
        if (this.tips != null) {
            this.tips.setText(tips);
        }
        return this;
    }

    /**
     * Takes any CharSequence, so styled text with spans can be passed straight to the tips view.
     */
    public TipsDialog setTipsCharSequence(CharSequence tips) {
        if (PatchProxy.isSupport(new Object[]{tips}, this, changeQuickRedirect, 1872718)) {
            return (TipsDialog) PatchProxy.accessDispatch(
                    new Object[]{tips}, this, changeQuickRedirect, 1872718);
        }
        if (this.tips != null) {
            this.tips.setText(tips);
        }
        return this;
    }

    public TipsDialog setTipsRes(@StringRes int tips) {
        if (PatchProxy.isSupport(new Object[]{tips}, this, changeQuickRedirect, 13393547)) {
            return (TipsDialog) PatchProxy.accessDispatch(
                    new Object[]{tips}, this, changeQuickRedirect, 13393547);
        }
        if (this.tips != null) {
            this.tips.setText(tips);
        }
        return this;
    }

    public TipsDialog setTipsGravity(int gravity) {
        if (PatchProxy.isSupport(new Object[]{gravity}, this, changeQuickRedirect, 4934631)) {
            return (TipsDialog) PatchProxy.accessDispatch(
                    new Object[]{gravity}, this, changeQuickRedirect, 4934631);
        }
        if (this.tips != null) {
            this.tips.setGravity(gravity);
        }
        return this;
    }

    /**
     * Sets the label and replaces any earlier click listener, since a view holds only one
     * OnClickListener. The dialog does not dismiss itself on click, so the callback must do that
     * if it is wanted.
     */
    public TipsDialog setButtonText(String btn, ButtonCallback callback) {
        if (PatchProxy.isSupport(new Object[]{btn, callback}, this, changeQuickRedirect, 12058500)) {
            return (TipsDialog) PatchProxy.accessDispatch(
                    new Object[]{btn, callback}, this, changeQuickRedirect, 12058500);
        }
        if (button != null) {
            button.setText(btn);
            button.setOnClickListener(new DialogClickListener(this,callback));
        }
        return this;
    }

    /**
     * Reached from DialogClickListener. The clicked view v goes only to PatchProxy, and the
     * callback receives this dialog.
     */
    private void onButtonClick(ButtonCallback callback, View v) {
        if (PatchProxy.isSupport(new Object[]{callback, v}, this, changeQuickRedirect, 15321980)) {
            PatchProxy.accessDispatch(new Object[]{callback, v}, this, changeQuickRedirect,
                    15321980);
            return;
        }
        callback.onClick(this);
    }

    /**
     * Resource-id twin of setButtonText, wired through DialogClickDelegate instead; the click ends
     * in the same callback.onClick(this).
     */
    public TipsDialog setButtonRes(@StringRes int btn, ButtonCallback callback) {
        if (PatchProxy.isSupport(new Object[]{btn, callback}, this, changeQuickRedirect, 16466261)) {
            return (TipsDialog) PatchProxy.accessDispatch(
                    new Object[]{btn, callback}, this, changeQuickRedirect, 16466261);
        }
        if (button != null) {
            button.setText(btn);
            button.setOnClickListener(new DialogClickDelegate(this,callback));
        }
        return this;
    }

    private void onButtonClickRes(ButtonCallback callback, View v) {
        if (PatchProxy.isSupport(new Object[]{callback, v}, this, changeQuickRedirect, 10401756)) {
            PatchProxy.accessDispatch(new Object[]{callback, v}, this, changeQuickRedirect,
                    10401756);
            return;
        }
        callback.onClick(this);
    }

    /**
     * The image becomes the view's content via setImageResource, while setIcon uses a background;
     * both end up visible.
     */
    public TipsDialog setImageRes(@DrawableRes int res) {
        if (PatchProxy.isSupport(new Object[]{res}, this, changeQuickRedirect, 14868674)) {
            return (TipsDialog) PatchProxy.accessDispatch(
                    new Object[]{res}, this, changeQuickRedirect, 14868674);
        }
        if (image != null) {
            image.setImageResource(res);
            image.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Drives Dialog.setCancelable, which decides whether the back key can dismiss the dialog.
     */
    public TipsDialog setDismissible(boolean cancelable) {
        // Robust passes booleans boxed as a Byte
        Object[] args = {Byte.valueOf(cancelable ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15344269)) {
            return (TipsDialog) PatchProxy.accessDispatch(
                    args, this, changeQuickRedirect, 15344269);
        }
        setCancelable(cancelable);
        return this;
    }

    /**
     * super must run first and applies the TipsDialog style. The content is then inflated right
     * away so that the setters work before show. If a patch handles this constructor, activity and
     * the views stay unset.
     */
    public TipsDialog(@NonNull Activity ctx) {
        super(ctx, ManageResources.Style.TipsDialog);

        if (PatchProxy.isSupport(new Object[]{ctx}, this, changeQuickRedirect, 6751028)) {
            PatchProxy.accessDispatch(new Object[]{ctx}, this, changeQuickRedirect, 6751028);
            return;
        }
        activity = ctx;
        setContentView(createContentView());
    }

    /**
     * Window sizing runs after super.onCreate, while the dialog is being created for display, not
     * in the constructor.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect,
                15302431)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this,
                    changeQuickRedirect, 15302431);
            return;
        }
        super.onCreate(savedInstanceState);
        applyWindowLayout();
    }

    /**
     * Inflates with a null parent, so the root's own layout params are dropped and the window size
     * is set by applyWindowLayout instead.
     */
    private View createContentView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13110142)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                    13110142);
        }
        View content = LayoutInflater.from(getContext())
                .inflate(ManageResources.Layout2.epassport_dialog_tips,null);
        icon = (ImageView) content.findViewById(ManageResources.Id.icon);
        title = (TextView) content.findViewById(ManageResources.Id.title);
        tips = (TextView) content.findViewById(ManageResources.Id.tips);
        button = (TextView) content.findViewById(ManageResources.Id.btn);
        image = (ImageView) content.findViewById(ManageResources.Id.image_view);
        return content;
    }

    /**
     * The width is the screen width minus 100 dp, which leaves 50 dp on each side of the centered
     * dialog, and the height wraps its content. For example, on a 1080 px screen where 100 dp
     * comes to 300 px, the dialog is 780 px wide. Nothing is done when getWindow returns null.
     */
    private void applyWindowLayout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3736924)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3736924);
            return;
        }
        Window wnd = getWindow();
        if (wnd != null) {
            wnd.setGravity(Gravity.CENTER);
            wnd.setLayout(DensityUtils.getScreenWidth(activity) - DensityUtils.dp2px(
                    getContext(), 100.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * These static bridges let the listener classes call the private click handlers.
     */
    public static void dispatchClick(TipsDialog tipsDialog, ButtonCallback callback, android.view.View view) {
        tipsDialog.onButtonClick(callback,view);
    }

    public static void dispatchClickRes(TipsDialog tipsDialog, ButtonCallback callback, android.view.View view) {
        tipsDialog.onButtonClickRes(callback,view);
    }

    /**
     * Single-method callback for the dialog button; it receives the dialog so the handler can
     * dismiss or update it.
     */
    public interface ButtonCallback {
        /**
         * 处理button点击
         *
         * @param dialog TipsDialog
         */
        void onClick(TipsDialog dialog);
    }
}
