/*
 * Process-wide crash reporter entry point: getInstance lazily creates the single instance, init
 * wires it to a CrashConfig and starts the reporting pieces, and the static helpers forward
 * exceptions and container lookups to the crash statistics and container managers. init must run
 * before registerListener, because the native CrashHandler that receives listeners is created only
 * there and kept in a static field. getConfig falls back to a default config when init has not
 * supplied one.
 */
package com.meituan.crashreporter;

import android.content.Context;

import com.meituan.android.common.metricx.utils.p;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.snare.k;
import com.sankuai.common.utils.ProcessUtils;

public class CrashReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static CrashReporter instance = null;
    public CrashConfig config;
    public static CrashHandler nativeHandler;
    public Context appContext;
    public static CrashReportHandler reporter;
    public static boolean inited = false;
    public static volatile boolean is64Bit;

    public static CrashHandler getNativeHandler() {
        return nativeHandler;
    }

    public CrashReporter init(Context context, CrashConfig appInfo) {
        if (PatchProxy.isSupport(new Object[]{context, appInfo}, this, changeQuickRedirect, 3771221)) {
            return (CrashReporter) PatchProxy.accessDispatch(new Object[]{context, appInfo}, this, changeQuickRedirect, 3771221);
        }
        // Only the first init takes effect: once appContext is set, later calls return at once and
        // ignore their context and config.
        if (this.appContext != null) {
            return this;
        }
        is64Bit = ProcessUtils.is64Bit();
        com.meituan.android.common.metricx.c.a_4 = appInfo;
        com.meituan.android.common.metricx.helpers.c.a().a(context);
        // Keeping the application context rather than the caller's avoids holding a shorter-lived
        // context such as an Activity.
        this.appContext = context.getApplicationContext();
        this.config = appInfo;
        // Created after config is assigned because the handler is given the stored config;
        // registerListener depends on this field being set.
        nativeHandler = new CrashHandler(this.appContext, this.config);
        if (appInfo.isCrashReportEnabled()) {
            //init crash statistic report manager
            com.meituan.crashreporter.crash.CrashStatisticsManager.getInstance().init(context);
            p.b("Metrics.CrashReporter", "start CrashStatisticsManager");
        }

        // The native-crash flag chooses between RegularReporter.startReportRegular and the
        // k.a().f() call; exactly one of them runs per init.
        if (appInfo.isNativeCrashEnabled()) {
            //init native report regular
            RegularReporter.getInstance().startReportRegular();
            p.b("Metrics.CrashReporter", "startReportRegular");
        } else{
            k.a().f();
        }
        return this;
    }


    public CrashConfig getConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6641161)) {
            return (CrashConfig) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6641161);
        }
        // Without a prior init, a default subclass with empty app id and channel is created once
        // and cached; a later init still replaces it, because init checks appContext, not config.
        if (this.config == null) {
            this.config = new CrashConfig() {
                @Override
                public String getLegacyAppId() {
                    return "";
                }

                @Override
                public String getLegacyChannel() {
                    return "";
                }
            };
        }
        return this.config;
    }

    public static CrashReporter getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 10201410)) {
            return (CrashReporter) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 10201410);
        }
        // Checked again inside the class lock so two threads racing here create only one instance.
        if (instance == null) {
            synchronized (CrashReporter.class) {
                if (instance == null) {
                    instance = new CrashReporter();
                }
            }
        }
        return instance;
    }

    public void registerListener(CrashListener crashListener) {
        if (PatchProxy.isSupport(new Object[]{crashListener}, this, changeQuickRedirect, 8011589)) {
            PatchProxy.accessDispatch(new Object[]{crashListener}, this, changeQuickRedirect, 8011589);
        } else {
            nativeHandler.addCrashListener(crashListener);
        }
    }


    /**
     * Both reportException overloads end in the same CrashStatisticsManager call with the
     * throwable, tag and silence flag.
     */
    public static void reportException(Throwable throwable, int category, String tag, boolean silence) {
        if (PatchProxy.isSupport(new Object[]{throwable, new Integer(category), tag, new Byte(silence ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 14755810)) {
            PatchProxy.accessDispatch(new Object[]{throwable, new Integer(category), tag, new Byte(silence ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 14755810);
        } else {
            com.meituan.crashreporter.crash.CrashStatisticsManager.getInstance().reportException(throwable, tag, silence);
        }
    }


    public static void reportException(Throwable throwable, String tag, boolean silence) {

        if (PatchProxy.isSupport(new Object[]{throwable, tag, new Byte(silence ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 2120718)) {
            PatchProxy.accessDispatch(new Object[]{throwable, tag, new Byte(silence ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 2120718);
        } else {
            com.meituan.crashreporter.crash.CrashStatisticsManager.getInstance().reportException(throwable, tag, silence);
        }
    }

    public static com.meituan.crashreporter.container.CrashContainer getContainer(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, null, changeQuickRedirect, 8925715)) {
            return (com.meituan.crashreporter.container.CrashContainer) PatchProxy.accessDispatch(new Object[]{tag}, null, changeQuickRedirect, 8925715);
        }
        // Lookup is delegated entirely to CrashContainerManager by tag.
        return com.meituan.crashreporter.container.CrashContainerManager.getInstance().getContainer(tag);
    }

    public static CrashReportHandler getReporter() {
        return reporter;
    }
}
