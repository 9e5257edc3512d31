/*
 * Stand-in for the web container's page fragment: a title bar over an android.webkit.WebView. It loads the URL
 * the app sets when the white lists the app handed to KNBWebManager allow it (a prefix of the prefix list and,
 * if a host list is given, one of its hosts; a listed scheme, or a listed prefix that is no web URL, goes to
 * the system as a VIEW intent; anything else is refused and reported as a load error), shows the page's
 * title, and answers the page's JS bridge calls: window.KNBJsBridge.call(method, argsJson, callbackId) is
 * dispatched by name to the app's AbstractJSBPerformer, and its answer comes back as
 * window.KNBJsBridgeCallback(callbackId, resultJson).
 */
package com.sankuai.meituan.android.knb;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.dianping.titans.js.IJSHandlerDelegate;
import com.dianping.titans.js.JsBridgeResult;
import com.dianping.titans.ui.TitansUIManager;
import com.dianping.titans.widget.BaseTitleBar;
import com.dianping.titansadapter.AbstractJSBPerformer;
import com.dianping.titansmodel.TTShare;
import com.dianping.titansmodel.c;
import com.dianping.titansmodel.e;
import com.dianping.titansmodel.f;
import com.sankuai.meituan.android.knb.bean.KNBJsErrorInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;
import java.util.Set;

public class KNBWebFragment extends Fragment implements KNBWebSettings.Host {
    public static final String BRIDGE_NAME = "KNBJsBridge";
    public static final String BRIDGE_CALLBACK = "KNBJsBridgeCallback";
    private static final String TAG = "KNBWebFragment";

