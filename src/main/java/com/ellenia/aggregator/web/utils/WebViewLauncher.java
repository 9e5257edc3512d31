/*
 * Opens the web container activity for a URL, first initializing the WebManager singleton if it
 * reports it is not initialized. The URL and the toolbar flag travel as the extras "url" and
 * "has_toolbar". The two-argument form always shows the toolbar.
 */
package com.ellenia.aggregator.web.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.ellenia.aggregator.web.WebManager;
import com.ellenia.aggregator.web.activity.KNBWebViewActivity;
import com.meituan.banma.nativecore.NativeLogger;

/**
 * Des: 打开网页容器，未初始化时先初始化 {@link WebManager}
 */
public class WebViewLauncher {

    public static void openUrl(@NonNull Context context, String url) {
        openUrl(context, url, true);
    }

    public static void openUrl(@NonNull Context context, String url, boolean hasToolbar) {
        if (!WebManager.getInstance().isInitialized()) {
            NativeLogger.log("KNBUtil", "knb没有初始化");
            WebManager.getInstance().init(context);
        }
        Intent intent = new Intent(context, KNBWebViewActivity.class);
        // Needed when context is not an activity, such as an application context, where starting
        // an activity without a new task fails.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("has_toolbar", hasToolbar);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

}
