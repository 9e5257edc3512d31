/*
 * Holds the settings a download manager is set up with: the application context, the default
 * network condition for automatic downloads, the factory that creates raw HTTP calls, a log
 * listener and a report listener. Builder starts from defaults (GLOBAL_OFF and
 * DEFAULT_LOG_LISTENER), lets its setters override them and copies every field into a new instance
 * in build(). DownloadManager.config reads the result through the getters.
 */
package com.sankuai.meituan.retrofit2.downloader;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.android.singleton.PageViewBinder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.LogUtils;
import com.sankuai.meituan.retrofit2.raw.RawCall;

public class DownloadConfiguration {

    public static ChangeQuickRedirect changeQuickRedirect;

    //global application
    public NetworkType globalNetworkType;
    /**
     * When filled in by Builder.build this is not null: it is either the factory that was set or
     * the 'defaultokhttp' one, and build throws otherwise.
     */
    public RawCall.Factory callFactory;
    public LogUtils.LogListener logListener;
    public Context appContext;
    public ReportListener reportListener;

    /**
     * Prefixes each message with '[MtDownloader]' and prints it to standard output; Builder uses
     * it until setLogListener replaces it.
     */
    public static final LogUtils.LogListener DEFAULT_LOG_LISTENER = new LogUtils.LogListener() {
        @Override
        public void out(String logStr) {
            System.out.println("[MtDownloader]" + logStr);
        }
    };

    public Context getAppContext() {
        return appContext;
    }

    public NetworkType getGlobalNetworkType() {
        return globalNetworkType;
    }

    public RawCall.Factory getCallFactory() {
        return callFactory;
    }

    public LogUtils.LogListener getLogListener() {
        return logListener;
    }

    public ReportListener getReportListener() {
        return reportListener;
    }

    public static class Builder {

        public static ChangeQuickRedirect changeQuickRedirect;

        public NetworkType globalNetworkType;
        public RawCall.Factory callFactory;
        public Context appContext;
        public LogUtils.LogListener logListener;
        public ReportListener reportListener;
        
        public Builder(@NonNull Context context) {
            if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 1118673)) {
                PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 1118673);
                return ;
            }
            //add default config
            globalNetworkType = NetworkType.GLOBAL_OFF;
            logListener = DEFAULT_LOG_LISTENER;
            this.appContext = context;
        }

        /**
         * 设置默认的自动下载条件，默认关闭
         */
        public Builder setGlobalNetworkType(NetworkType globalNetworkType) {
            if (PatchProxy.isSupport(new Object[]{globalNetworkType}, this, changeQuickRedirect, 1303894)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{globalNetworkType}, this, changeQuickRedirect, 1303894);
            }
            // A null argument is ignored and keeps the current value, so the GLOBAL_OFF default
            // cannot be cleared this way.
            if (globalNetworkType != null) {
                this.globalNetworkType = globalNetworkType;
            }
            return this;
        }


        /**
         * 自定义下载请求类的callFactory
         * 选填，默认采用"defaultokhttp"对应的实现
         */
        public Builder setCallFactory(RawCall.Factory callFactory) {
            if (PatchProxy.isSupport(new Object[]{callFactory}, this, changeQuickRedirect, 8648311)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{callFactory}, this, changeQuickRedirect, 8648311);
            }
            // Null is ignored; if no factory is ever set, build() resolves one.
            if (callFactory != null) {
                this.callFactory = callFactory;
            }
            return this;
        }


        /**
         * 打印日志接口
         */

        public Builder setLogListener(LogUtils.LogListener logListener) {
            // Unlike the setters above, this accepts null, so the built configuration can carry no
            // listener; BreakPointFileWorker.log skips a null listener.
            this.logListener = logListener;
            return this;

        }

        /**
         * May stay null; Builder sets no default report listener.
         */
        public Builder setReportListener(ReportListener reportListener) {
            this.reportListener = reportListener;
            return this;
        }

        public DownloadConfiguration build() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1109050)) {
                return (DownloadConfiguration) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1109050);
            }

            DownloadConfiguration configuration = new DownloadConfiguration();
            configuration.appContext = appContext;
            configuration.globalNetworkType = globalNetworkType;
            // The resolved factory is written back to the Builder field, so a second build()
            // reuses it instead of looking it up again.
            if (callFactory == null) {
                callFactory = PageViewBinder.create("defaultokhttp");
            }
            // If the 'defaultokhttp' lookup yields nothing, build fails here rather than producing
            // a configuration without a call factory.
            if (callFactory == null) {
                throw new NullPointerException("callFactory==null");
            }
            configuration.callFactory = callFactory;
            configuration.logListener = logListener;
            configuration.reportListener = reportListener;

            return configuration;
        }
    }
}
