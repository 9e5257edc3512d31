/*
 * Runs the scan-login decision screen. onCreate builds the presenter, binds the two buttons, reads
 * the unique_id and uuid extras and prepares a spinner dialog, in that order. A button tap reaches
 * a private handler, which calls dispatchAction. dispatchAction asks the presenter to
 * requestConfirmLogin with the current SDK token, the action code and the two ids. The presenter
 * answers through showLoginSuccess or showLoginError, and both use the cancelled field to decide
 * whether to finish. onPause and onDestroy also forward to the presenter's showLoading and
 * hideLoading.
 */
package com.meituan.epassport.thirdparty.loginbyscan;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.network.errorhandling.ApiException2;
import com.meituan.epassport.base.theme.ThemeColors;
import com.meituan.epassport.base.utils.ToastUtils;
import com.meituan.epassport.thirdparty.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Confirm-or-cancel screen for a scan login. Both buttons send the same request with different
 * action codes. The cancelled flag decides whether a later error closes the screen.
 */
public class EPassportScanConfirmLoginActivity extends FragmentActivity implements IScanConfirmLoginView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * True only between a tap on cancel and the next success or error callback, and both callbacks
     * reset it.
     */
    public boolean cancelled;
    public ProgressDialog loadingDialog;
    public TextView cancelButton;
    public TextView confirmButton;
    public IScanConfirmLoginPresenter presenter;
    /**
     * Both ids come from the launching intent's extras and stay null when the intent or the extra
     * is absent. They are passed to the presenter unchanged.
     */
    public String uniqueId;
    public String uuid;

    public EPassportScanConfirmLoginActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1836972)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1836972);
            return;
        }
        // Starts false. It is set only once a cancel request has been sent.
        this.cancelled = false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9027773)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9027773);
            return;
        }
        super.onCreate(savedInstanceState);
        // The presenter is made before initViews binds the listeners, so dispatchAction can reach
        // it from the first tap.
        this.presenter = new ConfirmLoginPresenter(this);
        setContentView(R.layout.epassport_scan_confirm_activity_layout);
        initViews();
        readIntentExtras();
        initLoadingDialog();
    }

    private void initViews() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9090313)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9090313);
            return;
        }
        this.cancelButton = (TextView) findViewById(R.id.cancel_btn);
        this.confirmButton = (TextView) findViewById(R.id.confirm_btn);
        // 0 means no theme background is set, so the layout's own background stays. The value is
        // read twice, once for the test and once for the call.
        if (ThemeColors.getButtonBackgroundRes() != 0) {
            this.confirmButton.setBackgroundResource(ThemeColors.getButtonBackgroundRes());
        }
        // The plain listener goes on cancel and the Alt one on confirm, and both receive this
        // activity.
        this.cancelButton.setOnClickListener(new ConfirmLoginClickListener(this));
        this.confirmButton.setOnClickListener(new ConfirmLoginAltClickListener(this));
    }

    /**
     * Static forwarders let code outside this class reach the private click handlers, given an
     * activity and the clicked view.
     */
    public static void forwardCancel(EPassportScanConfirmLoginActivity activity, View view) {
        activity.onCancelClicked(view);
    }

    private void onCancelClicked(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16668745)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16668745);
            return;
        }
        // Marks that a cancel was sent, so a later login error closes the screen instead of
        // leaving it open.
        dispatchAction(2);
        this.cancelled = true;
    }

    public static void forwardConfirm(EPassportScanConfirmLoginActivity activity, View view) {
        activity.onConfirmClicked(view);
    }

    private void onConfirmClicked(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12097155)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12097155);
        } else {
            // Confirm leaves cancelled untouched. A failed confirm therefore keeps the screen open,
            // while a successful one still reaches showLoginSuccess and closes it.
            dispatchAction(1);
        }
    }

    private void readIntentExtras() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10711544)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10711544);
            return;
        }
        Intent intent = getIntent();
        // A null intent leaves both ids null, and a later request is still sent with them.
        if (intent == null) {
            return;
        }
        this.uniqueId = intent.getStringExtra("unique_id");
        this.uuid = intent.getStringExtra("uuid");
    }

    private void initLoadingDialog() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 978813)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 978813);
            return;
        }
        this.loadingDialog = new ProgressDialog(this);
        this.loadingDialog.setIndeterminate(true);
        // The back key may dismiss the spinner, but a touch outside it does not.
        this.loadingDialog.setCancelable(true);
        this.loadingDialog.setCanceledOnTouchOutside(false);
        this.loadingDialog.setMessage(getString(R.string.epassport_dialog_loading));
    }

    // action: 1 = confirm, 2 = cancel
    private void dispatchAction(int action) {
        Object[] objArr = {new Integer(action)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3079407)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3079407);
        } else if (this.presenter != null) {
            // The token is fetched at each tap, so the token current at that moment is sent.
            // Tapping confirm sends (token, 1, uniqueId, uuid). With no presenter nothing is sent
            // and no callback follows.
            this.presenter.requestConfirmLogin(EPassportSdkManager.getToken(), action, this.uniqueId, this.uuid);
        }
    }

    @Override
    public void showLoginSuccess() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11262126)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11262126);
            return;
        }
        // Reset before finish whichever action succeeded, so a successful cancel closes the screen
        // just as a confirm does.
        this.cancelled = false;
        finish();
    }

    @Override
    public void showLoginError(Throwable throwable) {
        Object[] objArr = {throwable};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8026229)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8026229);
            return;
        }
        // Only ApiException2 has its message shown, and any other throwable shows nothing. The
        // close rule below applies in both cases.
        if (throwable instanceof ApiException2) {
            ToastUtils.showToast(this, ((ApiException2) throwable).errorMessage);
        }
        // Closes only after a failed cancel. After a failed confirm the user stays here and can
        // try again.
        if (this.cancelled) {
            this.cancelled = false;
            finish();
        }
    }

    @Override
    public FragmentActivity getActivity2() {
        // Returns this activity for the presenter to use as its FragmentActivity.
        return this;
    }

    /**
     * Empty: this screen takes no action for these two view callbacks.
     */
    @Override
    public void refreshState() {
    }

    @Override
    public void dismissPopup() {
    }

    @Override
    public void onPause() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12374450)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12374450);
            return;
        }
        super.onPause();
        // Runs after super.onPause and needs presenter to be non-null, which holds once onCreate
        // has run its body.
        this.presenter.showLoading();
    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14020283)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14020283);
            return;
        }
        super.onDestroy();
        // Runs after super.onDestroy and likewise needs the presenter built in onCreate.
        this.presenter.hideLoading();
    }
}
