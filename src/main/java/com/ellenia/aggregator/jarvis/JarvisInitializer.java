/*
 * Sets up the Jarvis config client at startup and applies the config it pushes back. init points
 * the client at the current server outside production and installs settings that read the polling
 * interval and cache hours from DataBoard. It also supplies app version, OS and user id as request
 * data, registers JarvisCallback, and then starts polling. Each push comes through JarvisCallback
 * into handleJarvisData, which saves changed polling values, forwards the data to MMPManager,
 * copies the scene config and reports a success metric. The DataBoard keys
 * jarvis_polling_time_seconds and jarvis_file_cache_time_hours are shared between init and
 * syncPollingConfig.
 */
package com.ellenia.aggregator.jarvis;

import android.app.Application;
import android.os.Build;
import android.util.Log;

import com.ellenia.aggregator.app.AppInfo;
import com.ellenia.aggregator.env.EnvManager;
import com.ellenia.aggregator.mmp.MMPManager;
import com.ellenia.aggregator.monitor.CustomMonitor;
import com.ellenia.aggregator.utils.AppLogger;
import com.meituan.banma.databoard.DataBoard;
import com.meituan.banma.jarvis.ApiConfigManager;
import com.meituan.banma.jarvis.ConfigStore;
import com.meituan.banma.jarvis.api.ApiServiceFactory;
import com.meituan.banma.jarvis.env.EnvProvider;
import com.meituan.banma.jarvis.env.EnvSettings;
import com.meituan.banma.jarvis.env.Environment2;
import com.meituan.banma.jarvis.utils.JarvisUtils;
import com.meituan.banma.nativecore.NativeLogger;
import com.meituan.banma.nativecore.NativeSceneConfig;

import java.util.HashMap;
import java.util.Map;

public class JarvisInitializer {

    public static void init(Application application) {
        // 非线上环境（如存储的 sp_app_cur_env）时，配置也从该环境的服务器获取
        if (!EnvManager.getInstance().isProd()) {
            ApiServiceFactory.serverUrl = AppInfo.getServerUrl();
        }
        // getEnv always returns ENV_RELEASE, even when the non-production branch above has changed
        // serverUrl.
        ApiConfigManager.getInstance().setEnvironment(getEnv());
        // These getters read DataBoard on each call, defaulting to 180 seconds and 3 hours. They
        // therefore see values saved later by syncPollingConfig until that method swaps in fixed
        // settings.
        ApiConfigManager.getInstance().setEnvSettings(new EnvSettings() {
            @Override
            public long getTimeout() {
                return DataBoard.getInstance().getLong("jarvis_polling_time_seconds", 180L);
            }

            @Override
            public int getRetryCount() {
                return DataBoard.getInstance().getInt("jarvis_file_cache_time_hours", 3);
            }
        });
        ApiConfigManager.getInstance().init(application, new EnvProvider() {
            @Override
            public Map<String, Object> getConfigData() {
                // A new map is built on each call, so the current AppInfo values are read every
                // time.
                return new HashMap<String, Object>() {
                    {
                        put("appVersion", AppInfo.versionName);
                        put("osType", 1);
                        put("osVersion", Build.VERSION.RELEASE);
                        put("userId", AppInfo.getUserId());
                    }
                };
            }

            @Override
            public int getAccessId() {
                return 17;
            }
        }, JarvisCallback.INSTANCE);
        // start() comes last, after the environment, settings, provider and callback are all in
        // place.
        ApiConfigManager.getInstance().start();
    }

    private static Environment2 getEnv() {
        return Environment2.ENV_RELEASE;
    }

    /**
     * The two sync helpers catch their own exceptions, so a failure in them still lets the later
     * steps and the success metric run. An exception from MMPManager would skip everything after
     * it.
     */
    private static void handleSyncData(Map<String, Object> data) {
        syncPollingConfig(data);
        MMPManager.sendJarvisDowngradeChanged(data);
        syncSceneConfig(data);
        CustomMonitor.getInstance().sendMetric("aggregatorJarvisPageSuccess");
    }

    private static void syncPollingConfig(Map<String, Object> data) {
        try {
            // 轮询时间
            long pollingTimeInSeconds = DataBoard.getInstance().getLong("jarvis_polling_time_seconds", 180L);
            boolean configChanged = false;
            boolean pollingTimeChanged = false;
            // Example: if 180 is stored and the push has syncPollingTime 300, the values differ,
            // so 300 is saved, both flags are set, the settings are replaced and polling restarts.
            // A missing or non-numeric value leaves the stored one untouched.
            Object o = data.get("syncPollingTime");
            if (o instanceof Number && pollingTimeInSeconds != ((Number) o).longValue()) {
                pollingTimeInSeconds = ((Number) o).longValue();
                DataBoard.getInstance().putLocal("jarvis_polling_time_seconds", Long.valueOf(pollingTimeInSeconds));
                pollingTimeChanged = true;
                configChanged = true;
            }
            int fileCacheTimeInHours = DataBoard.getInstance().getInt("jarvis_file_cache_time_hours", 3);
            o = data.get("fileCacheTime");
            // A changed cache value, for example 3 to 6, sets only configChanged, so the settings
            // are replaced without restarting polling.
            if (o instanceof Number && fileCacheTimeInHours != ((Number) o).intValue()) {
                fileCacheTimeInHours = ((Number) o).intValue();
                DataBoard.getInstance().putLocal("jarvis_file_cache_time_hours", Integer.valueOf(fileCacheTimeInHours));
                configChanged = true;
            }
            if (configChanged) {
                // Copied into finals for the anonymous class. From here on the settings return
                // these fixed values instead of reading DataBoard.
                final long timeout = pollingTimeInSeconds;
                final int retryCount = fileCacheTimeInHours;
                ApiConfigManager.getInstance().setEnvSettings(new EnvSettings() {
                    @Override
                    public long getTimeout() {
                        return timeout;
                    }

                    @Override
                    public int getRetryCount() {
                        return retryCount;
                    }
                });
            }
            // 轮询时间变化后重新开始轮询
            if (pollingTimeChanged) {
                ApiConfigManager.getInstance().start();
            }
        } catch (Exception e) {
            // Any exception in the sync is reported as a metric carrying its stack trace and then
            // logged, not rethrown.
            CustomMonitor.getInstance().sendMetricWithParams("aggregatorJarvisPageError", new HashMap<String, Object>() {
                {
                    put("error", Log.getStackTraceString(e));
                }
            });
            AppLogger.error("JarvisInit", e);
        }
    }

    private static void syncSceneConfig(Map<String, Object> data) {
        try {
            // 将Jarvis下发的场景配置数据同步保存一份
            NativeSceneConfig.save("scene_client_config", JarvisUtils.getField(ConfigStore.getData(), "configData"));
        } catch (Exception e) {
            // Failures are only logged, so the success metric in handleSyncData still runs.
            NativeLogger.log("NCConfig", "handleJarvisAsSceneConfig fail! e=" + e);
        }
    }

    /**
     * Entry point for JarvisCallback; the raw Map from the listener is passed on unchecked as
     * Map<String, Object>.
     */
    public static void handleJarvisData(Map data) {
        handleSyncData(data);
    }
}
