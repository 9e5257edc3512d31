/*
 * Holds one process-wide IDownloadManager. config builds a DownloadManagerImpl from a
 * DownloadConfiguration on its first successful call, and get hands out that instance afterwards.
 * config must run before get, which throws otherwise, and later config calls are ignored.
 */
package com.sankuai.meituan.retrofit2.downloader;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DownloadManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static IDownloadManager sDownloadManager;
    /**
     * volatile so that needConfig can read the flag without taking the class lock.
     */
    public static volatile boolean sNeedConfig = true;

    public static synchronized void config(DownloadConfiguration configuration) {
        if (PatchProxy.isSupport(new Object[]{configuration}, null, changeQuickRedirect, 2997717)) {
            PatchProxy.accessDispatch(new Object[]{configuration}, null, changeQuickRedirect, 2997717);
            return ;
        }
        // Only the first successful call takes effect; any later configuration, even a different
        // one, is dropped without notice.
        if (!sNeedConfig) {
            return;
        }
        if (configuration == null) {
            throw new NullPointerException("configuration == null");
        }

        Context appContext = configuration.getAppContext();
        // The call factory is wrapped in RetrofitDownloaderImpl; the other settings are passed to
        // DownloadManagerImpl as they are.
        sDownloadManager = new DownloadManagerImpl(appContext, new RetrofitDownloaderImpl(configuration.getCallFactory()),
                configuration.getGlobalNetworkType(), configuration.getLogListener(), configuration.getReportListener());
        // Cleared only after the manager is built, so an exception above leaves config callable
        // again.
        sNeedConfig = false;
    }

    public static IDownloadManager get() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 4212551)) {
            return (IDownloadManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 4212551);
        }
        // The null check takes the same class lock that config holds while assigning the instance.
        synchronized (DownloadManager.class) {
            if (sDownloadManager == null) {
                throw new NullPointerException("宿主需要调用config()执行装配任务！");
            }
        }
        return sDownloadManager;
    }

    public static boolean needConfig() {
        return sNeedConfig;
    }
}
