/*
 * Plain holder that Gson fills from the remote configuration map. Any int flag the map lacks keeps
 * Java's default of 0, which selects the normal behaviour. Either list that is absent stays null.
 */
package com.ellenia.aggregator.config;

import com.ellenia.aggregator.fixcrash.CrashHandlerBean;
import com.ellenia.aggregator.fixcrash.CrashInfoBean;

import java.util.List;

/**
 * 客户端开关配置（Gson 字段）。降级开关为 1 时降级，0 为默认行为。
 */
public class ClientConfig {
    public int changeLaunchPageDegrade;                 // 1: 启动页降级为 SplashActivity
    public int launchTaskV3Degrade;                     // 1: 启动任务降级为在 LaunchManager 中同步初始化
    /**
     * An absent key means no extra delay, since the long defaults to 0.
     */
    public long delayTaskAdditionalDelayTime;           // 首次渲染后延迟任务的额外延迟（毫秒）
    public int fixHttpDnsLeakDegrade;                   // 1: 允许注册 httpdns NetworkStateReceiver
    public int dynLoaderInitDegrade;
    public int koomInitDegrade;
    public int koommEnable;
    public int memoryThresholdDumpEnable;
    public int unrestrictedUploadSizeLimit;
    public int keepThreadAliveWhenFoldGetDisplayCrash;
    /**
     * Null when the configuration carries no such key, so readers must check before iterating; the
     * same holds for the blacklist below.
     */
    public List<CrashHandlerBean> crashHandlerList;     // 崩溃拦截规则
    public List<CrashInfoBean> crashReportBlackList;    // 崩溃上报黑名单
    public int hideLogoWhatever;
    public int getUserInfoV2Degrade;
    public int launchLoginPageDegrade;
    public int moveTaskToBackDegrade;
    public int mmpBridgeExecutorDegrade;
    public int msiLocateDegrade;
    public int pushLogicDegrade;
    public int scheduleReportPushTokenDegrade;
    public int fixRepeatStartContinueLocateDegrade;
}
