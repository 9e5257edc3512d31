/*
 * Stand-in for the web container's handle on its WebView: file-access switches, the container settings and
 * the app's page-load listener.
 */
package com.sankuai.meituan.android.knb;

import com.sankuai.meituan.android.knb.listener.OnWebClientListener;

public class KNBWebCompat {
    public boolean allowUniversalAccessFromFileURLs = true;
    public boolean allowFileAccessFromFileURLs = true;
    public OnWebClientListener webClientListener;
    private final KNBWebSettings webSettings;

    KNBWebCompat(KNBWebSettings webSettings) {
        this.webSettings = webSettings;
    }

    public void setAllowUniversalAccessFromFileURLs(boolean allow) {
        allowUniversalAccessFromFileURLs = allow;
    }

    public void setAllowFileAccessFromFileURLs(boolean allow) {
        allowFileAccessFromFileURLs = allow;
    }

    public KNBWebSettings getWebSettings() {
        return webSettings;
    }

    public void setOnWebViewClientListener(OnWebClientListener listener) {
        webClientListener = listener;
    }
}
