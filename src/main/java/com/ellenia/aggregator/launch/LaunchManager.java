/*
 * Runs app start-up through one shared instance. init stores the Application and sets up logging,
 * the data board, boot crash recovery and thread management. It then reads the launch-task degrade
 * flag, loads the agreement, and continues into launchAfterAgreement only if the agreement was
 * accepted. launchAfterAgreement initializes SDKs in a fixed order, with one block that runs only
 * in the main process, and ends by scheduling the DELAY_LOAD boot timing and setting initialized.
 * The Runnable and listener classes in this package reach the private steps through the public
 * static bridges at the bottom. Each method first checks PatchProxy with changeQuickRedirect; when
 * it reports support, the call goes to PatchProxy.accessDispatch and the method's own body is
 * skipped.
 */
package com.ellenia.aggregator.launch;

import android.app.Activity;
import android.app.Application;
import android.support.annotation.UiThread;
import android.text.TextUtils;
import android.util.Log;

import com.ellenia.aggregator.agreement.AgreementInstrumentation;
import com.ellenia.aggregator.agreement.AgreementManager;
import com.ellenia.aggregator.app.AppInfo;
import com.ellenia.aggregator.app.AppState;
import com.ellenia.aggregator.badge.BadgeInfoProvider;
import com.ellenia.aggregator.config.ConfigModel;
import com.ellenia.aggregator.jarvis.JarvisInitializer;
import com.ellenia.aggregator.location.ContinueLocator;
import com.ellenia.aggregator.login.EPassportConfigManager;
import com.ellenia.aggregator.lx.StatisticsEnvironment;
import com.ellenia.aggregator.metricx.AggregatorMetricsConfig;
import com.ellenia.aggregator.metricx.BabelMetricsConfig;
import com.ellenia.aggregator.metricx.CrashCountMonitor;
import com.ellenia.aggregator.metricx.CrashMetricsConfig;
import com.ellenia.aggregator.metricx.CrashReporterConfig;
import com.ellenia.aggregator.mmp.MMPManager;
import com.ellenia.aggregator.mmp.MmpEnvInfo;
import com.ellenia.aggregator.monitor.ForegroundMonitor;
import com.ellenia.aggregator.monitor.MonitorReporter;
import com.ellenia.aggregator.monitor.UpdateMonitor;
import com.ellenia.aggregator.msi.MsiManager;
import com.ellenia.aggregator.net.AppNetConfig;
import com.ellenia.aggregator.pay.PayManager;
import com.ellenia.aggregator.privacy.PrivacyInitializer;
import com.ellenia.aggregator.push.PushManager;
import com.ellenia.aggregator.tte.TTEConfigManager;
import com.ellenia.aggregator.tts.TTSInitManager;
import com.ellenia.aggregator.tts.TTSPlayManager;
import com.ellenia.aggregator.update.UpdateModel;
import com.ellenia.aggregator.utils.AppLogger;
import com.ellenia.aggregator.utils.NotificationUtils;
import com.ellenia.aggregator.utils.SharedPrefsUtils;
import com.ellenia.aggregator.utils.SystemUtils;
import com.ellenia.aggregator.web.WebManager;
import com.ellenia.aggregator.yellowBar.YellowBarManager;
import com.dianping.nvnetwork.NVGlobal;
import com.meituan.android.common.mtguard.MTGuard;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.unionid.oneid.util.AppUtil;
import com.meituan.android.httpdns.w;
import com.meituan.banma.launch.boot.BootManager;
import com.meituan.banma.launch.boot.BootTiming;
import com.meituan.banma.nativecore.NCAppInfo;
import com.meituan.banma.nativecore.NCThreadManager;
import com.meituan.mmp.main.MMPEnvHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.meituan.arbiter.hook.ArbiterHook;
import com.sankuai.meituan.kernel.net.impl.INetFactoryImpl;
import com.sankuai.meituan.retrofit2.Retrofit;

import java.util.HashMap;
import java.util.concurrent.Executor;

/**
 * 统一启动管理器：管理App启动阶段的初始化任务
 */
public class LaunchManager {

    public static final String EMPTY_STRING = "";

