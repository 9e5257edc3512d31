/*
 * Stand-in for the edfu scanner's activity: no camera or decoder runs here. The text a scan would read comes
 * from setScanText (a start or a test sets it) or from the starting intent's "edfu_scan_text" extra; it is
 * handed to a(l) once the screen is resumed, and i() (scan again) hands the next text set, if any. a(l) hands
 * it on to onScanResult, which closes the page. The screen is the app's activity_q_r_scan layout (a preview
 * view "cameraView" in "preview_parent_view") with the mask layout a() names inflated over it.
 */
package com.meituan.android.edfu.mbar.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.android.edfu.edfucamera.cameraview.EdfuCameraView;
import com.meituan.android.edfu.mbar.util.ScanOptions;
import com.meituan.android.edfu.mbar.util.ScanResult;
import com.meituan.android.edfu.mbar.util.i;
import com.meituan.android.edfu.mbar.util.l;

public class QRScanActivity extends AppCompatActivity {
    private static volatile String pendingText;

    public i options;
    public ScanOptions scanOptions;
    public boolean torchOn;

    /** the text the next scan reads */
    public static void setScanText(String text) {
        pendingText = text;
    }

    /** takes the text the next scan reads, if any */
    public static String takeScanText() {
        String text = pendingText;
        pendingText = null;
        return text;
    }

    /** the scanner's options, set before onCreate */
    public void a(i options) {
        this.options = options;
    }

    /** the scanner's options under their readable name, set before onCreate */
    public void setScanOptions(ScanOptions options) {
        this.scanOptions = options;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String extra = getIntent() == null ? null : getIntent().getStringExtra("edfu_scan_text");
        if (extra != null) {
            pendingText = extra;
        }
        if (isFinishing()) {
            return;
        }
        int layout = getResources().getIdentifier("activity_q_r_scan", "layout", getPackageName());
        ViewGroup parent;
        if (layout != 0) {
            setContentView(layout);
            parent = (ViewGroup) findViewById(getResources().getIdentifier("preview_parent_view", "id", getPackageName()));
        } else {
            parent = new FrameLayout(this);
            parent.addView(new EdfuCameraView(this));
            setContentView(parent);
        }
        int mask = a();
        if (mask != -1 && parent != null) {
            View.inflate(this, mask, parent);
            initMaskView(parent);
        }
    }

    /** the mask layout drawn over the preview, -1 for none */
    public int a() {
        return -1;
    }

    /** binds the mask's views */
    public void initMaskView(View rootView) {
    }

    /** a scan result: handed on under the readable name */
    public void a(l result) {
        int scanType = scanOptions != null ? scanOptions.scanType : (options != null ? options.a() : 0);
        onScanResult(new ScanResult(result.b(), scanType));
    }

    /** a scan result under the readable name: the page closes */
    public void onScanResult(ScanResult result) {
        finish();
    }

    /** scans again */
    public void i() {
        String text = pendingText;
        if (text != null && !isFinishing()) {
            pendingText = null;
            a(new l(text, com.meituan.android.edfu.mbar.util.a.QR_CODE));
        }
    }

    /** toggles the torch, answering whether it is on */
    public boolean k() {
        torchOn = !torchOn;
        return torchOn;
    }

    /** the camera permission was refused: the page closes */
    public void e_() {
        finish();
    }

    /** dp to px */
    public int a(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onResume() {
        super.onResume();
        i();
    }
}
