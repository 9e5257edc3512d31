/*
 * Builds a two-button message dialog. Builder collects the message and, for each button, its text,
 * color resource, bold flag, background and click listener; build then hands the Builder to a new
 * BmDialog. onCreateDialog lays the two buttons side by side under the message in an AlertDialog,
 * and show attaches the fragment to the builder's activity. Each click runs that button's
 * listener, if any, and then dismisses.
 */
package com.meituan.banma.base.common.ui.dialog.v2;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.banma.base.common.ui.UiDimens;
import com.meituan.banma.base.common.ui.dialog.BaseDialogFragment;

/**
 * A message dialog with a left and a right button, built by Builder and shown on the activity
 * that built it. A button click runs its listener and closes the dialog.
 */
public class BmDialog extends BaseDialogFragment {
    private Builder builder;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (builder == null) {
            // recreated by the system without its builder
            dismissAllowingStateLoss();
            return super.onCreateDialog(savedInstanceState);
        }
        LinearLayout buttons = new LinearLayout(builder.activity);
        // Both buttons have width 0 and weight 1, so they split the row evenly. The height is 44dp
        // in pixels, for example 132px at density 3.0.
        buttons.addView(button(builder.leftText, builder.leftColor, builder.leftBold, builder.leftBg, builder.leftListener),
                new LinearLayout.LayoutParams(0, UiDimens.dp2px(44), 1));
        buttons.addView(button(builder.rightText, builder.rightColor, builder.rightBold, builder.rightBg, builder.rightListener),
                new LinearLayout.LayoutParams(0, UiDimens.dp2px(44), 1));
        // Builder defaults this to true. With false, the back press cannot close the dialog.
        setCancelable(builder.cancelable);
        return new AlertDialog.Builder(builder.activity).setMessage(builder.message).setView(buttons).create();
    }

    private View button(CharSequence text, int colorRes, boolean bold, int bgRes, final View.OnClickListener listener) {
        TextView button = new TextView(builder.activity);
        button.setGravity(android.view.Gravity.CENTER);
        button.setText(text);
        // A resource id of 0 keeps the TextView default, for the text color and the background
        // alike.
        if (colorRes != 0) {
            button.setTextColor(ContextCompat.getColor(builder.activity, colorRes));
        }
        if (bgRes != 0) {
            button.setBackgroundResource(bgRes);
        }
        // A null typeface with a style keeps the default family and only switches between bold and
        // normal.
        button.setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                // Dismisses even when there is no listener. Allowing state loss means a click
                // after the activity saved its state does not throw.
                dismissAllowingStateLoss();
            }
        });
        return button;
    }

    /**
     * Needs the builder, which only build sets. Every instance is shown under the same tag,
     * "BmDialog".
     */
    public void show() {
        show(builder.activity.getSupportFragmentManager(), "BmDialog");
    }

    /**
     * The dialog keeps this object rather than copying its fields. Changes made after build still
     * apply if they come before the dialog is created.
     */
    public static class Builder {
        final FragmentActivity activity;
        CharSequence message;
        CharSequence leftText;
        int leftColor;
        boolean leftBold;
        int leftBg;
        View.OnClickListener leftListener;
        CharSequence rightText;
        int rightColor;
        boolean rightBold;
        int rightBg;
        View.OnClickListener rightListener;
        boolean cancelable = true;

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * Sets both buttons at once. Colors and backgrounds are resource ids, with 0 meaning none.
         */
        public Builder setButtons(CharSequence leftText, int leftColor, boolean leftBold, int leftBg, View.OnClickListener leftListener,
                                  CharSequence rightText, int rightColor, boolean rightBold, int rightBg, View.OnClickListener rightListener) {
            this.leftText = leftText;
            this.leftColor = leftColor;
            this.leftBold = leftBold;
            this.leftBg = leftBg;
            this.leftListener = leftListener;
            this.rightText = rightText;
            this.rightColor = rightColor;
            this.rightBold = rightBold;
            this.rightBg = rightBg;
            this.rightListener = rightListener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public BmDialog build() {
            BmDialog dialog = new BmDialog();
            dialog.builder = this;
            return dialog;
        }
    }
}
