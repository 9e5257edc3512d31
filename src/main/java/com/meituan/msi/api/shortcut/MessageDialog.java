/*
 * Builds a modal dialog from an inflated layout with a title, a message and up to two text
 * buttons. Each setter shows or hides its view depending on whether its text is empty. The nested
 * Builder collects strings and one listener, creates a non-cancelable dialog and applies the
 * setters in order. It finishes by hiding the button row when both button texts are empty. Clicks
 * on either button go to the shared listener along with the dialog itself, so the listener decides
 * whether to dismiss.
 */
package com.meituan.msi.api.shortcut;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.msi.R;

/**
 * 通用消息弹框，支持最多两个button弹框
 */
public class MessageDialog extends Dialog {
    /**
     * 弹框content 标题
     */
    public TextView titleView;

    /**
     * 弹框内容
     */
    public TextView messageView;

    /**
     * 左侧按钮
     */
    public TextView leftButton;

    /**
     * 右侧按钮
     */
    public TextView rightButton;

    /**
     * 底部容器
     */
    public LinearLayout bottomContainer;

    /**
     * 最多两个按钮的弹框
     */
    public MessageDialog(@NonNull Context context, boolean cancelable) {
        // The cancelable flag decides whether the back key can cancel the dialog.
        super(context, R.style.ModalDialog);
        setCancelable(cancelable);

        // Views must exist before any setter runs, because every setter dereferences these fields
        // without a null check.
        initViews(context);
    }

    private void initViews(Context context) {
        // All five view fields come from this one inflated tree, and setContentView then makes
        // that tree the dialog's content.
        View contentView = View.inflate(context, R.layout.msi_message_dialog, null);
        titleView = contentView.findViewById(R.id.message_dialog_title);
        messageView = contentView.findViewById(R.id.message_dialog_message);
        leftButton = contentView.findViewById(R.id.message_dialog_left_view);
        rightButton = contentView.findViewById(R.id.message_dialog_right_view);
        bottomContainer = contentView.findViewById(R.id.message_dialog_bottom_container);
        setContentView(contentView);
    }

    @Override
    public void show() {
        // Any exception from the platform show call is caught and discarded, so the caller gets no
        // error and the dialog simply does not appear.
        try {
            super.show();
        } catch (Exception e) {
        }
    }

    @Override
    public void dismiss() {
        // As with show, an exception while dismissing is swallowed and the caller sees nothing.
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }

    public void setTitleText(String text) {
        // TextUtils.isEmpty treats null and "" alike, so either one hides the title with GONE,
        // which also frees its layout space.
        if (TextUtils.isEmpty(text)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(text);
        }
    }

    public void setMessageText(String text) {
        if (TextUtils.isEmpty(text)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(text);
        }
    }

    public void setLeftButton(String text, final MessageDialogListener listener) {
        if (TextUtils.isEmpty(text)) {
            // Hiding does not clear a click listener attached by an earlier call with non-empty
            // text.
            leftButton.setVisibility(View.GONE);
        } else {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setText(text);
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With a null listener the button is visible but does nothing when tapped.
                    if (listener != null) {
                        listener.onLeftClick(MessageDialog.this);
                    }
                }
            });
        }
    }

    public void setRightButton(String text, final MessageDialogListener listener) {
        if (TextUtils.isEmpty(text)) {
            rightButton.setVisibility(View.GONE);
        } else {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(text);
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onRightClick(MessageDialog.this);
                    }
                }
            });
        }
    }

    /**
     * 更新button容器显示与否
     */
    public void updateBottomContainer(String left, String right){
        // For example, left null and right "知道了" gives VISIBLE. The row is GONE only when both
        // texts are empty.
        bottomContainer.setVisibility(TextUtils.isEmpty(left) && TextUtils.isEmpty(right) ? View.GONE : View.VISIBLE);
    }


    /**
     * Fields are public and each setter returns the builder for chaining. There is no setter for
     * leftText, so the left button appears only if that field is assigned directly.
     */
    public static class Builder {
        public Context context;
        public String title;
        public String message;
        public String leftText;
        public String rightText;

        public MessageDialogListener listener;

        public MessageDialog.Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public MessageDialog.Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public MessageDialog.Builder setRightText(String text) {
            this.rightText = text;
            return this;
        }

        public MessageDialog.Builder setListener(MessageDialogListener listener) {
            this.listener = listener;
            return this;
        }

        public MessageDialog.Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public MessageDialog build() {
            // Context must be set before build, because the constructor inflates the views with
            // it. Dialogs from this builder are always non-cancelable.
            MessageDialog messageDialog = new MessageDialog(context, false);
            messageDialog.setTitleText(title);
            messageDialog.setMessageText(message);
            // One listener is wired to both buttons, and the callback invoked tells which button
            // was pressed.
            messageDialog.setLeftButton(leftText, listener);
            messageDialog.setRightButton(rightText, listener);
            messageDialog.updateBottomContainer(leftText, rightText);
            return messageDialog;
        }
    }

    /**
     * Each callback receives the clicked dialog, so one listener instance can serve several
     * dialogs.
     */
    public interface MessageDialogListener {
        void onLeftClick(MessageDialog dialog);

        void onRightClick(MessageDialog dialog);
    }
}
