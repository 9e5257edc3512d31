/*
 * Builds a dialog with a title, subtitle, body and up to two buttons by installing an anonymous
 * DialogFragmentListener through setCallback. The listener captures the arguments and applies them
 * only when the base class forwards onViewCreated. Empty texts hide their views. Each button
 * requests a dismiss and then runs its own click handler.
 */
package com.ellenia.aggregator.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.ellenia.aggregator.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CommonContentDialog extends BaseDialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Call this before showing; nothing reaches the views until onViewCreated runs. positive and
     * negative are label-and-listener pairs. Either pair may be null, and a pair's listener may
     * also be null.
     */
    public CommonContentDialog setContent(final Context context,
                                          final CharSequence title,
                                          final CharSequence subTitle,
                                          final CharSequence content,
                                          final Pair<CharSequence, OnClickListener> positive,
                                          final Pair<CharSequence, OnClickListener> negative) {
        if (PatchProxy.isSupport(new Object[]{context, title, subTitle, content, positive, negative}, this, changeQuickRedirect, 13943170))
            return (CommonContentDialog) PatchProxy.accessDispatch(new Object[]{context, title, subTitle, content, positive, negative}, this, changeQuickRedirect, 13943170);
        super.setCallback(context, new DialogFragmentListener() {
            @Override
            public int getLayoutRes() {
                return R.layout.common_dialog_content;
            }

            @Override
            public int getThemeRes() {
                // Never -1, so this style always replaces the default DialogFragment theme.
                return R.style.CommonContentDialogStyle;
            }

            @Override
            public void configureWindow(Window window) {
            }

            @Override
            public void onDialogCancelled(BaseDialogFragment dialog) {

            }

            @Override
            public void onDialogDismissed(BaseDialogFragment dialog) {

            }

            @Override
            public void onViewCreated(BaseDialogFragment dialog, View view) {
                TextView titleTv = view.findViewById(R.id.title);
                // Bolds the title through its Paint, without changing the typeface.
                titleTv.getPaint().setFakeBoldText(true);
                TextView subTitleTv = view.findViewById(R.id.sub_title);
                TextView contentTv = view.findViewById(R.id.content);
                View btnsArea = view.findViewById(R.id.btn_panel);
                TextView negativeBtn = view.findViewById(R.id.negative_button);
                TextView positiveBtn = view.findViewById(R.id.positive_button);
                positiveBtn.getPaint().setFakeBoldText(true);

                // TextUtils.isEmpty is true for both null and zero-length text, so a null title
                // hides the view instead of showing an empty line.
                if (TextUtils.isEmpty(title)) {
                    titleTv.setVisibility(View.GONE);
                } else {
                    titleTv.setText(title);
                }
                if (TextUtils.isEmpty(subTitle)) {
                    subTitleTv.setVisibility(View.GONE);
                } else {
                    subTitleTv.setText(subTitle);
                }
                if (TextUtils.isEmpty(content)) {
                    contentTv.setVisibility(View.GONE);
                } else {
                    contentTv.setText(content);
                }
                // With no buttons, the whole panel is hidden. Cancelability is left unchanged, so
                // back press can still close the dialog.
                if (positive == null && negative == null) {
                    btnsArea.setVisibility(View.GONE);
                } else {

                    if (positive != null) {
                        positiveBtn.setText(positive.first);
                        positiveBtn.setOnClickListener(v -> runPositiveAction(positive, v));
                    } else {
                        positiveBtn.setVisibility(View.GONE);
                    }
                    if (negative != null) {
                        negativeBtn.setText(negative.first);
                        negativeBtn.setOnClickListener(v -> runNegativeAction(negative, v));
                    } else {
                        // With no negative button, the dialog becomes non-cancelable, so only the
                        // positive button closes it. With positive only, you get one button and
                        // setCancelable(false). With negative only, the positive button is hidden
                        // and cancelability is untouched.
                        negativeBtn.setVisibility(View.GONE);
                        CommonContentDialog.this.setCancelable(false);
                    }
                }
            }

            private void runNegativeAction(Pair<CharSequence, OnClickListener> negative, View view) {
                // The base dismiss is requested first, and then the caller's listener runs with
                // the clicked view. A pair whose listener is null just closes the dialog.
                CommonContentDialog.this.dismiss();
                if (negative.second != null) {
                    negative.second.onClick(view);
                }
            }

            private void runPositiveAction(Pair<CharSequence, OnClickListener> positive, View view) {
                CommonContentDialog.this.dismiss();
                if (positive.second != null) {
                    positive.second.onClick(view);
                }
            }

        });
        return this;
    }
}