    /**
     * Redirect handle passed to every PatchProxy check in this class; SingletonHolder declares its
     * own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set by init and read by every later step, so it stays null, and the steps that use it have
     * no Application, until init has run.
     */
    public Application application;

    /**
     * Becomes true only as the last statement of launchAfterAgreement. It is volatile, so a write
     * on the UI thread is visible to readers on other threads. If any earlier step throws, it
     * stays false and both entry points would run their steps again.
     */
    public volatile boolean initialized;

    /**
     * Starts true in the constructor and is replaced in init from the client config. A
     * launchTaskV3Degrade of 0 keeps it true; any other value, for example 1, makes it false.
     */
    public boolean launchTaskEnabled;

    public LaunchManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 886977)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 886977);
            return;
        }
        this.initialized = false;
        this.launchTaskEnabled = true;
    }

    /**
     * Returns the instance held by SingletonHolder unless PatchProxy redirects the call.
     */
    public static LaunchManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 12927639)) {
            return (LaunchManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 12927639);
        }
        return SingletonHolder.getInstance();
    }

    /**
     * True only when config enables launch tasks and BootRecovery does not report a degraded boot.
     * For example, launchTaskV3Degrade 0 with no boot degrade gives true; either condition failing
     * gives false. When it is false, launchAfterAgreement sets up TTS, MSC config, web and pay
     * inline.
     */
    public boolean isLaunchTaskAllowed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9210810)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9210810)).booleanValue();
        }
        return this.launchTaskEnabled && !BootRecovery.isBootDegraded();
    }

    @UiThread
    public void init(Application application) {
        if (PatchProxy.isSupport(new Object[]{application}, this, changeQuickRedirect, 8765550)) {
            PatchProxy.accessDispatch(new Object[]{application}, this, changeQuickRedirect, 8765550);
            return;
        }
        // Only a completed launchAfterAgreement sets initialized, so repeated calls before then,
        // such as while the agreement is still pending, run these steps again.
        if (this.initialized) {
            return;
        }
        this.application = application;
        AppLogger.setDebug(false);
        com.dianping.monitor.impl.c.a(493);
        DataBoardInitTask.initDataBoard(application);
        BootRecovery.installBootCrashHandler();
        this.launchTaskEnabled = ConfigModel.getInstance().getClientConfig().launchTaskV3Degrade == 0;
        // Thread management is set up before the agreement decision, so it is in place when
        // launchAfterAgreement asks NCThreadManager for executors, whether that runs from here or
        // later.
        NCThreadManager.init(this.application);
        AgreementManager.initAgreement(application);
        // Without acceptance, only a log line is written and start-up stops here; the rest waits
        // for a separate call to launchAfterAgreement.
        if (!AgreementManager.agreementAccepted) {
            AppLogger.log("LaunchManager", "need agree privacy info");
        } else {
            launchAfterAgreement();
        }
    }

    /**
     * Reads the Application stored by init, so init must come first. The initialized guard turns a
     * second call into a no-op once a first call has finished.
     */
    @UiThread
    public void launchAfterAgreement() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5983988)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5983988);
            return;
        }
        if (this.initialized) {
            return;
        }
        // Both agreement-dependent boot timings run before any SDK below is initialized.
        BootManager.runTiming(BootTiming.APPLICATION_CREATE_AFTER_AGREEMENT_BASIC);
        BootManager.runTiming(BootTiming.APPLICATION_CREATE_AFTER_AGREEMENT_BIZ);
        com.meituan.android.singleton.b.a(this.application);
        com.meituan.epassport.base.AppContextHolder.setAppContext(this.application);
        AppState.initialize(this.application, false);
        // ServiceLoaderCore errors go to ThrowableHandler, which writes their stack traces to the
        // log through reportError.
        com.sankuai.meituan.serviceloader.ServiceLoaderCore.init(this.application, ThrowableHandler.INSTANCE);
        initHttpDns();
        com.meituan.android.soloader.k.a(this.application);
        MTGuard.init(this.application);
        PrivacyInitializer.initialize(this.application);
        com.dianping.base.push.pushservice.g.a(new com.dianping.pushlogan.a());
        PushManager.init(this.application);
        AppInfo.initAppInfo(this.application);
        MercuryInitTask.initMercury(this.application);

        // Retrofit's default HTTP executor becomes a low-priority cached pool from NCThreadManager
        // named retrofit-http. It is set before the network singletons on the next lines are
        // created.
        Retrofit.setHttpDefaultExecutor(NCThreadManager.newCachedThreadPoolWithPriority("retrofit-http",
                com.sankuai.android.jarvis.m.PRIORITY_LOW));
        com.meituan.android.singleton.h.a(this.application, new INetFactoryImpl(), new AppNetConfig());
        // NVGlobal receives the version name filled by AppInfo.initAppInfo above, plus a provider
        // that reads the union id from AppInfo.getUuid.
        NVGlobal.init(this.application, 493, AppInfo.versionName, UnionIdProvider.INSTANCE);

        MsiManager.getInstance().init();
        initMmp();
        prepareLaunch();
        initMetrics(this.application);
        initCoreModule();
        initCrashReporter(this.application);
        initBabel(this.application);
        initMonitor(this.application);
        initStatistics(this.application);

        prepareLaunchExtra();
        // When launch tasks are not allowed, TTS starts here directly. The same check guards the
        // MSC config, web and pay setup further down.
        if (!isLaunchTaskAllowed()) {
            TTSInitManager.initTtsManager(this.application);
        }

        // Everything in this block runs only in the main process; the steps before and after it
        // run in every process that reaches this method.
        if (com.meituan.banma.base.common.utils.ProcessUtils2.isMainProcess(this.application)) {
            // Queues PreloadTask on the NCThreadManager executor instead of running it on the UI
            // thread.
            executeBackgroundPreload();
            if (!isLaunchTaskAllowed()) {
                MscInitializer.preloadMscConfig();
            }
            // Device info is initialized off the UI thread by DeviceInfoTask, which calls back
            // into initDeviceInfo through runDeviceInfoInit.
            NCThreadManager.getExecutor().execute(new DeviceInfoTask(this));
            EPassportConfigManager.installEPassport(this.application);
            if (!isLaunchTaskAllowed()) {
                WebManager.getInstance().init(this.application);
            }
            TTEConfigManager.initTteConfig(this.application);
            JarvisInitializer.init(this.application);
            // Posts MainActivityInitTask to the main handler with a 5,000 ms delay. If AppState
            // has no current activity by then, that task only logs.
            scheduleLateTask();
            initStorage();
            com.meituan.android.common.badge.b.a(this.application, new BadgeInfoProvider(), null);
            FfpInitTask.initFfp(this.application);
            UpdateMonitor.restoreUpdateInfo();
            initBatteryMonitor(this.application);
            YellowBarManager.getInstance().init(this.application);
        }

        // Monitors and the continuous locator start in every process, outside the main-process
        // block.
        MonitorReporter.initMonitors(this.application);
        ContinueLocator.getInstance().initialize();

        if (!isLaunchTaskAllowed()) {
            PayManager.initPaySdk(EMPTY_STRING);
        }

        // If the launch page is degraded, the DELAY_LOAD timing runs immediately. Otherwise
        // DelayLoadTask runs the same timing on the main thread 20,000 ms (20 s) later.
        if (AgreementInstrumentation.launchPageDegraded) {
            BootManager.runTiming(BootTiming.DELAY_LOAD);
        } else {
            SystemUtils.getMainHandler().postDelayed(DelayLoadTask.INSTANCE, 20000L);
        }
        // Set last, so both guards only block calls after every step above has finished without
        // throwing.
        this.initialized = true;
    }

    private void prepareLaunch() {
    }

    private void prepareLaunchExtra() {
    }

    /**
     * Reached through reportError; logs the full stack trace text under the LaunchManager tag.
     */
    private static void logThrowable(Throwable th) {
        if (!PatchProxy.isSupport(new Object[]{th}, null, changeQuickRedirect, 1370322)) {
            AppLogger.logText("LaunchManager", Log.getStackTraceString(th));
        } else {
            PatchProxy.accessDispatch(new Object[]{th}, null, changeQuickRedirect, 1370322);
        }
    }

    /**
     * Reached from DeviceInfoTask, on an executor thread, through runDeviceInfoInit.
     */
    private void initDeviceInfo() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13920977)) {
            AppUtil.initDeviceInfo(this.application);
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13920977);
        }
    }

    /**
     * Reached from DelayLoadTask through runDelayLoad when the 20-second post fires.
     */
    private static void loadDelayed() {
        if (!PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 207167)) {
            BootManager.runTiming(BootTiming.DELAY_LOAD);
        } else {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 207167);
        }
    }

    /**
     * The daily crash-count reset runs only in the main process; both metrics configs are
     * registered in every process.
     */
    private void initMetrics(Application application) {
        if (PatchProxy.isSupport(new Object[]{application}, this, changeQuickRedirect, 2216704)) {
            PatchProxy.accessDispatch(new Object[]{application}, this, changeQuickRedirect, 2216704);
            return;
        }
        if (com.meituan.banma.base.common.utils.ProcessUtils2.isMainProcess(this.application)) {
            CrashCountMonitor.resetIfNewDay();
        }
        com.meituan.android.common.metricx.d.b().a(new AggregatorMetricsConfig());
        com.meituan.metrics.l.a().a(application, new CrashMetricsConfig());
    }

    /**
     * Installs crash protection between metrics setup and crash reporter setup in
     * launchAfterAgreement.
     */
    private void initCoreModule() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8704840)) {
            CrashProtector.installCrashProtection();
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8704840);
        }
    }

    private void initCrashReporter(Application application) {
        if (!PatchProxy.isSupport(new Object[]{application}, this, changeQuickRedirect, 3770872)) {
            com.meituan.crashreporter.CrashReporter.getInstance().init(application, new CrashReporterConfig());
        } else {
            PatchProxy.accessDispatch(new Object[]{application}, this, changeQuickRedirect, 3770872);
        }
    }

    private void initBabel(Application application) {
        if (!PatchProxy.isSupport(new Object[]{application}, this, changeQuickRedirect, 16617928)) {
            com.meituan.android.common.babel.a.a(application, new BabelMetricsConfig());
        } else {
            PatchProxy.accessDispatch(new Object[]{application}, this, changeQuickRedirect, 16617928);
        }
    }

    /**
     * MonitorManager is initialized before its monitor base is set to the location MonitorConfig.
     */
    private void initMonitor(Application application) {
        if (!PatchProxy.isSupport(new Object[]{application}, this, changeQuickRedirect, 1334163)) {
            com.meituan.banma.monitor.MonitorManager.getInstance().init(application);
            com.meituan.banma.monitor.MonitorManager.getInstance().setMonitorBase(new com.ellenia.aggregator.location.MonitorConfig());
        } else {
            PatchProxy.accessDispatch(new Object[]{application}, this, changeQuickRedirect, 1334163);
        }
    }

    private void initStatistics(Application application) {
        if (!PatchProxy.isSupport(new Object[]{application}, this, changeQuickRedirect, 5826491)) {
            Statistics.initStatistics(application, new StatisticsEnvironment(), "beacon");
        } else {
            PatchProxy.accessDispatch(new Object[]{application}, this, changeQuickRedirect, 5826491);
        }
    }

    /**
     * Returns at once when MMPEnvHelper reports it is already initialized, so custom API
     * registration and the default app id are also skipped on a repeat call.
     */
    private void initMmp() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16004511)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16004511);
            return;
        }
        if (MMPEnvHelper.isInited()) {
            return;
        }
        // An Exception from either hook call is caught and dropped, so the environment setup below
        // still runs.
        try {
            ArbiterHook.injectInstrumentationHook(this.application);
            ArbiterHook.addMTInstrumentation(new com.meituan.mmp.main.fusion.d(this.application));
        } catch (Exception e) {
        }
        MMPEnvHelper.init(new MmpEnvInfo(this.application));
        // The installed logger drops only info messages whose args include a String containing
        // onAccelerometerChange or onGyroscopeChange. The msg text itself is not checked.
        MMPEnvHelper.setLogger(new com.meituan.mmp.c() {
            // 过滤传感器回调的高频日志
            @Override
            public void i(String msg, Object... args) {
                // Null args bypass the filter. For example, args {"onGyroscopeChange 0.1"} returns
                // without logging, while args {42} falls through to super.i.
                if (args != null) {
                    int length = args.length;
                    for (int i = 0; i < length; i++) {
                        Object obj = args[i];
                        if ((obj instanceof String) && (((String) obj).contains("onAccelerometerChange") || ((String) obj).contains("onGyroscopeChange"))) {
                            return;
                        }
                    }
                }
                super.i(msg, args);
            }
        });
        // A mmpPreload value of 0.0, which is also the default when unset, runs engine.n.c and s.a
        // on a Jarvis executor thread. Any other value runs engine.n.a and s.a synchronously on
        // the calling thread.
        if (com.meituan.banma.databoard.DataBoard.getInstance().getDouble("mmpPreload", 0.0d) == 0.0d) {
            Jarvis.obtainExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    com.meituan.mmp.lib.engine.n.c();
                    com.meituan.mmp.lib.s.a(LaunchManager.this.application);
                }
            });
        } else {
            com.meituan.mmp.lib.engine.n.a(this.application);
            com.meituan.mmp.lib.s.a(this.application);
        }
        MMPManager.registerCustomApis();
        MMPEnvHelper.setDefaultAppID(EMPTY_STRING);
    }

    /**
     * Main-process only. It builds and applies the storage config, registers a lifecycle callback
     * on the Application, then sets up storage metrics.
     */
    private void initStorage() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5870003)) {
            new com.meituan.android.cipstorage.StorageConfig.Builder().build().init(this.application);
            this.application.registerActivityLifecycleCallbacks(com.sankuai.meituan.Lifecycle.b.a());
            com.meituan.android.cipstoragemetrics.a.a(this.application, EMPTY_STRING);
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5870003);
    }

    private void scheduleLateTask() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3765354)) {
            SystemUtils.getMainHandler().postDelayed(MainActivityInitTask.INSTANCE, 5000L);
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3765354);
        }
    }

    /**
     * Runs on the main thread through MainActivityInitTask. It needs a current activity from
     * AppState; when there is none, it logs and returns without doing any of the steps below.
     */
    private static void initMainActivity() {
        if (!PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 14002481)) {
            Activity currentActivity = AppState.getCurrentActivity();
            if (currentActivity == null) {
                AppLogger.logText("LaunchManager", "initMainActivity 当前activity为空");
                return;
            }
            AppLogger.log("LaunchManager", "initMainActivity");
            // The first push service starts only when NotificationUtils reports it enabled; the
            // push service on the following line starts unconditionally.
            if (NotificationUtils.isHonorPushEnabled()) {
                AppLogger.log("LaunchManager", "startHonorPushService");
                com.dianping.honorpush.a.d(currentActivity);
            }
            com.dianping.huaweipush.a.d(currentActivity);
            new UpdateModel().checkForUpdate(currentActivity);
            TTSPlayManager.getInstance().startCallMonitorDelayed(true);
            SharedPrefsUtils.putString(EMPTY_STRING, AppInfo.getToken());
            com.meituan.metrics.i.a().d().a(AppInfo.getUuid());
            // The metrics user id is set only when AppInfo has a non-empty user id; the uuid above
            // is set either way.
            if (!TextUtils.isEmpty(AppInfo.getUserId())) {
                com.meituan.metrics.i.a().d().b(AppInfo.getUserId());
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 14002481);
    }

    /**
     * Starts the battery monitor only when degradeBatteryMonitor reads 0.0, the default. Any other
     * value, for example 1.0, only writes a log line.
     */
    private void initBatteryMonitor(Application application) {
        if (!PatchProxy.isSupport(new Object[]{application}, this, changeQuickRedirect, 15451158)) {
            if (com.meituan.banma.databoard.DataBoard.getInstance().getDouble("degradeBatteryMonitor", 0.0d) == 0.0d) {
                com.meituan.banma.battery.lib.core.BatteryMonitor.getInstance().start(application, new com.meituan.banma.battery.lib.core.BatteryListener() {
                    @Override
                    public void logMessage(String tag, String log) {
                        AppLogger.log(tag, log);
                    }

                    @Override
                    public void reportValue(String metricName, HashMap<String, String> tags, float value) {
                        // Adds a foreground tag from ForegroundMonitor before reporting; with null
                        // tags, the value is reported with null tags.
                        if (tags != null) {
                            tags.put("foreground", String.valueOf(ForegroundMonitor.getInstance().isForeground()));
                        }
                        MonitorReporter.report(metricName, tags, null, value);
                    }
                });
                AppLogger.log("LaunchManager", "");
                return;
            } else {
                AppLogger.log("LaunchManager", "");
                return;
            }
        }
        PatchProxy.accessDispatch(new Object[]{application}, this, changeQuickRedirect, 15451158);
    }

    /**
     * Only a degradeHttpDnsExecutor value of exactly 1.0 skips registration. A value of 0.0 (the
     * default) or any other value, for example 2.0, gives HttpDNS the executor provider and the
     * thread-log runnable. Exceptions from the data board or registration are caught and logged,
     * so launch continues.
     */
    private static void initHttpDns() {
        if (!PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 15392225)) {
            try {
                if (com.meituan.banma.databoard.DataBoard.getInstance().getDouble("degradeHttpDnsExecutor", 0.0d) == 1.0d) {
                    AppLogger.log("LaunchManager", "");
                } else {
                    AppLogger.log("LaunchManager", "");
                    w.a(HttpDnsExecutorProvider.INSTANCE);
                    w.a(ThreadLogTask.INSTANCE);
                }
            } catch (Exception e) {
                AppLogger.log("LaunchManager", e);
            }
        } else {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 15392225);
        }
    }

    /**
     * Calls NCThreadManager.newCachedThreadPool on every call and stores nothing here, so each
     * HttpDnsExecutorProvider.a() call goes back to NCThreadManager.
     */
    private static Executor getDefaultExecutor() {
        if (!PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 5045510)) {
            return NCThreadManager.newCachedThreadPool(EMPTY_STRING);
        }
        return (Executor) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 5045510);
    }

    /**
     * Reached from ThreadLogTask through runLogThread; logs the thread that the HttpDNS library
     * runs that task on.
     */
    private static void logCurrentThread() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 16551423)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 16551423);
        } else {
            AppLogger.log("LaunchManager", EMPTY_STRING + Thread.currentThread());
        }
    }

    /**
     * Runs the web, pay and MSC-config setup that launchAfterAgreement performs inline only when
     * isLaunchTaskAllowed is false. It takes its context from NCAppInfo rather than the stored
     * application field.
     */
    public void initWebAndPay() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16397163)) {
            WebManager.getInstance().init(NCAppInfo.getAppContext());
            PayManager.initPaySdk(EMPTY_STRING);
            MscInitializer.preloadMscConfig();
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16397163);
    }

    private void executeBackgroundPreload() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15053330)) {
            NCThreadManager.getExecutor().execute(PreloadTask.INSTANCE);
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15053330);
        }
    }

    /**
     * Holder idiom: the JVM builds INSTANCE once, thread-safely, when this class is first
     * initialized on first access.
     */
    public static final class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final LaunchManager INSTANCE = new LaunchManager();

        public static LaunchManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * These static bridges let the package's Runnable and listener classes reach LaunchManager's
     * private steps.
     */
    public static void runDeviceInfoInit(LaunchManager launchManager) {
        launchManager.initDeviceInfo();
    }

    public static void runDelayLoad() {
        loadDelayed();
    }

    public static void runMainActivityInit() {
        initMainActivity();
    }

    public static Executor getHttpDefaultExecutor() {
        return getDefaultExecutor();
    }

    public static void runLogThread() {
        logCurrentThread();
    }

    public static void reportError(Throwable th) {
        logThrowable(th);
    }

    /**
     * Returns the stored Application, which is null until init has run on that instance.
     */
    public static Application getApplication(LaunchManager launchManager) {
        return launchManager.application;
    }
}
