/*
 * Hosts a web page inside a fragment and sets up its chrome and load reporting. onCreate blocks
 * file-URL cross access and builds a TitansUIManager with the app's icons, background and a
 * KNBTitleBar as the default title bar. onViewCreated recolours that bar's buttons.
 * onActivityCreated installs a listener that feeds page start, finish and error events to the
 * WebLoadMonitor and CustomMonitor, then reads the url and has_toolbar arguments and applies title
 * bar visibility. The title bar and monitor are shared across these lifecycle steps, so each must
 * exist before a later callback reaches it.
 */
package com.ellenia.aggregator.web.fragment;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.SslErrorHandler;

import com.ellenia.aggregator.R;
import com.ellenia.aggregator.monitor.CustomMonitor;
import com.ellenia.aggregator.web.utils.WebLoadMonitor;
import com.dianping.titans.ui.TitansUIManager;
import com.meituan.banma.nativecore.NativeLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.KNBWebFragment;
import com.sankuai.meituan.android.knb.listener.OnWebClientListener;

import java.util.HashMap;

public class KNBFragment extends KNBWebFragment {
    /**
     * Each method below first asks PatchProxy whether it supports the call; if so, accessDispatch
     * runs in its place and the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public TitansUIManager uiManager;
    public KNBTitleBar titleBar;
    /**
     * Set to true in the constructor and overwritten only when arguments are present;
     * updateTitleBarVisibility reads it.
     */
    public boolean hasToolbar;
    public WebLoadMonitor helper;

    public KNBFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14405643)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14405643);
            return;
        }
        this.hasToolbar = true;
        // One monitor per fragment; every load start, error and SSL error from the listener goes
        // to this instance.
        this.helper = new WebLoadMonitor();
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, 7960778)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, 7960778);
            return;
        }
        super.onCreate(bundle);
        // Stops pages loaded from file URLs from reading other file URLs or other origins, and is
        // set before any URL is handed over in onActivityCreated.
        this.knbWebCompat.setAllowUniversalAccessFromFileURLs(false);
        this.knbWebCompat.setAllowFileAccessFromFileURLs(false);
        this.uiManager = new TitansUIManager();
        this.uiManager.setBackIconId(R.mipmap.base_knb_back_icon);
        this.uiManager.setCustomBackIconId(R.mipmap.base_knb_back_icon);
        this.uiManager.setCloseIconId(R.mipmap.base_knb_close_icon);
        this.uiManager.setBackgroudColor(getResources().getColor(R.color.white));
        // Kept in a field because onViewCreated and the page-start callback reach its buttons
        // later; it must exist before setUIManager hands it to the web settings.
        this.titleBar = new KNBTitleBar(getContext());
        this.uiManager.setDefaultTitleBar(this.titleBar);
        this.knbWebCompat.getWebSettings().setUIManager(this.uiManager);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{view, bundle}, this, changeQuickRedirect, 4877742)) {
            PatchProxy.accessDispatch(new Object[]{view, bundle}, this, changeQuickRedirect, 4877742);
            return;
        }
        super.onViewCreated(view, bundle);
        // Uses the titleBar built in onCreate, which runs earlier in the fragment lifecycle; all
        // four buttons get the same black text.
        this.titleBar.mButtonLL.setTextColor(getResources().getColor(R.color.black));
        this.titleBar.mButtonLR.setTextColor(getResources().getColor(R.color.black));
        this.titleBar.mButtonRL.setTextColor(getResources().getColor(R.color.black));
        this.titleBar.mButtonRR.setTextColor(getResources().getColor(R.color.black));
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, 1189046)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, 1189046);
            return;
        }
        super.onActivityCreated(bundle);
        this.knbWebCompat.setOnWebViewClientListener(new OnWebClientListener() {
            @Override
            public void onPageStarted(String str, Bitmap bitmap) {
                // Shows this button again on every page start, including later navigations, not
                // only the first load.
                KNBFragment.this.titleBar.mButtonLR.setVisibility(View.VISIBLE);
                KNBFragment.this.helper.reportLoadStart(str);
            }

            @Override
            public void onPageFinished(String str) {
                NativeLogger.log("KNBFragment", "onPageFinished, url=" + str);
                // Only a metric is sent here; the WebLoadMonitor gets start and error reports but
                // no finish call from this listener.
                CustomMonitor.getInstance().sendMetric("aggregatorH5WebViewLoadSuccess");
            }

            @Override
            public void onReceivedError(int i, String str, String str2) {
                // The error code and the third argument go to the monitor, while the second
                // argument goes into the metric under the key error.
                KNBFragment.this.helper.reportLoadError(i, str2);
                // The double-brace map is an anonymous HashMap subclass built on each error,
                // holding a single error entry.
                CustomMonitor.getInstance().sendMetricWithParams("aggregatorH5WebViewLoadError", new HashMap<String, Object>() {{
                    put("error", str);
                }});
            }

            @Override
            public void onReceivedSslError(SslErrorHandler sslErrorHandler, SslError sslError) {
                KNBFragment.this.helper.reportSslError(sslError);
                // Uses the same metric name as other load errors, so SSL failures differ only by
                // the constant text in the error entry.
                CustomMonitor.getInstance().sendMetricWithParams("aggregatorH5WebViewLoadError", new HashMap<String, Object>() {{
                    put("error", "SSL error");
                }});
            }

            @Override
            public boolean shouldOverrideUrlLoading(String str) {
                return false;
            }
        });
        // Without arguments no URL is set and hasToolbar stays true. Example: url set and
        // has_toolbar false loads that URL and hides the title bar below; a missing has_toolbar
        // falls back to true.
        if (getArguments() != null) {
            String string = getArguments().getString("url");
            this.hasToolbar = getArguments().getBoolean("has_toolbar", true);
            getWebSettings().setLoadUrl(string);
        }
        // Runs whether or not arguments exist, so with none the default true shows the title bar.
        updateTitleBarVisibility();
    }

    /**
     * Public so a caller can change hasToolbar and apply it again; it reads only the flag, not the
     * arguments.
     */
    public void updateTitleBarVisibility() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9805904)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9805904);
        } else if (this.hasToolbar) {
            this.knbWebCompat.getWebSettings().visibleTitleBar();
        } else {
            this.knbWebCompat.getWebSettings().invisibleTitleBar();
        }
    }
}
