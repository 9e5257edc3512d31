package com.meituan.banma.jarvis;

import android.os.Handler;
import android.os.Looper;

import com.meituan.banma.base.common.log.Logger;
import com.meituan.banma.jarvis.env.EnvManager;

import java.util.Map;

/**
 * The Jarvis client's polling: prepare reads the cached data, start hands the data held to the
 * listener now and again every EnvManager timeout seconds.
 */
public class OrderChatTask {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void prepare() {
        ConfigStore.load(EnvManager.getAccessId().getRetryCount());
    }

    public static void start() {
        HANDLER.removeCallbacks(AppRunnable.INSTANCE);
        HANDLER.post(AppRunnable.INSTANCE);
    }

    /**
     * One round: the held config data goes to the listener, then the next round is scheduled.
     */
    public static void run() {
        Map<String, Object> configData = ConfigStore.getConfigData();
        JarvisListener listener = ApiConfigManager.getInstance().provider;
        if (configData != null && listener != null) {
            try {
                listener.onJarvisData(configData);
            } catch (Exception e) {
                Logger.error("OrderChatTask", e);
            }
        }
        HANDLER.removeCallbacks(AppRunnable.INSTANCE);
        HANDLER.postDelayed(AppRunnable.INSTANCE, EnvManager.getAccessId().getTimeout() * 1000L);
    }
}
