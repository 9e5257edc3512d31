package com.meituan.banma.base.common.ui.dialog;

/**
 * Callback of a dialog's buttons, kept by the caller beside the dialog texts.
 */
public interface DialogListener {
}
