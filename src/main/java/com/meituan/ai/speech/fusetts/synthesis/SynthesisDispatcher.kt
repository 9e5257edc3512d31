/*
 * Relays synthesis events for one session at a time to CallbackDispatcher and to up to three
 * optional listeners. It also tracks when enough audio has arrived to tell the task listener the
 * voice data is ready. onStart records the session and resets state, onData checks the session and
 * forwards each chunk, and onEnd or a failure closes the session. The PCM is collected so the
 * cache listener gets the whole audio at once. Each method first hands the call to PatchProxy when
 * PatchProxy reports support for it.
 */
package com.meituan.ai.speech.fusetts.synthesis

import android.os.SystemClock
import com.meituan.ai.speech.fusetts.cache.AudioCache
import com.meituan.ai.speech.fusetts.callback.CallbackDispatcher
import com.meituan.ai.speech.fusetts.log.Logger
import com.meituan.ai.speech.fusetts.taskmanager.TaskListener
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.IOException

internal class SynthesisDispatcher: SynthesisListener {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    var taskListener: TaskListener? = null
    var cacheListener: AudioCache? = null
    var listener: SynthesisListener? = null
    private var tag = "VoiceDataSynthesisDispatcher"
    /**
     * Set only by onStart, and only for a task that is not paused or stopped; onData and onEnd
     * fail any config whose sessionId differs from it.
     */
    private var currentConfig: SynthesisParams? = null
    private var started = false
    /**
     * Set to true at most once between resets: either in onData after enough bytes have arrived,
     * or in onEnd for short audio.
     */
    private var voiceDataReady = false
    private var bufferedBytes = 0
    private var pcmBuffer = ArrayList<Byte>()



    /**
     * This is the shared failure path. It notifies every receiver in a fixed order, then drops the
     * collected PCM and the readiness state, so nothing from the broken session reaches the cache.
     */
    private fun onSynthesisFail(config: SynthesisParams, errorCode: Int, tips: String) {
        if (PatchProxy.isSupport(arrayOf(config, errorCode, tips), this, changeQuickRedirect, 1965304)) {
            PatchProxy.accessDispatch(arrayOf(config, errorCode, tips), this, changeQuickRedirect, 1965304)
            return
        }
        Logger.info(tag, "synthesisFail=$errorCode $tips", config)
        CallbackDispatcher.onSynthesisError(config, errorCode, tips)
        listener?.onError(config, errorCode, tips)
        taskListener?.onError(config, errorCode, tips)
        cacheListener?.onError(config, errorCode, tips)
        pcmBuffer.clear()
        bufferedBytes = 0
        started = true
        voiceDataReady = false
    }

    override fun onStart(config: SynthesisParams) {
        if (PatchProxy.isSupport(arrayOf(config), this, changeQuickRedirect, 11531637)) {
            PatchProxy.accessDispatch(arrayOf(config), this, changeQuickRedirect, 11531637)
            return
        }
        // Returning here leaves currentConfig on the earlier session, so later calls for this
        // config fail the session check unless the ids are equal.
        if (config.isPausedOrStopped()) {
            Logger.info(tag, "dataSynthesisStart task already stop", config)
            return
        }
        Logger.info(tag, "dataSynthesisStart", config)
        CallbackDispatcher.onSynthesisStart(config)
        currentConfig = config
        pcmBuffer.clear()
        bufferedBytes = 0
        started = true
        voiceDataReady = false
        listener?.onStart(config)
        taskListener?.onStart(config)
        cacheListener?.onStart(config)
    }

    override fun onData(config: SynthesisParams, audioData: ByteArray?, offset: Int) {
        if (PatchProxy.isSupport(arrayOf(config, audioData, offset), this, changeQuickRedirect, 12128418)) {
            PatchProxy.accessDispatch(arrayOf(config, audioData, offset), this, changeQuickRedirect, 12128418)
            return
        }
        if (currentConfig?.sessionId != config.sessionId) {
            onSynthesisFail(config, 605302, "session 不一致，合成中断 ${currentConfig?.sessionId} ${config.sessionId}")
            return
        }
        if (offset == 0) {
            config.firstPacketTime = SystemClock.elapsedRealtime()
        }
        CallbackDispatcher.onAudioData(config, audioData, offset)
        if (cacheListener != null) {
            audioData?.forEach { pcmBuffer.add(it) }
        }
        listener?.onData(config, audioData, offset)
        taskListener?.onData(config, audioData, offset)
        // bytes to buffer before the voice data counts as ready
        val minCacheBytes = (config.sampleRate/1000)*(config.bitDepth/8)* config.pcmMinPlayCacheTime
        // The byte count is checked before the chunk is added, so readiness fires on the first
        // chunk that arrives after the threshold is reached. At 16000 Hz, 16-bit and 200 ms the
        // threshold is 16*2*200 = 6400, and with 3200-byte chunks the third chunk triggers it.
        // Integer division makes 22050 Hz count as 22. When userId, which holds the synthesis
        // text, has 4 or fewer characters, the first chunk triggers it.
        if (voiceDataReady || (bufferedBytes < minCacheBytes && config.userId.length > 4)) {
            audioData?.let { bufferedBytes += it.size }
            return
        }
        voiceDataReady = true
        config.endTime = SystemClock.elapsedRealtime()
        taskListener?.onVoiceDataReady(config)
    }

    @Throws(IOException::class)
    override fun onEnd(config: SynthesisParams, isSynthesisEnd: Boolean) {
        if (PatchProxy.isSupport(arrayOf(config, if (isSynthesisEnd) 1.toByte() else 0.toByte()), this, changeQuickRedirect, 1314146)) {
            PatchProxy.accessDispatch(arrayOf(config, if (isSynthesisEnd) 1.toByte() else 0.toByte()), this, changeQuickRedirect, 1314146)
            return
        }
        Logger.info(tag, "dataSynthesisComplete isSynEnd=$isSynthesisEnd", config)
        CallbackDispatcher.onSynthesisComplete(config)
        // CallbackDispatcher.onSynthesisComplete has already run above, so it is reported even
        // when this check or the end flag routes the session to failure.
        if (currentConfig?.sessionId != config.sessionId) {
            onSynthesisFail(config, 605302, "session 不一致，合成中断 ${currentConfig?.sessionId} ${config.sessionId}")
            return
        }
        if (!isSynthesisEnd) {
            onSynthesisFail(config, 605302, "合成中断")
            return
        }
        // Audio shorter than the threshold never triggers readiness in onData, so readiness is
        // raised here before the listeners see the end.
        if (!voiceDataReady) {
            voiceDataReady = true
            Logger.info(tag, "dataSynthesisComplete onVoiceDataReady", config)
            taskListener?.onVoiceDataReady(config)
        }
        listener?.onEnd(config, isSynthesisEnd)
        taskListener?.onEnd(config, isSynthesisEnd)
        // The cache listener gets one array holding this session's chunks. The array is empty if
        // cacheListener was null while the chunks arrived.
        cacheListener?.onData(config, pcmBuffer.toByteArray())
        pcmBuffer.clear()
    }

    override fun onError(config: SynthesisParams, errorCode: Int, tips: String) {
        if (PatchProxy.isSupport(arrayOf(config, errorCode, tips), this, changeQuickRedirect, 1496309)) {
            PatchProxy.accessDispatch(arrayOf(config, errorCode, tips), this, changeQuickRedirect, 1496309)
            return
        }
        onSynthesisFail(config, errorCode, tips)
    }
}
