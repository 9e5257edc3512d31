/*
 * Sets up the fusetts TTSManager and reports how it went. initTtsManager skips repeat calls once
 * setup has returned, reports a start status and calls setUpTtsManager. That method sets
 * ApiConstants.baseUrl, builds an ITTSEnvironment with fixed voice, cache and language settings
 * and passes TTSEventCallback.INSTANCE for events. Events come back through onTtsEvent into
 * handleInitEvent, which logs them and reports success or failure to TTSMonitor. A throw during
 * setup is reported as failure with code -1 and leaves the flag false.
 */
package com.ellenia.aggregator.tts;

import android.content.Context;
import android.util.Log;

import com.ellenia.aggregator.app.AppInfo;
import com.ellenia.aggregator.monitor.TTSMonitor;
import com.ellenia.aggregator.utils.AppLogger;
import com.meituan.ai.speech.fusetts.TTSManager;
import com.meituan.ai.speech.fusetts.callback.TtsEvent;
import com.meituan.ai.speech.fusetts.constant.ApiConstants;
import com.meituan.ai.speech.fusetts.config.ITTSEnvironment;
import com.meituan.ai.speech.fusetts.config.TTSInitConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class TTSInitManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * True once setUpTtsManager has returned without throwing; it does not record whether event
     * 112 or 113 arrived.
     */
    public static boolean initialized;

    public static void initTtsManager(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 686835)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 686835);
            return;
        }
        // Calls after a completed setup return without reporting anything.
        if (initialized) {
            return;
        }
        try {
            TTSMonitor.reportInitStatus("start");
            setUpTtsManager(context);
            initialized = true;
        } catch (Throwable e) {
            TTSMonitor.reportInitResult("fail", String.valueOf(-1), "初始化异常");
            AppLogger.log("TTSInitManger", Log.getStackTraceString(e));
        }
    }

    private static void setUpTtsManager(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 12154117)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 12154117);
            return;
        }
        //初始化
        com.meituan.ai.speech.fusetts.config.ITTSEnvironment config = new ITTSEnvironment() {
            @NotNull
            @Override
            public String getUUID() {
                return AppInfo.getUuid();
            }

            /**
             * tts提供的初始化配置
             */
            @NotNull
            @Override
            public TTSInitConfig ttsInitConfig() {
                // A new config is built on each call: cache size 200, xiaoyu as the default and
                // only offline voice, dynamic loading off and zh_CN as the default language.
                TTSInitConfig configFromHorn = new TTSInitConfig();
                configFromHorn.setCacheMaxSize(200);
                configFromHorn.setDefaultOfflineVoiceName("xiaoyu");
                List<String> list1 = new ArrayList<>();
                list1.add("xiaoyu");
                configFromHorn.setOfflineVoiceNameList(list1);
                configFromHorn.setShouldUseDyLoader(false);  //不使用动态加载
                configFromHorn.setDefaultLanguage("zh_CN");
                return configFromHorn;
            }

            @Override
            public boolean isDebug() {
                return com.meituan.banma.base.common.utils.DebugUtil.isDebug(context);
            }

            @Override
            public int getAppId() {
                return 493;
            }
        };
        // Engine events reach handleInitEvent through TTSEventCallback.INSTANCE and onTtsEvent.
        // synthesis goes to the server of the current environment
        ApiConstants.baseUrl = AppInfo.getServerUrl();
        TTSManager.Companion.getInstance().initTTSManager(context, config, TTSEventCallback.INSTANCE);

        // Called only after initTTSManager has returned without throwing.
        TTSPlayManager.getInstance().stopPlayback();
    }

    private static void handleInitEvent(TtsEvent ttsEvent) {
        if (PatchProxy.isSupport(new Object[]{ttsEvent}, null, changeQuickRedirect, 2173127)) {
            PatchProxy.accessDispatch(new Object[]{ttsEvent}, null, changeQuickRedirect, 2173127);
            return;
        }
        // Only codes 111 to 113 are handled; other events are ignored. Event 112 is reported as
        // success whatever getMessage() holds; it is only logged.
        switch (ttsEvent.getEventId()) {
            case 111:
                AppLogger.log("TTSInitManger", new Object[]{"开始初始化"});
                break;
            case 112:
                AppLogger.log("TTSInitManger", new Object[]{"初始化完成，isSuccess=" + ttsEvent.getMessage()});
                TTSMonitor.reportInitStatus("success");
                break;
            case 113:
                int errorCode = ttsEvent.getErrorCode();
                String errorMsg = ttsEvent.getMessage();
                AppLogger.log("TTSInitManger", "初始化失败，errorCode=" + errorCode + ", " + errorMsg);
                // The engine's own error code and message go to TTSMonitor, unlike the -1 used for
                // a setup exception.
                TTSMonitor.reportInitResult("fail", String.valueOf(errorCode), errorMsg);
                break;
        }
    }

    /**
     * Public entry used by TTSEventCallback; it adds nothing before handleInitEvent.
     */
    public static void onTtsEvent(TtsEvent ttsEvent) {
        handleInitEvent(ttsEvent);
    }

}
