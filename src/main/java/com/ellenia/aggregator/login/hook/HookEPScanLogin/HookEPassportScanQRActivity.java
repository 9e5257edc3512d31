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
import com.meituan.epassport.base.utils.ab;
import com.meituan.epassport.thirdparty.loginbyscan.f;
import com.meituan.epassport.thirdparty.loginbyscan.k;
import com.meituan.epassport.thirdparty.loginbyscan.l;
import com.meituan.epassport.thirdparty.model.APPScanCodeBean;

/**
 * Scanner screen. It parses the QR payload as an APPScanCodeBean and sends its ids with the
 * account token. When e() is called it hands them to the confirm screen.
 */
public class HookEPassportScanQRActivity extends QRScanActivity implements l {

    public k presenter;

    public ProgressDialog progressDialog;

    public String uniqueId;

    public String uuid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The scanner configuration is set before super.onCreate runs.
        a(new i.a()
                .a(OPEN_APP_KEY)
                .a());

        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        presenter = new f(this);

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
        // A null or empty payload goes to i() without any parsing.
        if (scanResult == null || TextUtils.isEmpty(scanResult.b())) {
            i();
            return;
        }

        Gson gson = new Gson();
        APPScanCodeBean scanCodeBean;
        // Malformed JSON ends the screen with a message. A payload that parses to null, such as
        // the literal null, goes to i() instead.
        try {
            scanCodeBean = gson.fromJson(scanResult.b(), APPScanCodeBean.class);
        } catch (Exception e) {
            onInvalidQrCode(scanResult.b());
            return;
        }
        if (scanCodeBean == null || presenter == null) {
            i();
            return;
        }

        // Kept in fields because e() forwards them to the confirm screen later.
        uniqueId = scanCodeBean.getUniqueId();
        uuid = scanCodeBean.getUuid();

        presenter.a(EPassportSdkManager.getToken(), uniqueId, uuid);
    }

    @Override
    public void c() {
        // With this guard and the one in d(), repeated show or hide calls do nothing.
        if (progressDialog.isShowing()) {
            return;
        }

        progressDialog.show();
    }

    @Override
    public void d() {
        if (!progressDialog.isShowing()) {
            return;
        }

        progressDialog.dismiss();
    }

    @Override
    public void e() {
        // Extra keys must match those read in
        // HookEPassportScanConfirmLoginActivity.readIntentExtras. finish() removes the scanner
        // from the back stack.
        Intent intent = new Intent(this, HookEPassportScanConfirmLoginActivity.class);
        intent.putExtra("unique_id", uniqueId);
        intent.putExtra("uuid", uuid);

        startActivity(intent);

        finish();
    }

    @Override
    public void a(Throwable e) {
        if (e instanceof com.meituan.epassport.base.network.errorhandling.a) {
            com.meituan.epassport.base.network.errorhandling.a apiError = (com.meituan.epassport.base.network.errorhandling.a) e;
            // Only code 12001 has its message passed to ab.a. Every error then goes to i().
            if (apiError.a == 12001) {
                ab.a(this, apiError.b);
            }
        }

        i();
    }

    /**
     * Ends the scan screen instead of returning to scanning.
     */
    public void onInvalidQrCode(String uuid) {
        ab.b(this, "无效二维码，请重新扫描");
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.a();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.b();
        }
    }

    @Override
    public FragmentActivity b() {
        return this;
    }
}
