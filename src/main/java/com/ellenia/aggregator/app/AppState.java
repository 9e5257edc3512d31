/*
 * Keeps process-wide app state in static fields: the application context, a background flag, a
 * screen-off flag, the type of the first opened page, and weak references to the current activity
 * and the MMP container. initialize must run first with a non-null Application. It seeds the two
 * flags from a one-time query, then registers a screen receiver, a process lifecycle observer and
 * activity lifecycle callbacks that keep the fields current. The process observer mirrors
 * foreground and background into other modules and can send package-scoped broadcasts. The
 * activity callbacks choose per-activity startup work from the first page type and start deferred
 * boot work once.
 */
package com.ellenia.aggregator.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ellenia.aggregator.activity.BaseMmpActivity;
import com.ellenia.aggregator.activity.QYMainActivity;
import com.ellenia.aggregator.agreement.AgreementInstrumentation;
import com.ellenia.aggregator.launch.LaunchManager;
import com.ellenia.aggregator.launch.MscInitializer;
import com.ellenia.aggregator.monitor.LaunchMonitor;
import com.ellenia.aggregator.monitor.ProcessLifeMonitor;
import com.ellenia.aggregator.pay.PayManager;
import com.ellenia.aggregator.tts.PhoneStatusManager;
import com.ellenia.aggregator.utils.AppLogger;
import com.dianping.nvnetwork.NVGlobal;
import com.meituan.android.bizpaysdk.ui.base.MTBizPayBaseActivity;
import com.meituan.android.common.unionid.oneid.OneIdHandler;
import com.meituan.android.privacy.impl.PrivacyAppState;
import com.meituan.banma.launch.boot.BootTiming;
import com.meituan.banma.launch.defend.DefendConfig;
import com.meituan.banma.launch.boot.BootManager;
import com.meituan.banma.nativecore.NCThreadManager;
import com.meituan.banma.nativecore.NativeLogger;
import com.meituan.mmp.lib.HeraActivity;
import com.meituan.msc.modules.container.MSCBaseActivity;
import com.sankuai.meituan.android.knb.util.ProcessUtil;

import java.lang.ref.WeakReference;

/**
 * app生命周期状态管理
 */
public class AppState {

    // ========== 应用级上下文 ==========
    @SuppressLint("StaticFieldLeak")
    public static Application application;
    /**
     * Set only in initialize; it decides whether process start and stop events also send a
     * broadcast.
     */
    public static boolean broadcastEnabled;

    // ========== 前后台状态 ==========
    public static boolean isBackground; // 由生命周期回调更新

    // ========== 屏幕状态 ==========
    public static boolean screenOff = false;

    // ========== 页面栈状态 ==========
    public static int firstPageType = -1; // -1=未知, 1=QYMainActivity, 0=其他;
    /**
     * currentActivity 是当前页Activity,在resume时更新,在destroy时清理
     */
    public static WeakReference<Activity> currentActivity;
    /**
     * mmpContainer 是MMP(mini-program)容器Activity,在创建时设置,在destroy时清理
     */
    public static WeakReference<HeraActivity> mmpContainer;

    /**
     * Becomes true on the first onActivityCreated, so the defend registration and delayed boot
     * timing run once per process unless reset through setDefendLaunched.
     */
    public static boolean defendLaunched = false;

    // ========== 初始化 ==========
    public static void initialize(Application app, boolean isOpenBroadcast) {
        // A null app returns before anything is registered, so every field keeps its default and
        // no callback ever updates them.
        if (app == null) {
            return;
        }
        application = app;
        broadcastEnabled = isOpenBroadcast;
        // The flags are seeded before the listeners are registered, so they hold a value before
        // the first event arrives.
        checkBackgroundState(app);
        registerScreenReceiver(app);
        registerLifecycleObserver();
        registerActivityCallbacks(app);
        OneIdHandler.getInstance(app).registerActivityLifecycleCallback(app, true);
    }

    // ========== 前后台判断 ==========
    private static void checkBackgroundState(Context context) {
        // This is only the initial value; the process lifecycle observer overwrites it on every
        // start and stop.
        isBackground = ProcessUtil.isBackground(context);
        AppLogger.log("ApplicationContext", "" + (isBackground ? "" : ""));
        // If the power service lookup throws, the error is logged and screenOff keeps its prior
        // value, false by default.
        try {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (powerManager != null) {
                // screenOff is the inverse of isScreenOn, and is left untouched when the service
                // is null.
                screenOff = !powerManager.isScreenOn();
            }
        } catch (Exception e) {
            AppLogger.log("ApplicationContext", e);
        }
        AppLogger.log("ApplicationContext", "" + (screenOff ? "" : ""));
    }

