/*
 * Runs one text-to-speech job at a time. start validates the request and claims currentTask under
 * the manager lock for a new PlayTask, which either replays a disk-cached result or asks
 * SynthesisManager to synthesise. SynthesisDispatcher passes the audio to SynthesisVoiceCache and
 * reports data-ready to the task, which starts a daemon thread draining the cache into
 * TrackPlayer. finish clears currentTask when the task ends, so starts in between are refused as
 * busy. initTTSManager has to run first, or every start is refused.
 */
package com.meituan.ai.speech.fusetts

import android.content.Context
import com.meituan.ai.speech.fusetts.cache.SynthesisCache
import com.meituan.ai.speech.fusetts.callback.CallbackDispatcher
import com.meituan.ai.speech.fusetts.callback.TTSCallback
import com.meituan.ai.speech.fusetts.callback.TtsEvent
import com.meituan.ai.speech.fusetts.config.ITTSEnvironment
import com.meituan.ai.speech.fusetts.config.TTSConfig
import com.meituan.ai.speech.fusetts.config.TTSEmbedInitConfig
import com.meituan.ai.speech.fusetts.config.TTSSynthesisConfig
import com.meituan.ai.speech.fusetts.log.Logger
import com.meituan.ai.speech.fusetts.log.NetworkLogger
import com.meituan.ai.speech.fusetts.player.tracker.AudioTrackParam
import com.meituan.ai.speech.fusetts.player.tracker.TrackPlayer
import com.meituan.ai.speech.fusetts.synthesis.SynthesisDispatcher
import com.meituan.ai.speech.fusetts.synthesis.SynthesisManager
import com.meituan.ai.speech.fusetts.synthesis.SynthesisParams
import com.meituan.ai.speech.fusetts.synthesis.SynthesisVoiceCache
import com.meituan.ai.speech.fusetts.synthesis.helper.ConfigHelper
import com.meituan.ai.speech.fusetts.synthesis.helper.SynthesisModeHelper
import com.meituan.ai.speech.fusetts.taskmanager.TaskListener
import java.util.UUID

/**
 * 语音合成播报入口：一次只播一条，start 合成文本（在线或离线，可读写磁盘缓存），缓冲够了交给 AudioTrack 播放。
 * 事件经 CallbackDispatcher 回到 start 传入的回调：211 开始调用，41x 合成，42x 播放，
 * 311 完成 / 313 失败（忙时 605201）/ 312 被 stop 打断，212 调用停止。
 */
class TTSManager private constructor() {
    companion object {
        private const val TAG = "TTSManager"
        const val ERROR_NOT_INIT = 605101
        const val ERROR_BUSY = 605201
        const val ERROR_SYNTHESIZER = 605301
        const val ERROR_PLAYER = 605401
        private val INSTANCE = TTSManager()

        @JvmStatic
        fun getInstance(): TTSManager = INSTANCE
    }

    lateinit var context: Context
        private set
    private var initCalled = false
    /**
     * Taken from cacheMaxSize at init, where 0 or -3 becomes 1 and 20 stays 20; each task that
     * uses the disk cache passes it to SynthesisCache.init.
     */
    private var cacheSizeMultiplier = 1
    private val synthesisManager = SynthesisManager()

    /**
     * Non-null while a task runs; written only under the manager lock, and volatile so other
     * threads see it.
     */
    @Volatile
    private var currentTask: PlayTask? = null

    fun hadCallInit(): Boolean = initCalled

