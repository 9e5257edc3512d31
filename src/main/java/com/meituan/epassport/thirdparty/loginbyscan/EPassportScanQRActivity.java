/*
 * Scanner screen that turns a scanned QR result into a scan-login request and, when the request
 * succeeds, opens the confirm-login screen. The result arrives in the override of a and is parsed
 * with Gson into an APPScanCodeBean. ScanLoginPresenter then sends the bean's ids together with
 * the SDK token. The presenter drives the shared ProgressDialog through refreshState and
 * dismissPopup, and finally calls either navigateToConfirm or showScanError.
 */
package com.meituan.epassport.thirdparty.loginbyscan;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.android.edfu.mbar.view.QRScanActivity;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.network.errorhandling.ApiException2;
import com.meituan.epassport.base.utils.ToastUtils;
import com.meituan.epassport.thirdparty.R;
import com.meituan.epassport.thirdparty.model.APPScanCodeBean;

public class EPassportScanQRActivity extends QRScanActivity implements IScanLoginView {
    public String uniqueId;
    public String uuid;
    public ProgressDialog progressDialog;
    public IScanLoginPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        a(new com.meituan.android.edfu.mbar.util.i.a().a("YOUR_SCAN_APP_ID").a());
        super.onCreate(savedInstanceState);
        // full screen
        this.getWindow().setFlags(1024, 1024);
        // The presenter must exist before any scan result arrives; if it does not, a calls i()
        // instead of sending a request.
        presenter = new ScanLoginPresenter(this);
        initProgressDialog();
    }

    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        // The back key can cancel the dialog, but a touch outside it cannot.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(getString(R.string.epassport_dialog_loading));
    }

    @Override
    public void a(com.meituan.android.edfu.mbar.util.l rawResult) {
        // A null result, an empty b() text, or JSON that Gson maps to null each end in i() with no
        // request. JSON that throws while parsing instead shows the invalid-code toast and
        // finishes the activity.
        if (rawResult == null) {
            i();
            return;
        }
        if (TextUtils.isEmpty(rawResult.b())) {
            i();
            return;
        }
        Gson gson = new Gson();
        APPScanCodeBean appScanCodeBean;
        try {
            appScanCodeBean = gson.fromJson(rawResult.b(), APPScanCodeBean.class);
        } catch (Exception ignore) {
            showInvalidQrCode(rawResult.b());
            return;
        }
        if (appScanCodeBean == null) {
            i();
            return;
        }
        if (presenter != null) {
            // The ids are stored before the request because navigateToConfirm reads them later to
            // fill the unique_id and uuid extras.
            this.uniqueId = appScanCodeBean.getUniqueId();
            this.uuid = appScanCodeBean.getUuid();
            presenter.requestScanLogin(EPassportSdkManager.getToken(), uniqueId, uuid);
        } else {
            i();
        }
    }

    @Override
    public void refreshState() {
        // These checks make show and dismiss idempotent, so repeated calls from the presenter and
        // from onDestroy do nothing extra.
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
    public FragmentActivity getActivity2() {
        return this;
    }

    @Override
    public void navigateToConfirm() {
        Intent intent = new Intent(this, EPassportScanConfirmLoginActivity.class);
        intent.putExtra("unique_id", uniqueId);
        intent.putExtra("uuid", uuid);
        startActivity(intent);
        // Finishing removes the scanner from the back stack, so pressing back on the confirm
        // screen does not return here.
        finish();
    }

    @Override
    public void showScanError(Throwable throwable) {
        if (throwable instanceof ApiException2) {
            ApiException2 ex = (ApiException2) throwable;
            // Only an ApiException2 with code 12001 shows its message as a toast; every error,
            // whether shown or not, then reaches i().
            if (ex.code == 12001) {
                ToastUtils.showToast(this, ex.getErrorMessage());
            }
        }
        i();
    }

    public void showInvalidQrCode(String text) {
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
            // hideLoading clears the presenter's pending request so that no callback reaches this
            // activity after it is destroyed; dismissPopup then closes the dialog if it is still
            // showing.
            presenter.hideLoading();
        }
        dismissPopup();
    }
}