    // ========== 屏幕状态监听 ==========
    private static void registerScreenReceiver(Context context) {
        // The receiver is registered with the application context, so screen events keep arriving
        // for the life of the process.
        ScreenStateReceiver receiver = new ScreenStateReceiver(context);
        receiver.setListener(new ScreenStateReceiver.ScreenStateListener() {
            @Override
            public void onScreenOn() {
                screenOff = false;
                AppLogger.log("ApplicationContext", "");
            }

            @Override
            public void onScreenOff() {
                screenOff = true;
                AppLogger.log("ApplicationContext", "");
            }

            // Unlock events are received but do not change screenOff; only screen on and off do.
            @Override
            public void onUserPresent() {
                // 不做处理
            }
        });
        receiver.register();
    }

    /**
     * 发送前后台切换广播
     *
     * @param action 广播action
     */
    private static void sendStateBroadcast(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        // Restricting the intent to this package keeps delivery to receivers inside the app.
        intent.setPackage(application.getPackageName());
        application.sendBroadcast(intent);
        AppLogger.log("ApplicationContext", "前后台切换广播已发送，切换为" + action);
    }

    // ========== App生命周期 ==========
    private static void registerLifecycleObserver() {
        // ProcessLifecycleOwner reports ON_START when the first activity of the process starts and
        // ON_STOP after the last one stops, so this tracks the whole app, not single pages.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            public void onForeground() {
                // NVGlobal is only touched once it reports init, so an early start event does not
                // reach an uninitialized network layer.
                if (NVGlobal.isInit()) {
                    NVGlobal.setBackgroundMode(false);
                }
                PrivacyAppState.onForeground();
                isBackground = false;
                AppLogger.log("ApplicationContext", "");
                if (isBroadcastEnabled()) {
                    broadcastState("com.ellenia.aggregator.foreground");
                }
                // The call state is rechecked only on foreground; the background path has no
                // matching call.
                PhoneStatusManager.getInstance().checkCallState();
                ProcessLifeMonitor.onForegroundSwitch(true);
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            public void onBackground() {
                if (NVGlobal.isInit()) {
                    NVGlobal.setBackgroundMode(true);
                }
                PrivacyAppState.onBackground();
                isBackground = true;
                AppLogger.log("ApplicationContext", "");
                if (isBroadcastEnabled()) {
                    broadcastState("com.ellenia.aggregator.background");
                }
                ProcessLifeMonitor.onForegroundSwitch(false);
            }
        });
    }

    // ========== Activity生命周期 ==========
    private static void registerActivityCallbacks(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPreCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                // The platform calls onActivityPreCreated only on API 29 and above, so on older
                // devices firstPageType is not set here.
                NativeLogger.info("ApplicationContext", "onActivityPreCreated: " + activity);
                // The first activity to reach pre-create fixes the page type for the rest of the
                // process. For example, opening a non-main activity first sets 0, and every later
                // activity then takes the 0 branch.
                if (getFirstPageType() == -1) {
                    if (activity instanceof QYMainActivity) {
                        setFirstPageType(1);
                    } else {
                        setFirstPageType(0);
                    }
                }
                if (getFirstPageType() == 0) {
                    if (savedInstanceState != null) {
                        NativeLogger.info("ApplicationContext", "页面发生重建");
                    }
                    if (getFirstPageType() == 0) {
                        NativeLogger.info("ApplicationContext", "首个打开页面不是QYMainActivity");
                    }

                    // In this branch the call runs on every activity pre-create, not only the
                    // first.
                    LaunchManager.getInstance().initWebAndPay();
                    // A cold start that has not been reported yet is discarded once the app is
                    // known to have started on a page other than the main activity.
                    if (!LaunchMonitor.isLaunchReported()) {
                        LaunchMonitor.discardColdStart();
                    }
                } else {
                    // With the main activity first, only pay activities and MSC activities trigger
                    // their own SDK setup, and only when they are created.
                    if (activity instanceof MTBizPayBaseActivity) {
                        PayManager.initPaySdk("");
                    } else if (activity instanceof MSCBaseActivity) {
                        MscInitializer.preloadMscConfig();
                    }
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                NativeLogger.info("ApplicationContext", "onActivityCreated: " + activity);
                // Each new HeraActivity replaces the stored container, so the reference points at
                // the most recently created one.
                if (activity instanceof HeraActivity) {
                    AppLogger.log("ApplicationContext", "set mmp container: " + activity);
                    setMmpContainer(new WeakReference<>((HeraActivity) activity));
                }
                // 以下仅在首个Activity创建时执行一次
                if (isDefendLaunched()) {
                    return;
                }
                setDefendLaunched(true);
                // The defend config is registered on the serial executor, off the callback thread.
                // Any Throwable is caught and logged, so a failure there cannot crash activity
                // creation.
                NCThreadManager.getSerialExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            DefendConfig config = new DefendConfig();
                            config.register("aggregator_launch_defend_android");
                        } catch (Throwable t) {
                            NativeLogger.error("ApplicationContext", t);
                        }
                    }
                });
                // Delayed boot timing is skipped when the launch page is degraded or when the
                // first created activity is an MMP activity.
                if (!AgreementInstrumentation.launchPageDegraded && !(activity instanceof BaseMmpActivity)) {
                    BootManager.runTiming(BootTiming.DELAY_LOAD);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                NativeLogger.info("ApplicationContext", "onActivityStarted: " + activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                NativeLogger.info("ApplicationContext", "onActivityResumed: " + activity);
                // The comparison is by identity against the live referent, so a cleared or
                // collected reference counts as different and is replaced.
                if (activity != getCurrentActivity()) {
                    updateCurrentActivity(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                NativeLogger.info("ApplicationContext", "onActivityPaused: " + activity);
                // If a HeraActivity pauses before launch is reported, the cold start measurement
                // is discarded.
                if (!LaunchMonitor.isLaunchReported() && activity instanceof HeraActivity) {
                    LaunchMonitor.discardColdStart();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                NativeLogger.info("ApplicationContext", "onActivityStopped: " + activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                NativeLogger.info("ApplicationContext", "onActivityDestroyed: " + activity);
                // The reference is cleared only when the destroyed activity is the current one.
                // For example, resume A, then resume B, then destroy A: current stays B.
                if (activity == getCurrentActivity()) {
                    AppLogger.log("ApplicationContext", "currentActivity is set to null, activity is " + activity);
                    setCurrentActivityRef(null);
                }
                // The same identity rule applies to the MMP container, so destroying an older
                // HeraActivity leaves a newer stored one in place.
                if (activity == getMmpContainer()) {
                    AppLogger.log("ApplicationContext", "mmpContainer is set to null, activity is " + activity);
                    setMmpContainer(null);
                }
            }
        });
    }

    /**
     * 获取应用级Context
     *
     * @return ApplicationContext实例，未初始化时返回null
     */
    public static Context getAppContext() {
        return application;
    }

    /**
     * 获取当前Activity
     *
     * @return 当前Activity，null表示无当前Activity
     */
    public static Activity getCurrentActivity() {
        // Returns null when the reference was never set, was cleared on destroy, or its activity
        // was garbage collected.
        Activity activity = null;
        if (currentActivity != null) {
            activity = currentActivity.get();
        }
        AppLogger.log("ApplicationContext", "getCurrentActivity: " + activity);
        return activity;
    }

    /**
     * 获取当前存活的MMP Activity
     *
     * @return MMP Activity，null表示MMP未启动或已销毁
     */
    public static HeraActivity getMmpContainer() {
        // Follows the same null rules as getCurrentActivity, but for the stored HeraActivity.
        HeraActivity activity = null;
        if (mmpContainer != null) {
            activity = mmpContainer.get();
        }
        AppLogger.log("ApplicationContext", "getMmpContainer: " + activity);
        return activity;
    }

    /**
     * 判断是否发送前后台切换广播
     * @return true-发送，false-不发送
     */
    public static boolean isBroadcastEnabled() {
        return broadcastEnabled;
    }

    /**
     * 获取首页类型
     * @return -1-未知，1-QYMainActivity，0-其他
     */
    public static int getFirstPageType() {
        return firstPageType;
    }

    /**
     * 更新firstPageType
     * @return 更新后的首页类型
     */
    public static int setFirstPageType(int type) {
        // Any int is stored as given; the callbacks in this class only write 0 or 1.
        firstPageType = type;
        return firstPageType;
    }

    public static boolean isDefendLaunched() {
        return defendLaunched;
    }

    public static void broadcastState(String action) {
        sendStateBroadcast(action);
    }

    public static void updateCurrentActivity(Activity activity) {
        setCurrentActivity(activity);
    }

    /**
     * Passing null clears the container; the stored reference is returned.
     */
    public static WeakReference setMmpContainer(WeakReference weakReference) {
        mmpContainer = weakReference;
        return mmpContainer;
    }

    public static WeakReference setCurrentActivityRef(WeakReference weakReference) {
        currentActivity = weakReference;
        return currentActivity;
    }

    /**
     * The reference is always wrapped again, so a null activity yields a reference whose get
     * returns null rather than a null field.
     */
    private static void setCurrentActivity(Activity activity) {
        AppLogger.log("ApplicationContext", "setCurrentActivity: " + activity);
        currentActivity = new WeakReference<>(activity);
    }

    public static boolean setDefendLaunched(boolean launched) {
        defendLaunched = launched;
        return defendLaunched;
    }
}