    @Synchronized
    fun initTTSManager(context: Context, environment: ITTSEnvironment, callback: TTSCallback?) {
        // Prefers the application context, so the singleton does not keep an Activity alive.
        this.context = context.applicationContext ?: context
        // Set before notifyInitStart, so the init start event already reaches the caller's
        // callback.
        CallbackDispatcher.initCallback = callback
        CallbackDispatcher.notifyInitStart()
        val initConfig = environment.ttsInitConfig()
        TTSConfig.init(this.context, environment.getUUID(), environment.getAppId(), environment.isDebug())
        NetworkLogger.init(this.context)
        cacheSizeMultiplier = Math.max(1, initConfig.cacheMaxSize)
        // Set before synthesisManager.init is called, so hadCallInit is already true while that
        // call runs.
        initCalled = true
        synthesisManager.init(this.context, TTSEmbedInitConfig(initConfig.defaultOfflineVoiceName, initConfig.offlineVoiceNameList))
    }

    /**
     * Returns the session id that the callback's events carry.
     */
    fun start(text: String, config: TTSSynthesisConfig, callback: TTSCallback?): String {
        // A fresh id per call, returned even when the start is refused, so the caller can match
        // the refusal events.
        val sessionId = UUID.randomUUID().toString()
        // Registered before any check, so CALL_START and a refusal both reach the callback; a null
        // callback means events are only reported.
        CallbackDispatcher.register(sessionId, callback)
        CallbackDispatcher.onSessionEvent(sessionId, TtsEvent.CALL_START)
        // Each refusal sends TASK_FAILED and unregisters the session.
        if (!initCalled) {
            refuse(sessionId, ERROR_NOT_INIT, "未初始化")
            return sessionId
        }
        val textCheck = ConfigHelper.checkSynText(text)
        // A non-zero result is itself the error code handed to the callback.
        if (textCheck != 0) {
            refuse(sessionId, textCheck, "合成文本为空或过长")
            return sessionId
        }
        val voiceCheck = ConfigHelper.checkVoiceName(config.voiceName)
        if (voiceCheck != 0) {
            refuse(sessionId, voiceCheck, "发音人为空")
            return sessionId
        }
        val task: PlayTask
        // The busy check and the claim share one lock, so of two concurrent starts only one gets
        // the slot and the other gets ERROR_BUSY.
        synchronized(this) {
            if (currentTask != null) {
                refuse(sessionId, ERROR_BUSY, "正在播报")
                return sessionId
            }
            task = PlayTask(SynthesisModeHelper.createSynthesisConfig(sessionId, text, config))
            currentTask = task
        }
        // Runs outside the lock, so cache reads and engine setup do not hold up stop or other
        // starts.
        task.start()
        return sessionId
    }

    /**
     * Stops the current task (synthesis and playback); its callback gets 212 and 312.
     */
    fun stop() {
        // task.stop runs outside the manager lock, because end takes the task lock and then the
        // manager lock in finish; holding the manager lock here could deadlock against the player
        // thread ending the task.
        val task = synchronized(this) { currentTask } ?: return
        task.stop()
    }

    private fun refuse(sessionId: String, errorCode: Int, message: String) {
        Logger.warn(TAG, "start refused $errorCode $message")
        CallbackDispatcher.onSessionEvent(sessionId, TtsEvent.TASK_FAILED, errorCode, message)
        CallbackDispatcher.unregister(sessionId)
    }

    private fun finish(task: PlayTask) {
        synchronized(this) {
            // Clears the slot only if it still holds this task.
            if (currentTask === task) {
                currentTask = null
            }
        }
        // A final event already handed to deliver is still delivered, because deliver resolved the
        // callback when posting.
        CallbackDispatcher.unregister(task.params.sessionId)
    }

