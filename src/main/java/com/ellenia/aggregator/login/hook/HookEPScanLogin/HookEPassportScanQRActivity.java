/*
 * Reads a scanned QR payload, parses it with Gson into an APPScanCodeBean and asks
 * ScanLoginPresenter to register the scan with the account token. The presenter then drives the
 * view callbacks. refreshState and dismissPopup show or hide the loading dialog, navigateToConfirm
 * forwards the stored ids to the confirm screen and closes this one, and showScanError reports the
 * failure and then calls i(). The two id fields are the shared state: the scan callback writes
 * them and navigateToConfirm reads them. onCreate must configure the parent through a(...) before
 * calling super.onCreate.
 */
package com.ellenia.aggregator.login.hook.HookEPScanLogin;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.WindowManager;

import com.ellenia.aggregator.R;
import com.google.gson.Gson;
import com.meituan.android.edfu.mbar.util.i;
import com.meituan.android.edfu.mbar.view.QRScanActivity;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.network.errorhandling.ApiException2;
import com.meituan.epassport.base.utils.ToastUtils;
import com.meituan.epassport.thirdparty.loginbyscan.IScanLoginPresenter;
import com.meituan.epassport.thirdparty.loginbyscan.IScanLoginView;
import com.meituan.epassport.thirdparty.loginbyscan.ScanLoginPresenter;
import com.meituan.epassport.thirdparty.model.APPScanCodeBean;

/**
 * Scanner screen. It parses the QR payload as an APPScanCodeBean and sends its ids with the
 * account token. When navigateToConfirm() is called it hands them to the confirm screen.
 */
public class HookEPassportScanQRActivity extends QRScanActivity implements IScanLoginView {

    /**
     * Stays null until onCreate assigns it. The scan callback, onPause and onDestroy each check
     * for null before using it.
     */
    public IScanLoginPresenter presenter;

    public ProgressDialog progressDialog;

    public String uniqueId;

    public String uuid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Placed before super.onCreate so the setting is in place before the parent's own onCreate
        // runs.
        a(new i.a()
                .a(OPEN_APP_KEY)
                .a());

        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        presenter = new ScanLoginPresenter(this);

        initProgressDialog();
    }

    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(getString(R.string.epassport_dialog_loading));
    }

    private static final String OPEN_APP_KEY = "YOUR_APP_KEY";

    @Override
    public void a(com.meituan.android.edfu.mbar.util.l scanResult) {
        if (scanResult == null || TextUtils.isEmpty(scanResult.b())) {
            i();
            return;
        }

        Gson gson = new Gson();
        APPScanCodeBean scanCodeBean;
        try {
            // Malformed JSON makes Gson throw, which is caught below. The JSON literal null parses
            // to a null bean and is handled by the next guard instead.
            scanCodeBean = gson.fromJson(scanResult.b(), APPScanCodeBean.class);
        } catch (Exception e) {
            onInvalidQrCode(scanResult.b());
            return;
        }
        if (scanCodeBean == null || presenter == null) {
            i();
            return;
        }

        // Kept in fields because navigateToConfirm() forwards them to the confirm screen later.
        uniqueId = scanCodeBean.getUniqueId();
        uuid = scanCodeBean.getUuid();

        // If the payload lacks either key, that id is null and is sent as null.
        presenter.requestScanLogin(EPassportSdkManager.getToken(), uniqueId, uuid);
    }

    @Override
    public void refreshState() {
        // With this guard and the one in dismissPopup(), repeated show or hide calls do nothing.
        if (progressDialog.isShowing()) {
            return;
        }

        progressDialog.show();
    }

    @Override
    public void dismissPopup() {
        if (!progressDialog.isShowing()) {
            return;
        }

        progressDialog.dismiss();
    }

    @Override
    public void navigateToConfirm() {
        Intent intent = new Intent(this, HookEPassportScanConfirmLoginActivity.class);
        // These keys must match the ones readIntentExtras in the confirm screen reads.
        intent.putExtra("unique_id", uniqueId);
        intent.putExtra("uuid", uuid);

        startActivity(intent);

        // Finishing here means going back from the confirm screen does not return to the scanner.
        finish();
    }

    @Override
    public void showScanError(Throwable e) {
        // Errors of any other type show no toast and go straight to i().
        if (e instanceof ApiException2) {
            ApiException2 apiError = (ApiException2) e;
            // Only code 12001 has its message shown. Every error then goes to i().
            if (apiError.getCode() == 12001) {
                ToastUtils.showToast(this, apiError.getErrorMessage());
            }
        }

        i();
    }

    public void onInvalidQrCode(String uuid) {
        // Shows a fixed toast, then closes the scanner rather than waiting for another scan.
        ToastUtils.showToastText(this, "无效二维码，请重新扫描");
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.showLoading();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.hideLoading();
        }
        // Makes sure the loading dialog is not left showing after destroy. Its guard makes the
        // call do nothing if the dialog is already hidden.
        dismissPopup();
    }

    @Override
    public FragmentActivity getActivity2() {
        return this;
    }
}
