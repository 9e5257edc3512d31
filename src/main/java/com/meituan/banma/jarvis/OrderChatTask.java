package com.meituan.banma.jarvis;

import android.os.Handler;
import android.os.Looper;

import com.meituan.banma.base.common.log.Logger;
import com.meituan.banma.jarvis.api.ApiServiceFactory;
import com.meituan.banma.jarvis.api.JarvisApiService;
import com.meituan.banma.jarvis.bean.JarvisDataBean;
import com.meituan.banma.jarvis.env.EnvManager;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Callback;
import com.sankuai.meituan.retrofit2.Response;

import java.util.Map;

/**
 * The Jarvis client's polling: prepare reads the cached data, start fetches the config now and again
 * every EnvManager timeout seconds; each answer is stored and handed to the listener on the main thread.
 */
public class OrderChatTask {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static JarvisApiService apiService;

    public static void prepare() {
        ConfigStore.load(EnvManager.getInstance().getRetryCount());
    }

    public static void start() {
        HANDLER.removeCallbacks(AppRunnable.INSTANCE);
        HANDLER.post(AppRunnable.INSTANCE);
    }

    /**
     * One round: the config is fetched, then the next round is scheduled.
     */
    public static void run() {
        try {
            fetch();
        } catch (Exception e) {
            Logger.error("OrderChatTask", e);
        }
        HANDLER.removeCallbacks(AppRunnable.INSTANCE);
        HANDLER.postDelayed(AppRunnable.INSTANCE, EnvManager.getInstance().getTimeout() * 1000L);
    }

    private static void fetch() {
        if (apiService == null) {
            apiService = ApiServiceFactory.createApiService();
        }
        EnvManager env = EnvManager.getInstance();
        apiService.fetchConfig(env.getAccessId(), env.getConfigData()).enqueue(new Callback<JarvisDataBean>() {
            @Override
            public void onResponse(Call<JarvisDataBean> call, Response<JarvisDataBean> response) {
                final JarvisDataBean bean = response.body();
                if (!response.isSuccessful() || bean == null || bean.configData == null) {
                    Logger.error("OrderChatTask", "no config: " + response.code());
                    return;
                }
                ConfigStore.setData(bean);
                HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        handOn(bean.configData);
                    }
                });
            }

            @Override
            public void onFailure(Call<JarvisDataBean> call, Throwable t) {
                Logger.error("OrderChatTask", "fetch error: " + t);
            }
        });
    }

    private static void handOn(Map<String, Object> configData) {
        JarvisListener listener = ApiConfigManager.getInstance().provider;
        if (listener != null) {
            try {
                listener.onJarvisData(configData);
            } catch (Exception e) {
                Logger.error("OrderChatTask", e);
            }
        }
    }
}