    /**
     * One start: synthesis feeds the voice cache through the dispatcher, the player thread reads it into the
     * AudioTrack once enough is buffered.
     */
    private inner class PlayTask(val params: SynthesisParams) : TaskListener {
        /**
         * Buffers this task's PCM between the dispatcher and the player thread.
         */
        private val voiceCache = SynthesisVoiceCache()
        private val dispatcher = SynthesisDispatcher()
        private val player = TrackPlayer()

        /**
         * Set once by onVoiceDataReady; it tells onError and end whether the player thread owns
         * the outcome and the release of the player.
         */
        @Volatile
        private var playing = false
        @Volatile
        private var synthesisEnded = false
        /**
         * A failure found during playback is parked here for the player loop to report, instead of
         * the task being ended from the synthesis thread.
         */
        @Volatile
        private var failure: Pair<Int, String>? = null
        /**
         * Set once in end; later end and stop calls do nothing, and the player loop exits when it
         * sees it.
         */
        @Volatile
        private var finished = false

        fun start() {
            NetworkLogger.reportStartEnd(true, params)
            // The session is opened and the dispatcher wired before any audio can arrive, on both
            // the cache path and the engine path.
            voiceCache.startSession(params.sessionId)
            dispatcher.listener = voiceCache
            dispatcher.taskListener = this
            // debug holds enableAudioCache (SynthesisModeHelper)
            if (params.debug) {
                val cache = SynthesisCache()
                cache.init(context, cacheSizeMultiplier)
                val cached = cache.getSynthesisCacheData(params)
                // A hit replays the stored PCM through voiceCache as one start, data and end, then
                // goes straight to playback without creating a synthesiser.
                if (cached.isNotEmpty()) {
                    // streamingEnabled holds "cache matched" in the reports
                    params.streamingEnabled = true
                    Logger.info(TAG, "cache matched ${cached.size} bytes", params)
                    val data = cached.toByteArray()
                    voiceCache.onStart(params)
                    voiceCache.onData(params, data, data.size)
                    voiceCache.onEnd(params, true)
                    CallbackDispatcher.onSynthesisComplete(params)
                    // Set before onVoiceDataReady, so when reads run dry the player loop ends
                    // instead of waiting.
                    synthesisEnded = true
                    onVoiceDataReady(params)
                    return
                }
                // On a miss, the cache is hooked to the dispatcher so this session's output is
                // saved.
                cache.startSaveOnlySession(params.sessionId)
                dispatcher.cacheListener = cache.saveOnlyCallback
            }
            params.synthesisListener = dispatcher
            // A failed create or an engine that is not ready ends the task with ERROR_SYNTHESIZER
            // before synthesis starts.
            if (!synthesisManager.createSynthesizer(params) || !synthesisManager.isSynthesizerReady(params)) {
                fail(ERROR_SYNTHESIZER, "合成引擎未就绪")
                return
            }
            synthesisManager.startSynthesis(params)
        }

        fun stop() {
            if (finished) {
                return
            }
            // Events go out as CALL_STOP, then PLAY_STOP and TASK_INTERRUPTED from end; the
            // finished check above is only a quick exit, and end repeats it under the task lock.
            params.stopped = true
            synthesisManager.stopSynthesis(params)
            CallbackDispatcher.onTaskEvent(params, TtsEvent.CALL_STOP)
            end(TtsEvent.TASK_INTERRUPTED, 0, null)
        }

        /**
         * This listener tracks only end, errors and readiness; start and data are ignored here.
         */
        override fun onStart(ttsActualSynConfig: SynthesisParams) {
        }

        override fun onData(ttsActualSynConfig: SynthesisParams, data: ByteArray?, dataSize: Int) {
        }

        override fun onEnd(ttsActualSynConfig: SynthesisParams, isSynthesisEnd: Boolean) {
            // Lets the player loop treat a -4 read as the end instead of a wait.
            synthesisEnded = true
        }

        override fun onError(ttsActualSynConfig: SynthesisParams, errorCode: Int, message: String) {
            params.errorCode = errorCode
            synthesisEnded = true
            // Once the player thread runs it owns ending the task, so the error is handed to it;
            // before playback the task fails right here.
            if (playing) {
                failure = Pair(errorCode, message)
            } else {
                fail(errorCode, message)
            }
        }

        /**
         * Shares the task lock with end, so a stop cannot fall between the checks and the thread
         * start; only the first ready call starts playback.
         */
        @Synchronized
        override fun onVoiceDataReady(ttsActualSynConfig: SynthesisParams) {
            if (playing || finished) {
                return
            }
            playing = true
            CallbackDispatcher.onTaskEvent(params, TtsEvent.PLAY_READY)
            val thread = Thread({ play() }, "fusetts-player")
            // Daemon, so this thread never keeps the VM from exiting.
            thread.isDaemon = true
            thread.start()
        }

        private fun play() {
            val trackParam = AudioTrackParam()
            trackParam.sampleRate = params.playSampleRate
            params.audioDevice?.let { trackParam.audioDeviceInfo = it }
            player.setStreamType(params.audioSource)
            player.initPlayer(trackParam)
            if (!player.isInitialized()) {
                CallbackDispatcher.onTaskEvent(params, TtsEvent.PLAY_FAILED, ERROR_PLAYER, "播放器初始化失败")
                fail(ERROR_PLAYER, "播放器初始化失败")
                return
            }
            player.play()
            CallbackDispatcher.onTaskEvent(params, TtsEvent.PLAY_START)
            // Falls back to 3200 bytes when bufferSize is 0 or negative.
            val buffer = ByteArray(if (player.bufferSize > 0) player.bufferSize else 3200)
            while (!finished && failure == null) {
                // Positive reads are written to the player. -2 ends the loop, and so does -4 once
                // synthesis has ended. -1, or -4 while synthesis runs, sleeps 10 ms and retries,
                // and any other value is a failure.
                val read = voiceCache.readVoiceData(params.sessionId, buffer)
                if (read > 0) {
                    val written = player.write(buffer, read)
                    if (written < 0) {
                        failure = Pair(ERROR_PLAYER, "写入播放器失败 $written")
                    }
                } else if (read == -2 || (read == -4 && synthesisEnded)) {
                    break
                } else if (read == -1 || read == -4) {
                    Thread.sleep(10)
                } else {
                    failure = Pair(ERROR_PLAYER, "读取音频失败 $read")
                }
            }
            // A stop has already ended the task, so this thread only releases the player it owns.
            if (finished) {
                player.release()
                return
            }
            // Write, read and mid-playback synthesis failures are reported here, PLAY_FAILED
            // before TASK_FAILED.
            val error = failure
            if (error != null) {
                player.release()
                CallbackDispatcher.onTaskEvent(params, TtsEvent.PLAY_FAILED, error.first, error.second)
                fail(error.first, error.second)
                return
            }
            // let the AudioTrack play out what it holds before it is stopped
            Thread.sleep(player.bufferDuration)
            // After a normal drain, PLAY_COMPLETE goes out, then TASK_COMPLETE through end.
            player.stop()
            player.release()
            CallbackDispatcher.onTaskEvent(params, TtsEvent.PLAY_COMPLETE)
            end(TtsEvent.TASK_COMPLETE, 0, null)
        }

        private fun fail(errorCode: Int, message: String) {
            end(TtsEvent.TASK_FAILED, errorCode, message)
        }

        /**
         * Single exit for stop, failure and completion; its lock and finished flag make sure only
         * the first call sends the final event.
         */
        @Synchronized
        private fun end(eventId: Int, errorCode: Int, message: String?) {
            if (finished) {
                return
            }
            finished = true
            // TASK_INTERRUPTED comes only from stop, which also gets PLAY_STOP here.
            if (eventId == TtsEvent.TASK_INTERRUPTED) {
                // once the player thread runs, it releases the player itself when it sees finished
                if (!playing) {
                    player.release()
                }
                CallbackDispatcher.onTaskEvent(params, TtsEvent.PLAY_STOP)
            }
            // Only TASK_COMPLETE counts as a successful synthesis in the report.
            NetworkLogger.reportSynthResult(eventId == TtsEvent.TASK_COMPLETE, params)
            NetworkLogger.reportStartEnd(false, params)
            CallbackDispatcher.onTaskEvent(params, eventId, errorCode, message)
            // Runs last, after the final event was handed to deliver.
            finish(this)
        }
    }
}
