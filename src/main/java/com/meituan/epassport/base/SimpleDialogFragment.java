package com.meituan.epassport.base;

import android.support.v4.app.DialogFragment;

/**
 * A dialog whose result goes to the listener set by DialogFragmentHelper.
 */
public class SimpleDialogFragment extends DialogFragment {

    public interface DialogListener<U> {
        void onResult(U result);
    }

    public DialogListener dialogListener;
    public LoadingDialogHelper loadingDialog;

    public void setDialogListener(DialogListener listener) {
        this.dialogListener = listener;
    }

    /**
     * Hands a result to the listener.
     */
    public void onEvent(Object event) {
        if (dialogListener != null) {
            dialogListener.onResult(event);
        }
    }

    /**
     * Called with a result the dialog receives; subclasses that take one override it.
     */
    public void onResult(Object result) {
    }

    public void showProgress() {
        if (getActivity() == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialogHelper(getActivity());
        }
        loadingDialog.setShowing(true);
    }

    public void hideProgress() {
        if (loadingDialog != null) {
            loadingDialog.setShowing(false);
        }
    }
}
