/*
 * Stand-in for the edfu camera scanner. No camera or decoder runs here: while it scans, the text a start or a
 * test set with QRScanActivity.setScanText is handed to the decode listener (on the main thread) as a read code.
 */
package com.meituan.android.edfu.mbar.camera;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.meituan.android.edfu.mbar.view.QRScanActivity;

public class a {
    private final com.meituan.android.edfu.mbar.camera.decode.a listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean scanning;

    public a(Context context, com.meituan.android.edfu.mbar.camera.decode.a listener) {
        this.listener = listener;
    }

    /** starts scanning */
    public void a() {
        scanning = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!scanning) {
                    return;
                }
                String text = QRScanActivity.takeScanText();
                if (text != null) {
                    com.meituan.android.edfu.mbar.camera.decode.impl.e.q = true;
                    com.meituan.android.edfu.mbar.camera.decode.impl.a result =
                            new com.meituan.android.edfu.mbar.camera.decode.impl.a();
                    result.c = text;
                    listener.a(result);
                }
            }
        });
    }

    /** stops scanning */
    public void b() {
        scanning = false;
    }

    /** releases */
    public void c() {
        scanning = false;
        handler.removeCallbacksAndMessages(null);
    }

    /** whether it scans */
    public boolean d() {
        return scanning;
    }

    /** a preview frame: nothing is decoded from it here */
    public void a(byte[] data, int width, int height, boolean mirror, Object region,
                  com.meituan.android.edfu.edfucamera.argorithm.e info, boolean log) {
    }
}
