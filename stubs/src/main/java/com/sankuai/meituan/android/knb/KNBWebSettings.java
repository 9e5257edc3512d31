/*
 * Stand-in for the web container's page settings: the look (TitansUIManager), whether the title bar shows,
 * and the URL to load, handed to the container that owns them.
 */
package com.sankuai.meituan.android.knb;

import com.dianping.titans.ui.TitansUIManager;

public class KNBWebSettings {
    interface Host {
        void onTitleBarVisibility(boolean visible);

        void onLoadUrl(String url);
    }

    public TitansUIManager uiManager;
    public boolean titleBarVisible = true;
    public String loadUrl;
    private final Host host;

    KNBWebSettings(Host host) {
        this.host = host;
    }

    public void setUIManager(TitansUIManager uiManager) {
        this.uiManager = uiManager;
    }

    public void visibleTitleBar() {
        titleBarVisible = true;
        host.onTitleBarVisibility(true);
    }

    public void invisibleTitleBar() {
        titleBarVisible = false;
        host.onTitleBarVisibility(false);
    }

    public void setLoadUrl(String url) {
        loadUrl = url;
        host.onLoadUrl(url);
    }
}
