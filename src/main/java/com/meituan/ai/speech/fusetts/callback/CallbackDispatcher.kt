/*
 * Routes TTS events: each one is first passed to TtsEventReporter, then posted to the main looper
 * if a callback is registered for its session or, for init events, set as initCallback. Session
 * callbacks sit in a concurrent map keyed by the id from TTSManager.start, so caller, synthesis
 * and player threads can register, look up and remove without locking.
 */
package com.meituan.ai.speech.fusetts.callback

import android.os.Handler
import android.os.Looper
import com.meituan.ai.speech.fusetts.log.TtsEventReporter
import com.meituan.ai.speech.fusetts.synthesis.SynthesisParams
import java.util.concurrent.ConcurrentHashMap

/**
 * Hands every event to the callback of its session (or of init) on the main thread, and reports it.
 */
object CallbackDispatcher {
    private val handler = Handler(Looper.getMainLooper())
    /**
     * A null callback is never stored, so such sessions are only reported.
     */
    private val sessionCallbacks = ConcurrentHashMap<String, TTSCallback>()

    /**
     * Replaced by each initTTSManager call; volatile so initEvent reads the latest.
     */
    @Volatile
    var initCallback: TTSCallback? = null

    fun register(sessionId: String, callback: TTSCallback?) {
        if (callback != null) {
            sessionCallbacks[sessionId] = callback
        }
    }

    fun unregister(sessionId: String) {
        sessionCallbacks.remove(sessionId)
    }

    fun notifyInitStart() {
        // Init events carry a null session id, which deliver would drop, so initEvent sends them
        // straight to initCallback.
        initEvent(TtsEvent(TtsEvent.INIT_START, null))
    }

    fun notifyInitResult(success: Boolean) {
        // The result travels as message text, "true" or "false", with errorCode 0.
        initEvent(TtsEvent(TtsEvent.INIT_SUCCESS, null, 0, success.toString()))
    }

    fun notifyInitError(errorCode: Int, message: String) {
        initEvent(TtsEvent(TtsEvent.INIT_FAILED, null, errorCode, message))
    }

    private fun initEvent(event: TtsEvent) {
        TtsEventReporter.reportSessionEvent(null, event)
        val callback = initCallback ?: return
        // The callback is captured before posting, so a later change to initCallback does not
        // redirect an event already queued.
        handler.post { callback.onEvent(event) }
    }

    fun onSwitchToOffline(config: SynthesisParams) {
        onTaskEvent(config, TtsEvent.SYNTHESIS_SWITCH_OFFLINE)
    }

    fun onSynthesisStart(config: SynthesisParams) {
        onTaskEvent(config, TtsEvent.SYNTHESIS_START)
    }

    fun onAudioData(config: SynthesisParams, audioData: ByteArray?, offset: Int) {
        // The chunk rides in extra under "audioPacketData"; null data is reported as size 0, and
        // offset goes only to the report.
        val event = TtsEvent(TtsEvent.SYNTHESIS_DATA, config.sessionId, extra = mapOf("audioPacketData" to audioData))
        TtsEventReporter.reportPacket(config, event, offset, audioData?.size ?: 0)
        deliver(event)
    }

    fun onSynthesisComplete(config: SynthesisParams) {
        onTaskEvent(config, TtsEvent.SYNTHESIS_COMPLETE)
    }

    fun onSynthesisError(config: SynthesisParams, errorCode: Int, message: String) {
        onTaskEvent(config, TtsEvent.SYNTHESIS_FAILED, errorCode, message)
    }

    fun onSaveStart(config: SynthesisParams, cacheKey: String) {
        onCacheEvent(config, TtsEvent(TtsEvent.CACHE_SAVE_START, config.sessionId), cacheKey)
    }

    fun onSaveSuccess(config: SynthesisParams, cacheKey: String) {
        onCacheEvent(config, TtsEvent(TtsEvent.CACHE_SAVE_SUCCESS, config.sessionId), cacheKey)
    }

    fun onSaveError(config: SynthesisParams, errorCode: Int, message: String, cacheKey: String) {
        onCacheEvent(config, TtsEvent(TtsEvent.CACHE_SAVE_FAILED, config.sessionId, errorCode, message), cacheKey)
    }

    private fun onCacheEvent(config: SynthesisParams, event: TtsEvent, cacheKey: String) {
        TtsEventReporter.reportCacheEvent(config, event, cacheKey)
        deliver(event)
    }

    /** a call, task or playback event of the session */
    fun onTaskEvent(config: SynthesisParams, eventId: Int, errorCode: Int = 0, message: String? = null) {
        // Every session event is reported before delivery, whether or not a callback is
        // registered.
        val event = TtsEvent(eventId, config.sessionId, errorCode, message)
        TtsEventReporter.reportEvent(config, event)
        deliver(event)
    }

    /** an event of a session that has no SynthesisParams (refused before synthesis) */
    fun onSessionEvent(sessionId: String, eventId: Int, errorCode: Int = 0, message: String? = null) {
        val event = TtsEvent(eventId, sessionId, errorCode, message)
        TtsEventReporter.reportSessionEvent(sessionId, event)
        deliver(event)
    }

    private fun deliver(event: TtsEvent) {
        // Events with a null session id or no registered callback are dropped after reporting.
        val callback = sessionCallbacks[event.sessionId ?: return] ?: return
        // Runs on the main thread in post order, whichever thread raised the event.
        handler.post { callback.onEvent(event) }
    }
}
