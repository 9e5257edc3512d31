/*
 * A deprecated two-button dialog fragment set up through its Builder. build() attaches the
 * Builder, and onViewCreated copies its title, content, button texts and listener into the
 * inflated views, hiding any view whose text is empty. Clicks go through LeftButtonClickListener
 * or RightButtonClickListener to the static onLeftClick or onRightClick, and then to the listener
 * when one is set. show() commits the add while allowing state loss, and sets DialogFragment's
 * private shown flags by reflection.
 */
package com.meituan.epassport.base.dialog;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.meituan.epassport.base.AppResources;

import java.lang.reflect.Field;

@Deprecated
public class SimpleDialogFragment extends DialogFragment {
    public SimpleDialogFragment() {
    }

    /**
     * These views are null until onViewCreated runs, so getLeftButton and getRightButton return
     * null before then.
     */
    public TextView leftButton;
    public TextView rightButton;
    public TextView contentView;
    public TextView titleView;
    /**
     * Set only from the builder in onViewCreated; when it stays null, button clicks do nothing.
     */
    public DialogButtonListener buttonListener;
    public Builder builder;

    public void setBuilder(Builder builder) {
        this.builder = builder;
    }

    public TextView getLeftButton() {
        return leftButton;
    }

    public TextView getRightButton() {
        return rightButton;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes the dialog window's title bar, so only the layout's own title view can show a
        // title.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // attachToRoot is false because DialogFragment places the returned view in the dialog
        // itself.
        return inflater.inflate(AppResources.LayoutRes.epassport_dialog_simple, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        titleView = view.findViewById(AppResources.IdRes2.title);
        contentView = view.findViewById(AppResources.IdRes2.content);
        leftButton = view.findViewById(AppResources.IdRes2.left_btn);
        rightButton = view.findViewById(AppResources.IdRes2.right_btn);

        int defaultColor = Color.BLACK;
        // Reads the theme's colorAccent for the button text and falls back to black when the theme
        // lacks it; the TypedArray is recycled once the color is applied.
        int[] themePrimaryColor = new int[]{android.support.v7.appcompat.R.attr.colorAccent};
        TypedArray ta = getContext().obtainStyledAttributes(themePrimaryColor);
        defaultColor = ta.getColor(0, defaultColor);
        leftButton.setTextColor(defaultColor);
        rightButton.setTextColor(defaultColor);
        ta.recycle();

        // Listeners are attached even without a builder; clicks then reach a null buttonListener
        // and are ignored.
        leftButton.setOnClickListener(new LeftButtonClickListener(this));
        rightButton.setOnClickListener(new RightButtonClickListener(this));
        // builder is a plain field that is not saved in the fragment's arguments, so a fragment
        // re-created from saved state has none and keeps the layout's default texts.
        if (builder != null) {
            titleView.setText(builder.title);
            contentView.setText(builder.content);
            leftButton.setText(builder.leftText);
            rightButton.setText(builder.rightText);
            buttonListener = builder.listener;
            // TextUtils.isEmpty treats null and "" alike; a builder with only rightText set shows
            // just the right button and hides the title, content and left button.
            titleView.setVisibility(TextUtils.isEmpty(builder.title) ? View.GONE : View.VISIBLE);
            contentView.setVisibility(TextUtils.isEmpty(builder.content) ? View.GONE : View.VISIBLE);
            leftButton.setVisibility(TextUtils.isEmpty(builder.leftText) ? View.GONE : View.VISIBLE);
            rightButton.setVisibility(TextUtils.isEmpty(builder.rightText) ?  View.GONE : View.VISIBLE);
        }
    }

    private void notifyLeftClicked(View view) {
        if (buttonListener != null) {
            buttonListener.onLeftClick(view, this);
        }
    }

    private void notifyRightClicked(View view) {
        if (buttonListener != null) {
            buttonListener.onRightClick(view, this);
        }
    }

    public static class Builder {
        public String title;
        public String content;
        public String leftText;
        public String rightText;
        public DialogButtonListener listener;

        /**
         * Each setter returns this for chaining, and any field left unset stays null and hides its
         * view.
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setLeftText(String leftText) {
            this.leftText = leftText;
            return this;
        }

        public Builder setRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        public Builder setListener(DialogButtonListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The fragment holds this Builder by reference, so changes made to it before onViewCreated
         * still show up.
         */
        public SimpleDialogFragment build() {
            SimpleDialogFragment dialog = new SimpleDialogFragment();
            dialog.setBuilder(this);
            return dialog;
        }


    }

    // 防止出现 IllegalStateException ："Can not perform this action after onSaveInstanceState"
    @Override
    public void show(FragmentManager manager, String tag) {
        // super.show() is not called, so the state flags it would normally set must be set here
        // before committing.
        markShown();
        // commitAllowingStateLoss avoids that exception, but the added dialog can be lost if the
        // host's state was already saved.
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    // Sets DialogFragment's private shown-state flags, since the transaction is committed here instead of in super.show()
    private void markShown() {
        // If the support library lacks these private fields, the failure is only printed and the
        // dialog is still added.
        try {
            Field field = DialogFragment.class.getDeclaredField("mDismissed");
            field.setAccessible(true);
            field.set(this, false);
            field = DialogFragment.class.getDeclaredField("mShownByMe");
            field.setAccessible(true);
            field.set(this, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    // called by LeftButtonClickListener
    public static void onLeftClick(SimpleDialogFragment dialog, View view) {
        // Delegates to the private notifier, since the listener classes cannot call it directly.
        dialog.notifyLeftClicked(view);
    }

    // called by RightButtonClickListener
    public static void onRightClick(final SimpleDialogFragment dialog, View view) {
        dialog.notifyRightClicked(view);
    }

    /**
     * Both callbacks get the clicked view and this fragment typed as DialogFragment.
     */
    public interface DialogButtonListener {
        void onLeftClick(View view, DialogFragment dialogFragment);

        void onRightClick(View view, DialogFragment dialogFragment);
    }
}
