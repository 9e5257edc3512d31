/*
 * Holds the current TTE config string in one static field shared by all readers. initTteConfig
 * seeds it from the value stored under qy.net.tteConfig, posts TTEConfigRefresher for a second
 * fetch after 5 seconds and fetches once right away. Each successful fetch replaces the field with
 * TTEInfo.toString() and writes it back under the same key, so the next start begins from the last
 * fetched value. Failures leave the field as it was.
 */
package com.ellenia.aggregator.tte;

import android.content.Context;

import com.ellenia.aggregator.app.AppInfo;
import com.ellenia.aggregator.monitor.CustomMonitor;
import com.ellenia.aggregator.net.api.APIService;
import com.ellenia.aggregator.net.api.ServiceFactory;
import com.ellenia.aggregator.net.base.BaseSubscriber;
import com.ellenia.aggregator.net.bean.TTEInfo;
import com.ellenia.aggregator.utils.AppLogger;
import com.ellenia.aggregator.utils.SystemUtils;
import com.meituan.msi.MsiEventBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.tte.y;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TTEConfigManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until initTteConfig reads a stored value or a fetch succeeds; getTteConfig and
     * getCachedTteConfig both return it.
     */
    public static String tteConfig;

    /**
     * Returns its argument, so a caller can use the new value directly.
     */
    public static String setTteConfig(String tteConfig) {
        TTEConfigManager.tteConfig = tteConfig;
        return tteConfig;
    }

    public static String getTteConfig() {
        return tteConfig;
    }

    /**
     * 初始化TTE，读取已保存的配置并拉取最新配置
     */
    public static void initTteConfig(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 7533407)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 7533407);
            return;
        }

        y.a(context, 10000L);

        // Read before any fetch so readers have the last saved config while the network request is
        // pending.
        tteConfig = MsiEventBridge.getStoredValue("qy.net.tteConfig");
        // 5 秒后再拉取一次配置
        SystemUtils.getMainHandler().postDelayed(TTEConfigRefresher.INSTANCE, 5000);

        // Together with the delayed run, each init call issues two requests.
        fetchTteConfig();
    }

    /**
     * 拉取tte配置
     */
    public static void fetchTteConfig() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 15914061)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 15914061);
            return;
        }

        // The request runs on the io scheduler and the subscriber's callbacks run on the main
        // thread, so the writes in onSuccess happen there.
        ServiceFactory.getInstance().getService(APIService.class)
                .getTTEConfig(AppInfo.getToken())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<TTEInfo>() {
                    @Override
                    protected void onSuccess(TTEInfo tteInfo) {
                        // A null tteInfo keeps the old config and saves nothing, yet the success
                        // metric below is still sent.
                        if (tteInfo != null) {
                            TTEConfigManager.setTteConfig(tteInfo.toString());
                            MsiEventBridge.setStoredValue("qy.net.tteConfig", TTEConfigManager.getTteConfig());
                            AppLogger.log("TTEConfigManager", "TTE配置获取成功：" + TTEConfigManager.getTteConfig());
                        }
                        CustomMonitor.getInstance().sendMetric("aggregatorTTEPageSuccess");
                    }

                    @Override
                    public void onFailure(boolean b, int i, String s) {
                        AppLogger.log("TTEConfigManager", "TTE配置获取失败：" + i + "," + s);
                        // The parameter map is an anonymous HashMap subclass holding only the
                        // error message; the status code i is only logged.
                        CustomMonitor.getInstance().sendMetricWithParams("aggregatorTTEPageError", new HashMap<String, Object>() {{
                            put("error", s);
                        }});
                    }
                });

    }


    public static String getCachedTteConfig() {
        return tteConfig;
    }
}
