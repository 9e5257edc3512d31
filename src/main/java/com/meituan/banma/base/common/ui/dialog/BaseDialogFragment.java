/*
 * Adds one optional dismiss callback to DialogFragment. Setting a listener replaces the previous
 * one, and the callback runs after the framework's own dismiss handling.
 */
package com.meituan.banma.base.common.ui.dialog;

import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;

/**
 * A DialogFragment that tells one listener when it is dismissed.
 */
public class BaseDialogFragment extends DialogFragment {
    public interface OnDismissListener {
        void onDismiss();
    }

    private OnDismissListener onDismissListener;

    public void setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // With no listener set, dismissal tells no one.
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }
}
