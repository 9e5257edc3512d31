/*
 * Application subclass that runs process startup in two stages. attachBaseContext publishes the
 * static instance, records a monitor step and sets up launch defence inside a catch-all, then
 * either stops in safe mode or calls the onBaseContextAttached hook. onCreate likewise stops in
 * safe mode or initialises native app info, the boot manager and LaunchManager, then records the
 * end step. The safe-mode answer is computed once in the main process and cached in safeModeState.
 * It also gates registerReceiver, which returns null instead of registering while safe mode is on;
 * other processes never report safe mode.
 */
package com.ellenia.aggregator.app;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.ellenia.aggregator.config.ConfigModel;
import com.ellenia.aggregator.defend.LaunchDefendConfig;
import com.ellenia.aggregator.launch.LaunchManager;
import com.ellenia.aggregator.monitor.LaunchMonitor;
import com.meituan.android.httpdns.NetworkStateReceiver;
import com.meituan.banma.base.common.utils.ProcessUtils2;
import com.meituan.banma.launch.defend.d;
import com.meituan.banma.launch.boot.BootHost;
import com.meituan.banma.launch.boot.BootManager;
import com.meituan.banma.launch.boot.BootTiming;
import com.meituan.banma.nativecore.NCAppInfo;
import com.meituan.banma.nativecore.NativeLogger;
import com.meituan.metrics.i;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Application 入口。
 *
 * <p>attachBaseContext：启动监控 + LaunchDefender；
 * onCreate：安全模式判断后初始化 nativecore 并委托 {@link LaunchManager}。</p>
 */
public class AggregatorApplication extends Application {
    /**
     * Assigned in both attachBaseContext and onCreate so getInstance can hand out this object as
     * early as possible; it stays null until attachBaseContext runs.
     */
    public static AggregatorApplication instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    // 安全模式：-1 未判断，1 安全模式，2 非安全模式
    public int safeModeState;

    public AggregatorApplication() {
        // When PatchProxy reports a patch for this member, the call is dispatched to it and the
        // body below is skipped, here the -1 initialisation; most methods in this class open with
        // the same guard.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12477844)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12477844);
            return;
        }
        safeModeState = -1;
    }

    /**
     * 提供全局 Application Context
     *
     * @return Application
     */
    @Override
    public Context getApplicationContext() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 968052)) {
            return (Context) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 968052);
        }
        Context applicationContext = super.getApplicationContext();
        // Falls back to this Application itself when the framework returns null, so the unpatched
        // path never returns null.
        return applicationContext == null ? this : applicationContext;
    }

    @Override
    public void attachBaseContext(Context context) {
        // super runs first so the base context is attached before anything below uses it.
        super.attachBaseContext(context);
        instance = this;
        // ── 优先执行：LaunchMonitor 启动监控 ──
        LaunchMonitor.checkEnabled(context);
        LaunchMonitor.recordStep("app_create_start");
        // LaunchDefender 启动防护
        try {
            // Any Throwable from these three calls is logged and swallowed, so startup always goes
            // on to the safe-mode check.
            d.a().a(false, new com.ellenia.aggregator.defend.ActivityDefendFilter());
            i.a().a(this, new LaunchDefendConfig(context));
            i.a().j();
        } catch (Throwable e) {
            NativeLogger.error("AggregatorApplication", "LaunchDefender error:" + Log.getStackTraceString(e));
        }
        // 安全模式判断
        if (isSafeMode()) {
            // Returning here means the onBaseContextAttached hook never runs in safe mode.
            d.a("AggregatorApplication", ProcessUtils2.getCurrentProcessName() + " attachBaseContext isSafeMode");
            return;
        }
        NativeLogger.log("AggregatorApplication", ProcessUtils2.getCurrentProcessName() + " attachBaseContext ok");
        // Subclass hook; reached only outside safe mode and after the launch defence setup.
        onBaseContextAttached(context);
    }

    /**
     * 子类可重写此方法，在 baseContext 附加后执行
     */
    public void onBaseContextAttached(Context context) {

    }

    @Override
    public void onCreate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13145009)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13145009);
            return;
        }
        super.onCreate();
        instance = this;
        // 安全模式判断
        if (isSafeMode()) {
            // Returning here skips initNativeModules entirely, so none of the native, boot or
            // launch setup happens in safe mode.
            d.a("AggregatorApplication", ProcessUtils2.getCurrentProcessName() + " onCreate isSafeMode");
            return;
        }
        NativeLogger.log("AggregatorApplication", ProcessUtils2.getCurrentProcessName() + " onCreate ok");
        // 初始化核心模块
        initNativeModules();
    }

    /**
     * 初始化 nativecore 及启动流程
     */
    public void initNativeModules() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11554715)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11554715);
            return;
        }
        // These steps run in a fixed sequence, and app_create_end is recorded only after all of
        // them return; a throw from any step leaves the end step unrecorded.
        NCAppInfo.init(this, new com.meituan.banma.nativecore.c());
        BootManager.init(this, BootHost.ALL, false);
        BootManager.runTiming(BootTiming.APPLICATION_CREATE_BEFORE_AGREEMENT);
        LaunchManager.getInstance().init(this);
        LaunchMonitor.recordStep("app_create_end");
    }

    /**
     * 注册广播。
     *
     * @param receiver 广播接收器
     * @param filter   广播过滤器
     * @return 广播内容
     */
    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (PatchProxy.isSupport(new Object[]{receiver, filter}, this, changeQuickRedirect, 3640866)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{receiver, filter}, this, changeQuickRedirect, 3640866);
        }
        // In safe mode nothing is registered and null is returned, which is also what the
        // framework returns when no sticky broadcast matches.
        if (isSafeMode()) {
            d.a("AggregatorApplication", ProcessUtils2.getCurrentProcessName() + " registerReceiver isSafeMode");
            return null;
        }
        // A NetworkStateReceiver is dropped unless the client config flag fixHttpDnsLeakDegrade is
        // exactly 1; for example 0 skips registration. If reading the config throws, the error is
        // logged and the receiver is registered normally.
        try {
            // httpdns：降级开关未打开时，取消 NetworkStateReceiver 的动态注册
            if (receiver instanceof NetworkStateReceiver && ConfigModel.getInstance().getClientConfig().fixHttpDnsLeakDegrade != 1) {
                NativeLogger.log("AggregatorApplication", "取消注册NetworkStateReceiver");
                return null;
            }
        } catch (Throwable e) {
            NativeLogger.error("AggregatorApplication", e);
        }
        return super.registerReceiver(receiver, filter);
    }

    private boolean isSafeMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1276266)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1276266);
        }
        // Non-main processes return false without reading or filling the cache.
        if (!ProcessUtils2.isMainProcess(this)) {
            return false;
        }
        if (safeModeState == -1) {
            // The first call in the main process stores 1 when i.a().h() is true and 2 otherwise.
            // Later calls reuse that value, so the answer stays fixed for the life of the process.
            safeModeState = i.a().h() ? 1 : 2;
        }
        return safeModeState == 1;
    }

    /**
     * Returns the static instance typed as Context; null before attachBaseContext.
     */
    public static Context getInstance() {
        return instance;
    }
}
