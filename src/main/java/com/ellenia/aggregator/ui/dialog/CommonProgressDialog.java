/*
 * Builds a download progress dialog. setButtons sets up the title, subtitle and buttons the same
 * way as the content dialog, and during onViewCreated it also stores the progress bar and two text
 * views in fields. updateProgress writes into those fields. Each field is null-checked, so calls
 * made before the view exists change nothing.
 */
package com.ellenia.aggregator.ui.dialog;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ellenia.aggregator.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CommonProgressDialog extends BaseDialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until the listener's onViewCreated assigns them. updateProgress checks each one before
     * use.
     */
    public ProgressBar progressBar;
    public TextView percentText;
    public TextView storageText;

    /**
     * Call this before showing; the captured arguments reach the views only when onViewCreated
     * runs.
     */
    public CommonProgressDialog setButtons(Context context,
                                           final CharSequence title,
                                           final CharSequence subTitle,
                                           final Pair<CharSequence, View.OnClickListener> positive,
                                           final Pair<CharSequence, View.OnClickListener> negative) {
        if (PatchProxy.isSupport(new Object[]{context, title, subTitle, positive, negative}, this, changeQuickRedirect, 14708432))
            return (CommonProgressDialog) PatchProxy.accessDispatch(new Object[]{context, title, subTitle, positive, negative}, this, changeQuickRedirect, 14708432);
        super.setCallback(context, new DialogFragmentListener() {
            @Override
            public int getLayoutRes() {
                return R.layout.common_dialog_progress;
            }

            @Override
            public int getThemeRes() {
                // Reuses the content dialog's style.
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
                titleTv.getPaint().setFakeBoldText(true);
                TextView subTitleTv = view.findViewById(R.id.sub_title);
                View btnsArea = view.findViewById(R.id.btn_panel);
                TextView negativeBtn = view.findViewById(R.id.negative_button);
                TextView positiveBtn = view.findViewById(R.id.positive_button);
                positiveBtn.getPaint().setFakeBoldText(true);
                // These fields keep the views past onViewCreated so that later updateProgress
                // calls can reach them.
                progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
                percentText = (TextView) view.findViewById(R.id.progress_percent_text);
                storageText = (TextView) view.findViewById(R.id.progress_storage_text);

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
                // With no buttons, the panel is hidden and cancelability stays as it was.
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
                        negativeBtn.setVisibility(View.GONE);
                        // Without a negative button, only the positive button can close the
                        // dialog.
                        CommonProgressDialog.this.setCancelable(false);
                    }
                }
            }

            // Each non-null pair must carry a listener, because second is called here without a
            // null test.
            private void runNegativeAction(Pair<CharSequence, View.OnClickListener> negative, View view) {
                CommonProgressDialog.this.dismiss();
                negative.second.onClick(view);
            }

            private void runPositiveAction(Pair<CharSequence, View.OnClickListener> positive, View view) {
                CommonProgressDialog.this.dismiss();
                positive.second.onClick(view);
            }

        });
        return this;
    }

    /**
     * progress is a percentage shown both in the bar and in the text. cur and total are printed
     * with an M suffix. For example, progress 42, cur 12.5 and total 30.0 give the downloading
     * string followed by "42%", plus "12.5M/30.0M".
     */
    public void updateProgress(int progress, float cur, float total) {
        if (PatchProxy.isSupport(new Object[]{new Integer(progress), new Float(cur), new Float(total)}, this, changeQuickRedirect, 11676705)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(progress), new Float(cur), new Float(total)}, this, changeQuickRedirect, 11676705);
            return;
        }
        // getContext is null while the fragment is not attached, and then the percent text is left
        // as it was.
        Context context = this.getContext();
        if (context != null && percentText != null) {
            String str = context.getString(R.string.downloading);
            percentText.setText(str + progress + "%");
        }
        if (progressBar != null) {
            // setProgress with an animate flag exists from API 24. The test is strictly greater
            // than 24, so API 24 itself takes the non-animated call.
            if (Build.VERSION.SDK_INT > 24) {
                progressBar.setProgress(progress, true);
            } else {
                progressBar.setProgress(progress);
            }
        }
        if (storageText != null) {
            storageText.setText(cur + "M/" + total + "M");
        }
    }
}