    public KNBWebCompat knbWebCompat;
    public WebView webView;
    public BaseTitleBar webTitleBar;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        knbWebCompat = new KNBWebCompat(new KNBWebSettings(this));
    }

    public KNBWebSettings getWebSettings() {
        return knbWebCompat.getWebSettings();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TitansUIManager ui = getWebSettings().uiManager;
        webTitleBar = ui != null && ui.defaultTitleBar != null ? ui.defaultTitleBar : new BaseTitleBar(getContext());
        if (webTitleBar.getParent() instanceof ViewGroup) {
            ((ViewGroup) webTitleBar.getParent()).removeView(webTitleBar);
        }
        if (ui != null) {
            root.setBackgroundColor(ui.backgroundColor);
            webTitleBar.mButtonLL.setCompoundDrawablesWithIntrinsicBounds(ui.backIconId, 0, 0, 0);
            webTitleBar.mButtonLR.setCompoundDrawablesWithIntrinsicBounds(ui.closeIconId, 0, 0, 0);
        }
        webTitleBar.mButtonLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!goBack()) {
                    finishActivity();
                }
            }
        });
        webTitleBar.mButtonLR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        webTitleBar.setVisibility(getWebSettings().titleBarVisible ? View.VISIBLE : View.GONE);
        root.addView(webTitleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        webView = new WebView(getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(knbWebCompat.allowUniversalAccessFromFileURLs);
        webView.getSettings().setAllowFileAccessFromFileURLs(knbWebCompat.allowFileAccessFromFileURLs);
        webView.setWebViewClient(new Client());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                webTitleBar.setWebTitle(title);
            }
        });
        webView.addJavascriptInterface(new Bridge(), BRIDGE_NAME);
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onTitleBarVisibility(boolean visible) {
        if (webTitleBar != null) {
            webTitleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onLoadUrl(String url) {
        if (webView != null && !handOutOrRefuse(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * Back within the page history; false when there is none.
     */
    public boolean goBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    private void finishActivity() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * True when the URL is not to be loaded in the page: it was handed to the system or refused.
     */
    private boolean handOutOrRefuse(String url) {
        KNBWebManager.IWhiteSet whiteSet = KNBWebManager.getWhiteSet();
        Uri uri = url == null ? null : Uri.parse(url);
        String scheme = uri == null || uri.getScheme() == null ? "" : uri.getScheme().toLowerCase(Locale.ROOT);
        boolean web = "http".equals(scheme) || "https".equals(scheme);
        if (whiteSet == null) {
            return refuse(url);
        }
        if (startsWithAny(url, whiteSet.getPrefixWhiteSet())) {
            if (!web) {
                return handOut(uri);
            }
            return hostAllowed(uri.getHost(), whiteSet.getHostWhiteSet()) ? false : refuse(url);
        }
        Set<String> schemes = whiteSet.getSchemeWhiteSet();
        if (schemes != null && schemes.contains(scheme)) {
            return handOut(uri);
        }
        return refuse(url);
    }

    private static boolean startsWithAny(String url, Set<String> prefixes) {
        if (url == null || prefixes == null) {
            return false;
        }
        String lower = url.toLowerCase(Locale.ROOT);
        for (String prefix : prefixes) {
            if (prefix != null && !prefix.isEmpty() && lower.startsWith(prefix.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    private static boolean hostAllowed(String host, Set<String> hosts) {
        if (hosts == null) {
            return true;
        }
        if (host == null) {
            return false;
        }
        for (String allowed : hosts) {
            if (host.equalsIgnoreCase(allowed) || host.toLowerCase(Locale.ROOT).endsWith("." + allowed.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    private boolean handOut(Uri uri) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            requireContext().startActivity(intent);
        } catch (Exception e) {
            Log.w(TAG, "no app for " + uri, e);
        }
        return true;
    }

    private boolean refuse(String url) {
        Log.w(TAG, "url not in white list: " + url);
        if (knbWebCompat.webClientListener != null) {
            knbWebCompat.webClientListener.onReceivedError(WebViewClient.ERROR_UNSUPPORTED_SCHEME, "url not in white list", url);
        }
        return true;
    }

    private class Client extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            if (knbWebCompat.webClientListener != null && knbWebCompat.webClientListener.shouldOverrideUrlLoading(url)) {
                return true;
            }
            return handOutOrRefuse(url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (knbWebCompat.webClientListener != null) {
                knbWebCompat.webClientListener.onPageStarted(url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (knbWebCompat.webClientListener != null) {
                knbWebCompat.webClientListener.onPageFinished(url);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (request.isForMainFrame() && knbWebCompat.webClientListener != null) {
                knbWebCompat.webClientListener.onReceivedError(error.getErrorCode(),
                        String.valueOf(error.getDescription()), request.getUrl().toString());
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (knbWebCompat.webClientListener != null) {
                knbWebCompat.webClientListener.onReceivedSslError(handler, error);
            }
            handler.cancel();
        }
    }

    /**
     * The object the page calls; calls arrive off the main thread and are run on it.
     */
    public class Bridge {
        @JavascriptInterface
        public void call(final String method, final String args, final String callbackId) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(method, args, callbackId);
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    private void dispatch(String method, String argsJson, String callbackId) {
        JSONObject args;
        try {
            args = argsJson == null || argsJson.isEmpty() ? new JSONObject() : new JSONObject(argsJson);
        } catch (JSONException e) {
            args = new JSONObject();
        }
        AbstractJSBPerformer performer = KNBWebManager.getPerformer();
        Delegate delegate = new Delegate(callbackId);
        if (performer == null || method == null) {
            delegate.failCallback(notSupported());
            return;
        }
        switch (method) {
            case "getLocation":
                performer.getLocation(args, (IJSHandlerDelegate<JsBridgeResult>) (IJSHandlerDelegate<?>) delegate);
                break;
            case "login":
                performer.login((IJSHandlerDelegate<e>) (IJSHandlerDelegate<?>) delegate);
                break;
            case "logout":
                performer.logout((IJSHandlerDelegate<e>) (IJSHandlerDelegate<?>) delegate);
                break;
            case "getCityInfo":
                performer.getCityInfo((IJSHandlerDelegate<c>) (IJSHandlerDelegate<?>) delegate);
                break;
            case "getUserInfo":
                performer.getUserInfo((IJSHandlerDelegate<f>) (IJSHandlerDelegate<?>) delegate);
                break;
            case "bind":
                com.dianping.titansmodel.apimodel.a bind = new com.dianping.titansmodel.apimodel.a();
                bind.args = args;
                performer.bind(bind, delegate);
                break;
            case "getFingerprint":
                com.dianping.titansmodel.apimodel.c fingerprint = new com.dianping.titansmodel.apimodel.c();
                fingerprint.args = args;
                performer.getFingerprint(fingerprint, delegate);
                break;
            case "pay":
                com.dianping.titansmodel.apimodel.e pay = new com.dianping.titansmodel.apimodel.e();
                pay.args = args;
                performer.pay(pay, delegate);
                break;
            case "share":
                com.dianping.titansmodel.apimodel.f share = new com.dianping.titansmodel.apimodel.f();
                share.args = args;
                performer.share(share, (IJSHandlerDelegate<TTShare>) (IJSHandlerDelegate<?>) delegate);
                break;
            case "uploadPhoto":
                com.dianping.titansmodel.apimodel.g photo = new com.dianping.titansmodel.apimodel.g();
                photo.args = args;
                performer.uploadPhoto(photo, delegate);
                break;
            default:
                delegate.failCallback(notSupported());
                break;
        }
    }

    private static JsBridgeResult notSupported() {
        JsBridgeResult result = new JsBridgeResult();
        result.errorCode = KNBJsErrorInfo.Error_7_Api_Not_Support.getErrorCode();
        result.errorMsg = KNBJsErrorInfo.Error_7_Api_Not_Support.getErrorMsg();
        return result;
    }

    /**
     * Answers one bridge call once, on the main thread, into the page.
     */
    private class Delegate implements IJSHandlerDelegate<Object> {
        private final String callbackId;
        private boolean answered;

        Delegate(String callbackId) {
            this.callbackId = callbackId;
        }

        @Override
        public void successCallback(Object result) {
            answer("success", result);
        }

        @Override
        public void failCallback(Object result) {
            answer("fail", result);
        }

        private void answer(final String status, final Object result) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (answered || webView == null) {
                        return;
                    }
                    answered = true;
                    JSONObject json = result instanceof JsBridgeResult ? ((JsBridgeResult) result).writeToJSON() : new JSONObject();
                    try {
                        json.put("status", status);
                    } catch (JSONException ignored) {
                    }
                    webView.evaluateJavascript("window." + BRIDGE_CALLBACK + " && window." + BRIDGE_CALLBACK + "("
                            + JSONObject.quote(callbackId) + "," + json + ")", null);
                }
            });
        }
    }
}
