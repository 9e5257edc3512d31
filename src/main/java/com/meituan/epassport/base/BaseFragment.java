/*
 * Gives the SDK's fragments one loading dialog, created on demand, and toasts that check for an
 * attached activity first. Each progress and show or hide method passes through setLoading, and
 * both toast overloads end in showToast(String), so the activity checks sit in just two places.
 * onDestroyView hides the dialog before the view goes away.
 */
package com.meituan.epassport.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meituan.epassport.base.utils.ToastUtils;

/**
 * Base of the SDK's screens: the hosting activity, a loading dialog and toasts.
 */
public class BaseFragment extends Fragment implements LoadingView {
    /**
     * Null until the first request to show it, then reused for every later show or hide.
     */
    public LoadingDialogHelper loadingDialog;

    public FragmentActivity getActivity2() {
        return getActivity();
    }

    @Override
    public void showLoading() {
        setLoading(true);
    }

    @Override
    public void hideLoading() {
        setLoading(false);
    }

    /**
     * Shows or hides the loading dialog; does nothing once the fragment has left its activity.
     */
    @Override
    public void setLoading(boolean loading) {
        if (getActivity() == null) {
            return;
        }
        // Hiding before any dialog exists returns at once, so no dialog is built only to be
        // hidden.
        if (loadingDialog == null) {
            if (!loading) {
                return;
            }
            loadingDialog = new LoadingDialogHelper(getActivity());
        }
        loadingDialog.setShowing(loading);
    }

    public void showProgress() {
        setLoading(true);
    }

    public void showProgress(boolean show) {
        setLoading(show);
    }

    public void hideProgress() {
        setLoading(false);
    }

    public void showToast(String message) {
        // TextUtils.isEmpty covers both null and empty, so neither produces a toast.
        if (getActivity() != null && !TextUtils.isEmpty(message)) {
            ToastUtils.showToast(getActivity(), message);
        }
    }

    public void showToast(int resId) {
        // Checked before getString, because resolving a resource needs the fragment attached to
        // its activity.
        if (getActivity() != null) {
            showToast(getString(resId));
        }
    }

    public void showMessage(String message) {
        showToast(message);
    }

    public void showError(String message) {
        showToast(message);
    }

    @Override
    public void onDestroyView() {
        // Runs before super so the activity is still attached; setLoading returns early once
        // getActivity is null, so hiding later could leave the dialog on screen.
        setLoading(false);
        super.onDestroyView();
    }
}
