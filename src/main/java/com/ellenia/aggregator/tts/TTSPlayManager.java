/*
 * Plays voice messages through the speech engine from a single process-wide instance, either
 * speaking each message at once (single-voice mode) or through a queue that plays one chosen
 * message per turn. speak() stamps and reports each message, drops it while a call is in progress,
 * then hands it to synthesize() or enqueue(). Engine events come back through PlayCallback into
 * handleEvent(), which on completion or failure re-queues messages with plays left and calls
 * scheduleNext(). scheduleNext() waits voiceConfig.intervalTime on the main-thread handler before
 * playNext() picks one message and discards the rest. A phone-state listener, registered once
 * monitoring starts, flushes the queue when a call begins.
 */
package com.ellenia.aggregator.tts;

import android.Manifest;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ellenia.aggregator.R;
import com.ellenia.aggregator.app.AppInfo;
import com.ellenia.aggregator.app.AppState;
import com.ellenia.aggregator.horn.bean.VoiceConfigBean;
import com.ellenia.aggregator.monitor.CustomMonitor;
import com.ellenia.aggregator.monitor.MonitorReporter;
import com.ellenia.aggregator.monitor.TTSMonitor;
import com.ellenia.aggregator.permission.PermissionUtil;
import com.ellenia.aggregator.utils.AppLogger;
import com.meituan.ai.speech.fusetts.TTSManager;
import com.meituan.ai.speech.fusetts.callback.TtsEvent;
import com.meituan.ai.speech.fusetts.config.TTSSynthesisConfig;
import com.meituan.banma.base.common.utils.JsonSerializeException;
import com.meituan.banma.base.common.utils.JsonUtils;
import com.meituan.banma.databoard.DataBoard;
import com.meituan.banma.nativecore.NCAppInfo;
import com.meituan.banma.nativecore.NativeLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.permissionner.Permissionner;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TTSPlayManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static but created in the constructor, so it stays null until getInstance() first builds the
     * singleton; every synthesize() call passes this same object.
     */
    public static TTSSynthesisConfig synthesisConfig;
    /**
     * A CopyOnWriteArrayList, so each for-each loop below walks a snapshot and is not disturbed by
     * add() or clear() made from callbacks during the loop.
     */
    public static List<VoiceMessage> voiceQueue;

    public static final class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The JVM initializes InstanceHolder lazily and only once, so the constructor and its
         * DataBoard reads run on the first getInstance() call.
         */
        public static final TTSPlayManager INSTANCE = new TTSPlayManager();

        public static TTSPlayManager getInstance() {
            return INSTANCE;
        }
    }

    public static TTSPlayManager getInstance() {
        // When PatchProxy reports a redirect for this method number, the result comes from
        // accessDispatch and the normal body is skipped; most methods here open with the same
        // guard under their own number.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 4631496)) {
            return (TTSPlayManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 4631496);
        }
        return InstanceHolder.getInstance();
    }

    /* 通话中 */
    public boolean inCall;
    /* 播放状态 */
    private static final int STATE_0_PLAY_IDLE = 0;
    /**
     * enqueue() starts playback itself only in state 0, so messages that arrive in state 10 or 20
     * just wait in the queue for the running cycle.
     */
    private static final int STATE_10_PLAY_TTS_SYNTHESIZING = 10;
    /**
     * Held while playNextRunnable waits on the handler for the interval between two queued
     * messages.
     */
    private static final int STATE_20_PLAY_QUEUE_SCHEDULING = 20;
    /**
     * Written by synthesize(), scheduleNext(), playNext() and stopPlayback(); outside of log lines
     * it is checked only by enqueue().
     */
    public int playState;
    /* 执行延迟任务 */
    public Handler handler;
    /* 监控拨打电话状态 */
    public boolean callMonitorStarted;

    /**
     * Read once in the constructor and not re-read, so changing the stored value has no effect on
     * this instance.
     */
    public boolean singleVoiceMode;
    /**
     * Supplies intervalTime, the delay scheduleNext() puts between queued messages.
     */
    public VoiceConfigBean voiceConfig;

    /**
     * Kept in one field so scheduleNext() and the call listener can cancel a pending playNext()
     * with removeCallbacks before posting or clearing.
     */
    public Runnable playNextRunnable;

    private TTSPlayManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4942103)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4942103);
            return;
        }
        playState = STATE_0_PLAY_IDLE;
        // Bound to the main looper, so delayed call-monitor starts and queued playNext() calls run
        // on the main thread whichever thread posted them.
        handler = new Handler(Looper.getMainLooper());
        callMonitorStarted = false;
        playNextRunnable = new Runnable() {
            @Override
            public void run() {
                playNext();
            }
        };

        synthesisConfig = new TTSSynthesisConfig();
        voiceQueue = new CopyOnWriteArrayList<>();
        initSynthesisConfig();

        // Single-voice mode is on only when the stored voicePlayNum is exactly 1; a missing key
        // reads as 0 and selects queue mode.
        singleVoiceMode = DataBoard.getInstance().getDouble("voicePlayNum", 0) == 1;
        String voiceConfigStr = DataBoard.getInstance().getString("voiceConfig", "");
        AppLogger.log("TTSPlayManager", "voiceConfigStr:" + voiceConfigStr);
        // Both an empty string and a JsonSerializeException fall back to a default
        // VoiceConfigBean, so a parse failure is logged instead of thrown out of the constructor.
        if (!TextUtils.isEmpty(voiceConfigStr)) {
            try {
                voiceConfig = JsonUtils.fromJson(voiceConfigStr, VoiceConfigBean.class);
            } catch (JsonSerializeException e) {
                AppLogger.logText("TTSPlayManager", e.getLocalizedMessage());
                voiceConfig = new VoiceConfigBean();
            }
        } else {
            voiceConfig = new VoiceConfigBean();
        }
    }

    /**
     * Writes fixed credentials and voice parameters into the shared static config, including PCM
     * output at 16000 Hz with the audio cache off; calling it again overwrites any later changes
     * to these fields.
     */
    public void initSynthesisConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9255306)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9255306);
            return;
        }
        synthesisConfig.setAppKey("YOUR_APP_KEY");
        synthesisConfig.setSecretKey("YOUR_SECRET_KEY");
        //发音人
        synthesisConfig.setVoiceName("xiaoyu");
        //音量
        synthesisConfig.setVolume(50);
        //语速
        synthesisConfig.setSpeed(50);
        //TTS编码格式
        synthesisConfig.setOutputAudioFormat("pcm");
        //TTS采样率
        synthesisConfig.setSampleRate(16000);
        //调用模式
        synthesisConfig.setSynthMode("2");

        //音频缓存
        synthesisConfig.setEnableAudioCache(false);
    }

    /**
     * Schedules startCallMonitorSafe() about 1000 ms later on the main handler; each call posts
     * its own task, and startCallMonitor() turns away every start after the first one that set
     * callMonitorStarted.
     */
    public void startCallMonitorDelayed(final boolean requestPermission) {
        if (PatchProxy.isSupport(new Object[]{new Byte(requestPermission ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 12867075)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(requestPermission ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 12867075);
            return;
        }
        handler.postDelayed(new DelayedCallMonitorTask(this, requestPermission), 1000);
    }

    /**
     * Wraps startCallMonitor() so that an exception from the permission or listener code is logged
     * instead of escaping the handler callback.
     */
    private void startCallMonitorSafe(final boolean requestPermission) {
        if (PatchProxy.isSupport(new Object[]{new Byte(requestPermission ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 894136)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(requestPermission ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 894136);
            return;
        }
        try {
            startCallMonitor(requestPermission);
        } catch (Exception e) {
            AppLogger.log("TTSPlayManager", e);
        }
    }

    /**
     * Runs its checks in order: already started, not logged in, DataBoard callMonitor equal to 1;
     * any match logs and returns without effect.
     */
    private void startCallMonitor(boolean requestPermission) {
        if (PatchProxy.isSupport(new Object[]{new Byte(requestPermission ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 14409034)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(requestPermission ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 14409034);
            return;
        }
        if (callMonitorStarted) {
            AppLogger.log("TTSPlayManager", "startCallMonitor fail！已开启过");
            return;
        }
        if (!AppInfo.isLoggedIn()) {
            AppLogger.log("TTSPlayManager", "startCallMonitor fail！未登录");
            return;
        }
        if (DataBoard.getInstance().getDouble("callMonitor", 0) == 1) {
            AppLogger.log("TTSPlayManager", "startCallMonitor fail！已降级");
            return;
        }
        // Set before the permission step, so once these checks pass, later calls stop at the first
        // check even if permission is denied or no activity is available.
        callMonitorStarted = true;

        // With the permission already held, the listener registers at once; otherwise the request
        // flow runs only when requestPermission is true and a current activity exists.
        if (PermissionUtil.hasPermission(AppState.getAppContext(), "Phone.read", "YOUR_PERMISSION_TOKEN")) {
            listenPhoneStatus();
        } else {
            // 请求权限
            if (!requestPermission) {
                return;
            }

            Activity activity = AppState.getCurrentActivity();
            if (activity == null) {
                AppLogger.log("TTSPlayManager", "startCallMonitor fail！activity is null");
                return;
            }
            // 长串文本权限分组
            Permissionner.GroupConfig groupConfig = new Permissionner.GroupConfig();
            groupConfig.itemTitle = R.string.base_permission_phone_title;
            groupConfig.itemBody = R.string.base_permission_phone_status;
            Permissionner.setGroupConfig(Manifest.permission_group.PHONE, groupConfig);

            // The listener registers only in onGranted; a denial is just logged.
            PermissionUtil.requestPermission(activity, "Phone.read", "YOUR_PERMISSION_TOKEN", new PermissionUtil.PermissionCallback() {
                @Override
                public void onGranted(int expectId) {
                    listenPhoneStatus();
                }

                @Override
                public void onDenied(int expectId) {
                    AppLogger.log("TTSPlayManager", "startCallMonitor fail！未授权");
                }
            });
        }
    }

    private void listenPhoneStatus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8542083)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8542083);
            return;
        }
        AppLogger.log("TTSPlayManager", "开始监控拨打电话");
        PhoneStatusManager.getInstance().addListener(new PhoneStatusManager.PhoneStateListener() {
            @Override
            public void onCallStateChanged(int i) {
                // State 3 clears inCall; any other value marks a call in progress, stops the
                // engine, cancels a pending playNext() and drops the whole queue, reporting each
                // dropped message with code 1003.
                if (i == 3) {
                    TTSPlayManager.this.inCall = false;
                } else {
                    TTSPlayManager.this.inCall = true;
                    // Stopping, cancelling and clearing share one try, so an exception from
                    // stopPlayback() skips the remaining steps and is only logged.
                    try {
                        TTSPlayManager.this.stopPlayback();
                        TTSPlayManager.this.handler.removeCallbacks(TTSPlayManager.this.playNextRunnable);

                        if (voiceQueue != null && voiceQueue.size() > 0) {
                            for (VoiceMessage voiceMessage : voiceQueue) {
                                AppLogger.log("TTSPlayManager", "来电话了，语音消息被丢弃：" + voiceMessage.text);
                                TTSMonitor.reportPlayFailure(voiceMessage, 1003, "来电丢弃");
                            }
                            voiceQueue.clear();
                        }
                    } catch (Exception e) {
                        AppLogger.logText("TTSPlayManager", e.getLocalizedMessage());
                    }
                }
            }
        });
    }

    public void speak(VoiceMessage voiceMessage) {
        if (PatchProxy.isSupport(new Object[]{voiceMessage}, this, changeQuickRedirect, 8959432)) {
            PatchProxy.accessDispatch(new Object[]{voiceMessage}, this, changeQuickRedirect, 8959432);
            return;
        }
        // When TTSInitManager is not yet initialized, initialization is started and the message
        // still goes on through the steps below.
        if (!TTSInitManager.initialized) {
            NativeLogger.log("TTSPlayManager", "tts还未初始化");
            TTSInitManager.initTtsManager(NCAppInfo.getAppContext());
        }

        // Null messages and empty text are dropped here, before any timestamp or report is made.
        if (voiceMessage == null || TextUtils.isEmpty(voiceMessage.text)) {
            AppLogger.logText("TTSPlayManager", "语音对象为空或文本为空");
            return;
        }

        // The stamp and enqueue report come before the call check, so a message dropped during a
        // call is reported first as enqueued and then as failure 1001.
        voiceMessage.localEnqueueTime = MonitorReporter.getCurrentTime();

        TTSMonitor.reportEnqueue(voiceMessage);

        if (inCall) {
            AppLogger.log("TTSPlayManager", "正在拨打电话，不能播放语音：" + voiceMessage.text);
            TTSMonitor.reportPlayFailure(voiceMessage, 1001, "通话中丢弃");
            return;
        }

        // Single-voice mode synthesizes at once without touching the queue or checking playState;
        // queue mode goes through enqueue().
        if (singleVoiceMode) {
            synthesize(voiceMessage);
        } else {
            enqueue(voiceMessage);
        }
    }

    /**
     * Sets state 10 and hands the text to the engine with a fresh PlayCallback, so every later
     * event for this request reaches handleEvent() with this same message.
     */
    private void synthesize(final VoiceMessage voiceMessage) {
        if (PatchProxy.isSupport(new Object[]{voiceMessage}, this, changeQuickRedirect, 9785327)) {
            PatchProxy.accessDispatch(new Object[]{voiceMessage}, this, changeQuickRedirect, 9785327);
            return;
        }
        AppLogger.log("TTSPlayManager", "播放状态变更：" + playState + "->" + STATE_10_PLAY_TTS_SYNTHESIZING);
        playState = STATE_10_PLAY_TTS_SYNTHESIZING;
        TTSManager.Companion.getInstance().start(voiceMessage.text, synthesisConfig, new PlayCallback(this, voiceMessage));
    }

    /**
     * Reports every event to TTSMonitor, then acts by event id: only 311 and 313 touch the queue,
     * 426 and 427 send metrics, and the others only log.
     */
    private void handleEvent(final VoiceMessage voiceMessage, TtsEvent ttsEvent) {
        if (PatchProxy.isSupport(new Object[]{voiceMessage, ttsEvent}, this, changeQuickRedirect, 4134667)) {
            PatchProxy.accessDispatch(new Object[]{voiceMessage, ttsEvent}, this, changeQuickRedirect, 4134667);
            return;
        }
        TTSMonitor.onTTSEvent(ttsEvent, voiceMessage);

        switch (ttsEvent.getEventId()) {
            case 211:
                AppLogger.log("TTSPlayManager", "调用开始播放");
                break;
            case 212:
                AppLogger.log("TTSPlayManager", "调用停止播放");
                break;
            case 311:
                AppLogger.log("TTSPlayManager", "完成事件");
                // In single-voice mode a completion plays the best message left in the queue, if
                // there is one; play counts are not used on this path.
                if (singleVoiceMode) {
                    if (!voiceQueue.isEmpty()) {
                        AppLogger.log("TTSPlayManager", "消息缓存队列不为空，开始播放缓存的push消息");
                        playTopPriority();
                    }
                } else {
                    // Queue mode uses up one play; with plays left the message is re-added and
                    // competes with the other queued messages. For example voicePlayNum 2 becomes
                    // 1 and is re-queued, then becomes 0 after the next finish and is dropped.
                    // scheduleNext(false) then waits the interval.
                    voiceMessage.voicePlayNum -= 1;
                    if (voiceMessage.voicePlayNum > 0) {
                        AppLogger.print("语音重新入队：" + voiceMessage);
                        voiceQueue.add(voiceMessage);
                    }
                    scheduleNext(false);
                }
                break;
            case 313:
                AppLogger.log("TTSPlayManager", "失败事件");
                int errorCode = ttsEvent.getErrorCode();
                String errorMsg = ttsEvent.getMessage();
                AppLogger.logText("TTSPlayManager", "EVENT_FAILED---失败，errorCode=" + errorCode + ", " + errorMsg);
                // In single-voice mode only error 605201 puts the message into the queue, where it
                // waits until a later completion event calls playTopPriority().
                if (singleVoiceMode) {
                    if (errorCode == 605201) {
                        voiceQueue.add(voiceMessage);
                    }
                } else {
                    // A failure uses up a play just as completion does, so a message with
                    // voicePlayNum 1 is not retried.
                    voiceMessage.voicePlayNum -= 1;
                    if (voiceMessage.voicePlayNum > 0) {
                        AppLogger.print("语音重新入队：" + voiceMessage);
                        voiceQueue.add(voiceMessage);
                    }
                    scheduleNext(false);
                }
                break;
            case 421:
                AppLogger.log("TTSPlayManager", "播放Ready");
                break;
            case 422:
                AppLogger.log("TTSPlayManager", "播放开始");
                break;
            case 423:
                AppLogger.log("TTSPlayManager", "播放缓冲中");
                break;
            case 424:
                AppLogger.log("TTSPlayManager", "播放停止");
                break;
            case 426:
                AppLogger.log("TTSPlayManager", "播放完成");
                CustomMonitor.getInstance().sendMetric("aggregatorTTSSuccess");
                break;
            case 427:
                int errorCode1 = ttsEvent.getErrorCode();
                final String errorMsg1 = ttsEvent.getMessage();
                AppLogger.logText("TTSPlayManager", "EVENT_PLAY_FAILED---播放失败，errorCode=" + errorCode1 + ", " + errorMsg1);
                // The anonymous HashMap subclass fills the params in an instance initializer that
                // captures errorMsg1, which is why that local is final.
                CustomMonitor.getInstance().sendMetricWithParams("aggregatorTTSError", new HashMap<String, Object>() {{
                    put("error", errorMsg1);
                }});
                break;
        }
    }

    private void enqueue(VoiceMessage voiceMessage) {
        if (PatchProxy.isSupport(new Object[]{voiceMessage}, this, changeQuickRedirect, 13138690)) {
            PatchProxy.accessDispatch(new Object[]{voiceMessage}, this, changeQuickRedirect, 13138690);
            return;
        }
        // Play counts below 1 are refused, so the decrement-and-requeue step in handleEvent()
        // always starts from at least one play.
        if (voiceMessage.voicePlayNum < 1) {
            AppLogger.log("TTSPlayManager", "播放次数异常：" + voiceMessage);
            return;
        }
        AppLogger.log("TTSPlayManager", "语音入队：" + voiceMessage);
        voiceQueue.add(voiceMessage);
        // Only an idle manager starts playback immediately; in states 10 and 20 the message waits
        // for the running cycle's scheduleNext().
        if (playState == STATE_0_PLAY_IDLE) {
            scheduleNext(true);
        }
    }

    private void scheduleNext(boolean playImmediately) {
        if (PatchProxy.isSupport(new Object[]{new Byte(playImmediately ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 1759486)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(playImmediately ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 1759486);
            return;
        }
        // An empty queue returns the manager to idle. Otherwise true plays at once, while false
        // enters state 20 and posts playNext() delayed by voiceConfig.intervalTime milliseconds.
        if (voiceQueue.size() <= 0) {
            AppLogger.log("TTSPlayManager", "播放状态变更：" + playState + "->" + STATE_0_PLAY_IDLE);
            playState = STATE_0_PLAY_IDLE;
            return;
        }
        if (playImmediately) {
            playNext();
        } else {
            AppLogger.log("TTSPlayManager", "播放状态变更：" + playState + "->" + STATE_20_PLAY_QUEUE_SCHEDULING);
            playState = STATE_20_PLAY_QUEUE_SCHEDULING;
            // Removing first keeps at most one playNext() pending on the handler.
            handler.removeCallbacks(playNextRunnable);
            handler.postDelayed(playNextRunnable, voiceConfig.intervalTime);
        }
    }

    private void playNext() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2697698)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2697698);
            return;
        }
        // The lowest priority value wins and a tie goes to the larger time, with the earlier item
        // kept when both are equal. For example priority 2 at time 5, 1 at time 3 and 1 at time 9
        // choose priority 1 at time 9.
        VoiceMessage nextVoice = null;
        for (VoiceMessage item : voiceQueue) {
            if (nextVoice == null ||
                    item.priority < nextVoice.priority ||
                    (item.priority == nextVoice.priority && item.time > nextVoice.time)) {
                nextVoice = item;
            }
        }
        // Every message not chosen is reported as failure 1000, and the clear below drops them
        // all, re-queued repeats included.
        if (!voiceQueue.isEmpty()) {
            for (VoiceMessage item : voiceQueue) {
                if (item != nextVoice) {
                    TTSMonitor.reportPlayFailure(item, 1000, "丢弃剩余队列");
                }
            }
        }
        voiceQueue.clear();
        // With nothing to play, the state falls back to idle instead of staying at 20.
        if (nextVoice != null) {
            AppLogger.log("TTSPlayManager", "语音出队：" + nextVoice);
            synthesize(nextVoice);
        } else {
            AppLogger.log("TTSPlayManager", "播放状态变更：" + playState + "->" + STATE_0_PLAY_IDLE);
            playState = STATE_0_PLAY_IDLE;
        }
    }

    public void stopPlayback() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14922823)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14922823);
            return;
        }
        // Stops the engine and sets idle without touching the queue or pending handler callbacks;
        // the call listener cancels and clears those itself.
        TTSManager.Companion.getInstance().stop();
        playState = STATE_0_PLAY_IDLE;
    }

    // 播放存储队列中优先级最高的消息
    private void playTopPriority() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10200816)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10200816);
            return;
        }
        // Picks by the same rule as playNext(), but starts synthesize() before reporting the
        // others as failure 1000 and clearing the queue, and leaves playState unchanged when
        // nothing is found.
        VoiceMessage nextVoice = null;
        for (VoiceMessage item : voiceQueue) {
            if (nextVoice == null ||
                    item.priority < nextVoice.priority ||
                    (item.priority == nextVoice.priority && item.time > nextVoice.time)) {
                nextVoice = item;
            }
        }
        //播报
        if (nextVoice != null) {
            AppLogger.log("TTSPlayManager", "开始播放缓存队列中优先级最高的消息，内容为:" + nextVoice.text
                    + " 优先级为:" + nextVoice.priority + " 入队时间为:" + nextVoice.time);
            synthesize(nextVoice);
        }
        if (!voiceQueue.isEmpty()) {
            for (VoiceMessage item : voiceQueue) {
                if (item != nextVoice) {
                    TTSMonitor.reportPlayFailure(item, 1000, "丢弃剩余队列");
                }
            }
        }
        //清空
        voiceQueue.clear();
    }

    public static void startCallMonitorSafeFor(TTSPlayManager manager, boolean requestPermission) {
        // Static bridge that lets DelayedCallMonitorTask reach the private startCallMonitorSafe().
        manager.startCallMonitorSafe(requestPermission);
    }

    public static void dispatchEvent(TTSPlayManager manager, VoiceMessage voiceMessage, TtsEvent ttsEvent) {
        // Static bridge through which PlayCallback delivers engine events to the private
        // handleEvent().
        manager.handleEvent(voiceMessage, ttsEvent);
    }

    /**
     * Mutable message record; handleEvent() decrements voicePlayNum in place, so the same object
     * is the one that gets re-queued.
     */
    public static final class VoiceMessage {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 优先级
         */
        public int priority;
        /**
         * 消息入队的时间
         */
        public long time;
        /**
         * Must be non-empty; speak() drops a message whose text is null or empty.
         */
        public String text;
        /**
         * 播放次数
         */
        public int voicePlayNum;
        /**
         * Overwritten by speak() with MonitorReporter's current time on every call, unlike time,
         * which nothing here assigns and which the queue uses to break priority ties.
         */
        public long localEnqueueTime;

        public VoiceMessage() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12205580)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12205580);
                return;
            }
            // Priority defaults to Integer.MAX_VALUE, the weakest value under the lowest-wins
            // rule, and voicePlayNum to 1, so an unconfigured message passes enqueue()'s check and
            // plays once.
            this.priority = Integer.MAX_VALUE;
            this.voicePlayNum = 1;
        }

        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5861994)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5861994);
            }
            // Used by the queue log lines, so the full message text appears in those logs.
            return "VoiceMessage{priority=" + this.priority + ", time=" + this.time + ", text='" + this.text + "', voicePlayNum=" + this.voicePlayNum + ", localEnqueueTime=" + this.localEnqueueTime + '}';
        }
    }
}
