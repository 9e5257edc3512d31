/*
 * Runs a full-screen code scanner built on QRScanActivity and hands the decoded text back to the
 * caller through setResult. The intent's "scanType" string list chooses the scan type before
 * super.onCreate runs: exactly one entry equal to "barCode" selects type 2, anything else type 0.
 * A non-empty result returns -1 with the extras "result" and "scanType"; an empty one returns -200
 * with no data. The other lifecycle methods only let PatchProxy dispatch a replacement or defer to
 * the superclass.
 */
package com.ellenia.aggregator.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.ellenia.aggregator.utils.AppLogger;
import com.meituan.android.edfu.mbar.util.ScanOptions;
import com.meituan.android.edfu.mbar.util.ScanResult;
import com.meituan.android.edfu.mbar.view.QRScanActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class ScanCodeActivity extends QRScanActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 7304874)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 7304874);
            return;
        }
        // getIntent() is used directly; a missing list is allowed and falls back to type 0.
        ArrayList<String> scanType = getIntent().getStringArrayListExtra("scanType");
        int imageType = 0;
        // For example ["barCode"] gives 2, while null, an empty list, or any two entries give 0.
        if (scanType != null && scanType.size() == 1 && scanType.get(0).equals("barCode")) {
            imageType = 2;
        }
        // The options are set before super.onCreate so they are in place when the superclass sets
        // itself up; beep and vibration are both on.
        setScanOptions(new ScanOptions.Builder().setAppId("YOUR_SCAN_APP_ID").setBeepEnabled(true).setVibrateEnabled(true).setScanType(imageType).build());
        super.onCreate(savedInstanceState);

        Window mWindow = getWindow();
        if (mWindow != null) {
            // The fullscreen flag is applied after super.onCreate; if there is no window this is
            // only logged and scanning continues.
            mWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            AppLogger.log("ScanCodeActivity", "getWindow() 调用返回null");
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10186489)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10186489);
            return;
        }
        super.onResume();
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6066603)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6066603);
            return;
        }
        super.onStart();
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 596870)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 596870);
            return;
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11184183)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11184183);
            return;
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16773733)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16773733);
            return;
        }
        super.onDestroy();
    }

    @Override
    public void onScanResult(ScanResult scanResult) {
        if (PatchProxy.isSupport(new Object[]{scanResult}, this, changeQuickRedirect, 1516973)) {
            PatchProxy.accessDispatch(new Object[]{scanResult}, this, changeQuickRedirect, 1516973);
            return;
        }
        String data = scanResult.getText();
        // Null or empty text yields result code -200 with no intent, so callers must check the
        // code before reading extras.
        if (TextUtils.isEmpty(data)) {
            setResult(-200);
        } else {
            Intent intent = new Intent();
            intent.putExtra("result", data);
            // The numeric scan type is sent as a string.
            intent.putExtra("scanType", String.valueOf(scanResult.getScanType()));
            // -1 is Activity.RESULT_OK.
            setResult(-1, intent);
        }
        AppLogger.log("ScanCodeActivity", scanResult);
        // The superclass handler runs only after the result has been set.
        super.onScanResult(scanResult);
    }
}
