/*
 * Shows a confirm or decline screen for a scanned login, using the unique id and uuid from the
 * intent that launched it. A click on either button goes through its listener class and a static
 * helper to submitLoginAction. That method sends the account token, a status and both ids to
 * ConfirmLoginPresenter. The presenter answers through the view callbacks. Success always closes
 * the screen, while an error closes it only when the cancelled flag set on the decline path is
 * still true.
 */
package com.ellenia.aggregator.login.hook.HookEPScanLogin;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.ellenia.aggregator.R;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.network.errorhandling.ApiException2;
import com.meituan.epassport.base.theme.ThemeColors;
import com.meituan.epassport.base.utils.ToastUtils;
import com.meituan.epassport.thirdparty.loginbyscan.ConfirmLoginPresenter;
import com.meituan.epassport.thirdparty.loginbyscan.IScanConfirmLoginPresenter;
import com.meituan.epassport.thirdparty.loginbyscan.IScanConfirmLoginView;

public class HookEPassportScanConfirmLoginActivity extends FragmentActivity implements IScanConfirmLoginView {

    /**
     * Created in onCreate. onPause and onDestroy call it without a null check, so they depend on
     * onCreate having run first.
     */
    public IScanConfirmLoginPresenter presenter;

    public ProgressDialog progressDialog;

    public String uniqueId;

    public String uuid;

    /**
     * Set by a decline click and cleared by either result callback. It decides whether
     * showLoginError closes the screen.
     */
    public boolean cancelled = false;

    public TextView cancelButton;
    public TextView confirmButton;

    /**
     * Static entry points for the listener classes, which have no access to the private click
     * handlers.
     */
    public static void onCancelClick(HookEPassportScanConfirmLoginActivity activity, View view) {
        activity.onCancelClicked(view);
    }

    public static void onConfirmClick(HookEPassportScanConfirmLoginActivity activity, View view) {
        activity.onConfirmClicked(view);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new ConfirmLoginPresenter(this);
        setContentView(R.layout.hook_epassport_scan_confirm_activity_layout);

        initViews();

        readIntentExtras();

        initProgressDialog();
    }

    private void initViews() {
        cancelButton = (TextView) findViewById(R.id.cancel_btn);
        confirmButton = (TextView) findViewById(R.id.confirm_btn);
        // Zero means the theme gives no button background, so the confirm button keeps the one
        // from the layout.
        if (ThemeColors.getButtonBackgroundRes() != 0) {
            confirmButton.setBackgroundResource(ThemeColors.getButtonBackgroundRes());
        }

        cancelButton.setOnClickListener(new CancelClickListener(this));
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
    }

    private void onCancelClicked(View view) {
        // status 2: the user declined the login
        submitLoginAction(2);
        cancelled = true;
    }

    private void onConfirmClicked(View view) {
        // status 1: the user confirmed the login
        submitLoginAction(1);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // With no intent, both ids stay null and a click still sends them as null.
        if (intent == null) {
            return;
        }

        // Keys must match the extras put by HookEPassportScanQRActivity.navigateToConfirm().
        uniqueId = intent.getStringExtra("unique_id");
        uuid = intent.getStringExtra("uuid");
    }

    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(getString(R.string.epassport_dialog_loading));
    }

    /**
     * The status is 1 for confirm or 2 for decline. The token is read at click time, not when the
     * screen opens.
     */
    private void submitLoginAction(int scanLoginStatus) {
        if (presenter == null) {
            return;
        }

        presenter.requestConfirmLogin(EPassportSdkManager.getToken(), scanLoginStatus, uniqueId, uuid);
    }

    @Override
    public void refreshState() {
        //显示 progressDialog，这里省略
    }

    @Override
    public void dismissPopup() {
        //隐藏 progressDialog，这里省略
    }

    @Override
    public void showLoginSuccess() {
        // Clears the flag so it does not carry over past a finished request.
        cancelled = false;

        finish();
    }

    @Override
    public void showLoginError(Throwable e) {
        // Only this error type is shown; any other throwable is not reported here.
        if (e instanceof ApiException2) {
            ToastUtils.showToast(this, ((ApiException2) e).getErrorMessage());
        }

        // For example, a decline click sets the flag. If that request then fails, any
        // ApiException2 message is shown, the flag is reset and the screen closes. A failed
        // confirm leaves the screen open with both buttons still usable.
        if (cancelled) {
            cancelled = false;
            finish();
        }
    }

    @Override
    public FragmentActivity getActivity2() {
        return this;
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.showLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.hideLoading();
    }
}
