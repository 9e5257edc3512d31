/*
 * Reports web page load events. reportLoadStart records the entry address and resets the per-page
 * error count. Each later load or SSL error raises that count and is reported only while the count
 * stays within maxErrorCount. Every report carries the address without its query, with colons
 * replaced by underscores, and the query on its own. Error reports also say whether the failing
 * address is the entry address. Because the constructor leaves entryUrl empty, reportLoadStart
 * must run first for entry fields to appear in error reports.
 */
package com.ellenia.aggregator.web.utils;

import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;

import com.meituan.banma.nativecore.NativeLogger;
import com.meituan.banma.nativecore.ReportHelper;
import com.sankuai.meituan.android.knb.util.UriUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 此类用于网页加载监控
 */
public class WebLoadMonitor {

    /**
     * Static, so the limit is shared by every instance; with 5, errors one to five of a session
     * are reported and later ones are only logged.
     */
    public static int maxErrorCount = 5; // 每页最多报错次数，超过则忽略

    public String entryUrl; // 第一次打开页面的地址，即入口地址
    public int errorCount; // 报错次数

    public WebLoadMonitor() {
        entryUrl = "";
        errorCount = 0;
    }

    public void reportLoadStart(String pageUrl) {
        try {
            entryUrl = pageUrl;
            errorCount = 0;
            HashMap<String, String> map = new HashMap<>();
            putUrlInfo(map, pageUrl);
            ReportHelper.report("loadUrlStart", map);
        } catch (Exception e) {
            NativeLogger.log("H5Monitor", "reportLoadUrlStart fail, e=" + e);
        }
    }

    public void reportLoadError(int errorCode, String pageUrl) {
        try {
            // The count rises before the check, so dropped errors keep counting until the next
            // reportLoadStart resets it.
            errorCount++;
            if (errorCount > maxErrorCount) {
                NativeLogger.log("H5Monitor", "单页面报错超上限, errorCode=" + errorCode + ", url=" + pageUrl);
                return;
            }
            Map<String, String> map = new HashMap<>();
            // errorType "1" marks a page load error; SSL errors use "2" below.
            map.put("errorType", "1");
            map.put("errorCode", String.valueOf(errorCode));
            putUrlInfo(map, pageUrl);
            putEntryInfo(map, pageUrl);
            ReportHelper.report("loadUrlError", map);
        } catch (Exception e) {
            NativeLogger.log("H5Monitor", "reportLoadUrlError fail, e=" + e);
        }
    }

    public void reportSslError(SslError sslError) {
        try {
            // A null sslError is reported with code 0 and an empty address, and an empty address
            // makes both helpers add no URL fields.
            String url = "";
            int errorCode = 0;
            if (sslError != null) {
                url = sslError.getUrl();
                errorCode = sslError.getPrimaryError();
            }
            errorCount++;
            if (errorCount > maxErrorCount) {
                NativeLogger.log("H5Monitor", "单页面报错超上限, sslErrorCode=" + errorCode + ", url=" + url);
                return;
            }
            Map<String, String> map = new HashMap<>();
            map.put("errorType", "2");
            map.put("errorCode", String.valueOf(errorCode));
            putUrlInfo(map, url);
            putEntryInfo(map, url);
            ReportHelper.report("loadUrlError", map);
        } catch (Exception e) {
            NativeLogger.log("H5Monitor", "reportReceivedSslError fail, e=" + e);
        }
    }

    private void putUrlInfo(Map<String, String> map, String pageUrl) {
        if (map == null || TextUtils.isEmpty(pageUrl)) {
            return;
        }
        Uri uri = Uri.parse(pageUrl);
        // The string from UriUtil.clearQueryAndFragment gets every colon turned into an
        // underscore. The raw query goes under urlQuery and is null when the address has none.
        String url = UriUtil.clearQueryAndFragment(uri).replaceAll(":", "_");
        map.put("url", url);
        map.put("urlQuery", uri.getQuery());
    }

    private void putEntryInfo(Map<String, String> map, String pageUrl) {
        if (map == null || TextUtils.isEmpty(entryUrl) || TextUtils.isEmpty(pageUrl)) {
            return;
        }
        // This is an exact string match, so the entry page reloaded with a different query counts
        // as an indirect error.
        if (TextUtils.equals(entryUrl, pageUrl)) {
            map.put("entryError", "1"); // 直接报错
        } else {
            map.put("entryError", "0"); // 间接报错
            Uri entryUri = Uri.parse(entryUrl);
            // This local shadows the field, which keeps the unmodified entry address.
            String entryUrl = UriUtil.clearQueryAndFragment(entryUri).replaceAll(":", "_");
            map.put("entryUrl", entryUrl);
            map.put("entryUrlQuery", entryUri.getQuery());
        }
    }

}
