/*
 * Shows a two-button dialog for a phone number already tied to another account, and passes the
 * user's choice to a BindPhoneListener. onCreate builds the title, message and button labels.
 * onViewCreated registers the dialog as its own show listener. onShow then subscribes to the
 * button clicks and keeps those subscriptions in a shared CompositeSubscription, which onDestroy
 * unsubscribes. The listener is set through setListener; with none set, clicks do nothing except
 * that cancel still closes the dialog.
 */
package com.meituan.epassport.manage.bindphone;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.jakewharton.rxbinding.view.RxView;
import com.meituan.epassport.base.dialog.SimpleDialogFragment;
import com.meituan.epassport.base.utils.I18nUtils;
import com.meituan.epassport.base.utils.StringUtils;
import com.meituan.epassport.manage.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.subscriptions.CompositeSubscription;

public class EPassportAlreadyBindPhoneDialog extends SimpleDialogFragment implements DialogInterface.OnShowListener {
    /**
     * Each method first asks PatchProxy whether it handles the call for that method's numeric id;
     * if so, the call is dispatched there and the rest of the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds both click subscriptions so that a single unsubscribe in onDestroy releases them.
     */
    public CompositeSubscription subscriptions;

    public BindPhoneListener listener;

    public EPassportAlreadyBindPhoneDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4730795)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4730795);
            return;
        }
        // Created in the constructor rather than in onCreate, so it already exists when onShow
        // adds to it.
        this.subscriptions = new CompositeSubscription();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 7487829)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 7487829);
            return;
        }
        super.onCreate(savedInstanceState);
        // Each label comes from I18nUtils by key, with the string resource as the fallback text.
        // The message is read from the "content" argument, so the fragment must be given an
        // arguments bundle with that key before it is created.
        setBuilder(new Builder().setTitle(I18nUtils.getText("ep_sdk_current_phone_bound_to_another_account", StringUtils.getString(R.string.epassport_bind_phone_alert_dialog_title)))
                .setContent(getArguments().getString("content"))
                .setLeftText(I18nUtils.getText("ep_sdk_cancel", StringUtils.getString(R.string.epassport_dialog_cancel)))
                .setRightText(I18nUtils.getText("ep_sdk_bind_current_account", StringUtils.getString(R.string.epassport_bind_phone_alert_dialog_bind))));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 5335248)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 5335248);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Button wiring waits for the show callback, which is when getRightButton and
        // getLeftButton are queried.
        getDialog().setOnShowListener(this);
    }

    @Override
    public void onShow(final DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, 3501525)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, 3501525);
            return;
        }
        // Right button binds to the current account, left button cancels
        subscriptions.add(RxView.clicks(getRightButton())
                .share()
                .subscribe(this::onBindClicked));
        subscriptions.add(RxView.clicks(getLeftButton())
                .subscribe(this::onCancelClicked));
    }

    private void onBindClicked(Void aVoid) {
        if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, 7460052)) {
            PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, 7460052);
            return;
        }
        // Bind does not dismiss the dialog; only cancel does.
        if (listener != null) {
            listener.onBind();
        }
    }

    private void onCancelClicked(Void aVoid) {
        if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, 401111)) {
            PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, 401111);
            return;
        }
        if (listener != null) {
            listener.onCancel();
        }
        // Uses the state-loss variant so that dismissing does not fail if the host has already
        // saved its state.
        dismissAllowingStateLoss();
    }

    public void setListener(BindPhoneListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15555423)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15555423);
            return;
        }
        super.onDestroy();
        // Stops both click streams, so clicks after destruction no longer reach the listener.
        subscriptions.unsubscribe();
    }

    public interface BindPhoneListener {
        void onBind();

        void onCancel();
    }

    // Entry points for the listener classes of this package, which cannot reach the private handlers
    public static void forwardBindClick(EPassportAlreadyBindPhoneDialog host, Void value) {
        host.onBindClicked(value);
    }

    public static void forwardCancelClick(EPassportAlreadyBindPhoneDialog host, Void value) {
        host.onCancelClicked(value);
    }
}
