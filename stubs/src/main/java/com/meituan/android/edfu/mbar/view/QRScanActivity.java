/*
 * Stand-in for the edfu scanner's activity: no camera or decoder runs here. The text a scan would read comes
 * from setScanText (a start or a test sets it); it is handed to a(l) once the screen is resumed, and i()
 * (scan again) hands the next text set, if any.
 */
package com.meituan.android.edfu.mbar.view;

import android.support.v7.app.AppCompatActivity;

import com.meituan.android.edfu.mbar.util.i;
import com.meituan.android.edfu.mbar.util.l;

public class QRScanActivity extends AppCompatActivity {
    private static volatile String pendingText;

    public i options;

    /** the text the next scan reads */
    public static void setScanText(String text) {
        pendingText = text;
    }

    /** the scanner's options, set before onCreate */
    public void a(i options) {
        this.options = options;
    }

    /** a scan result */
    public void a(l result) {
    }

    /** scans again */
    public void i() {
        String text = pendingText;
        if (text != null && !isFinishing()) {
            pendingText = null;
            a(new l(text, com.meituan.android.edfu.mbar.util.a.QR_CODE));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        i();
    }
}
