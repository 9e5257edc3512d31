/*
 * Builds and shows a modal dialog with an optional title, an optional message and up to two
 * buttons, all taken from a Builder. The Builder collects strings and Runnables, and build()
 * constructs the dialog with the stored context and theme. It then passes the Builder to
 * bindContent, which sets the window's layout and shows or hides each view depending on whether
 * its text is empty. Each visible button dismisses the dialog and then runs its action. Every
 * guarded method first asks PatchProxy whether the call is redirected; if it is, accessDispatch
 * runs instead of the body.
 */
package com.ellenia.aggregator.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.ellenia.aggregator.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CommonContentDialog2 extends SafeDialog {

    /**
     * Static redirect handle shared by all instances; each guarded method passes it to PatchProxy
     * together with that method's own numeric id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public CommonContentDialog2(Context context, int themeResId) {
        super(context, themeResId);
        // The redirect check runs after super(...) has already built the dialog, so a dispatched
        // call adds to that construction rather than replacing it.
        Object[] objArr = {context, new Integer(themeResId)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2013874)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2013874);
        }
    }

    /**
     * Static bridge into the private bindContent, called by Builder.build() right after the dialog
     * is constructed.
     */
    public static void bindBuilder(CommonContentDialog2 commonContentDialog2, Builder builder) {
        commonContentDialog2.bindContent(builder);
    }

    /**
     * Builds all visible content from the builder; setContentView has to come before the
     * findViewById calls, since the four TextViews exist only once the layout is set.
     */
    private void bindContent(final Builder builder) {
        Object[] objArr = {builder};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3629114)) {
            // Neither outside touches nor the back key close the dialog, so if both button texts
            // are empty the dialog itself offers the user no way to dismiss it.
            setCanceledOnTouchOutside(false);
            setCancelable(false);
            Window window = getWindow();
            // The window fills the width and wraps its content's height, with no enter or exit
            // animation.
            window.setGravity(Gravity.CENTER);
            window.setContentView(R.layout.dailog_common);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(0);
            TextView textView = (TextView) window.findViewById(R.id.dialog_title);
            TextView textView2 = (TextView) window.findViewById(R.id.dialog_content);
            TextView textView3 = (TextView) window.findViewById(R.id.dialog_lbtn);
            TextView textView4 = (TextView) window.findViewById(R.id.dialog_rbtn);
            // TextUtils.isEmpty treats null and the empty string alike, so an unset builder field
            // hides its view.
            if (TextUtils.isEmpty(builder.title)) {
                // An absent title is GONE, so it takes no space in the layout.
                textView.setVisibility(View.GONE);
            } else {
                textView.setText(builder.title);
            }
            if (TextUtils.isEmpty(builder.message)) {
                textView2.setVisibility(View.GONE);
            } else {
                textView2.setText(builder.message);
            }
            if (TextUtils.isEmpty(builder.leftButtonText)) {
                textView3.setVisibility(View.GONE);
            } else {
                textView3.setText(builder.leftButtonText);
                // The listener reads builder.leftButtonAction when the click happens, not at bind
                // time, so calling setLeftButton after build() changes the action that runs while
                // the label keeps the old text.
                textView3.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        // Dismissing first means the action runs with the dialog already
                        // dismissed; a null action makes the button a plain close button.
                        CommonContentDialog2.this.dismiss();
                        if (builder.leftButtonAction != null) {
                            builder.leftButtonAction.run();
                        }
                    }
                });
            }
            if (TextUtils.isEmpty(builder.rightButtonText)) {
                textView4.setVisibility(View.GONE);
            } else {
                textView4.setText(builder.rightButtonText);
                textView4.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        CommonContentDialog2.this.dismiss();
                        if (builder.rightButtonAction != null) {
                            builder.rightButtonAction.run();
                        }
                    }
                });
            }
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3629114);
        }
    }

    /**
     * Mutable holder for the dialog's texts and actions; setters overwrite and return this for
     * chaining, and each build() makes a new dialog from the values held at that moment.
     */
    public static class Builder {

        public static ChangeQuickRedirect changeQuickRedirect;

        public Context context;

        public int themeResId;

        public String title;

        public String message;

        public String leftButtonText;

        public Runnable leftButtonAction;

        public String rightButtonText;

        public Runnable rightButtonAction;

        public Builder(Context context2, int themeResId2) {
            Object[] objArr = {context2, new Integer(themeResId2)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7219097)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7219097);
                // When the redirect handles this constructor, context and themeResId stay unset.
                return;
            }
            this.context = context2;
            this.themeResId = themeResId2;
        }

        public Builder setTitle(String str) {
            this.title = str;
            return this;
        }

        public Builder setMessage(String str) {
            this.message = str;
            return this;
        }

        public Builder setLeftButton(String str, Runnable runnable) {
            this.leftButtonText = str;
            this.leftButtonAction = runnable;
            return this;
        }

        public Builder setRightButton(String str, Runnable runnable) {
            this.rightButtonText = str;
            this.rightButtonAction = runnable;
            return this;
        }

        public CommonContentDialog2 build() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15645057)) {
                return (CommonContentDialog2) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15645057);
            }
            // The theme id goes straight to the dialog's constructor, before any content is bound.
            CommonContentDialog2 commonContentDialog2 = new CommonContentDialog2(this.context, this.themeResId);
            CommonContentDialog2.bindBuilder(commonContentDialog2, this);
            return commonContentDialog2;
        }
    }
}
