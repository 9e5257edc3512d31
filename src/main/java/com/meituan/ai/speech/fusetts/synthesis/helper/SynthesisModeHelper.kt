/*
 * Builds the SynthesisParams for one request from a TTSSynthesisConfig and the text, then decides
 * whether the request runs online or offline. The online-only, offline-only and offline-first
 * settings are checked in that order. Otherwise the current network decides, and an offline result
 * switches to an embedded voice, forces PCM output and reports the switch through
 * CallbackDispatcher. Offline configs finally take their sample rate from the embedded voice data.
 */
package com.meituan.ai.speech.fusetts.synthesis.helper

import android.os.Build
import android.os.SystemClock
import com.meituan.ai.speech.fusetts.TTSManager
import com.meituan.ai.speech.fusetts.callback.CallbackDispatcher
import com.meituan.ai.speech.fusetts.config.TTSSynthesisConfig
import com.meituan.ai.speech.fusetts.embed.EmbedVoiceHelper
import com.meituan.ai.speech.fusetts.log.Logger
import com.meituan.ai.speech.fusetts.synthesis.SynthesisParams
import com.meituan.ai.speech.fusetts.utils.NetworkUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.common.utils.NetWorkUtils

internal object SynthesisModeHelper {
    private  var TAG = "SynthesisModeHelper"
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    fun createSynthesisConfig(sessionId: String, synthesisText: String, synthesisConfig: TTSSynthesisConfig): SynthesisParams {
      if (PatchProxy.isSupport(arrayOf(sessionId, synthesisText, synthesisConfig), this, changeQuickRedirect, 14915150)) {
            return PatchProxy.accessDispatch(arrayOf(sessionId, synthesisText, synthesisConfig), this, changeQuickRedirect, 14915150) as SynthesisParams
      }
        val config = SynthesisParams()
        config.paused = false
        config.stopped = false
        config.sessionId = sessionId
        config.appKey = synthesisConfig.appKey
        config.appId = synthesisConfig.secretKey
        config.extra = synthesisConfig.taskType
        config.synthesisMode = synthesisConfig.synthMode
        config.debug = synthesisConfig.enableAudioCache
        config.speed = synthesisConfig.speed
        config.voiceType = synthesisConfig.voiceName
        config.locale = synthesisConfig.language
        config.volume = synthesisConfig.volume
        // Several fields take values under different names. bufferSize holds the network option.
        // requestHeaders and responseHeaders hold the priority and fallback voice-name maps that
        // getSwitchVoiceName reads below. tagCounts holds the sample-rate map that getSampleRate
        // reads.
        config.bufferSize = synthesisConfig.networkConnectionOptionForSwitchInPreOnlineMode
        config.pcmMinPlayCacheTime = synthesisConfig.minBufferIntervalForPlayer
        config.requestHeaders = synthesisConfig.priorityVoiceNameMapForSwitchInPreOnlineMode
        config.responseHeaders = synthesisConfig.fallbackVoiceNameMapForSwitchInPreOnlineMode
        config.tagCounts = synthesisConfig.sampleRateMapForSwitchInPreOnlineMode
        config.speaker = synthesisConfig.voiceName
        config.language = synthesisConfig.language
        config.format = synthesisConfig.outputAudioFormat
        config.sampleRate = synthesisConfig.sampleRate
        // playSampleRate keeps the configured rate even when an offline config has its sampleRate
        // replaced at the end.
        config.playSampleRate = synthesisConfig.sampleRate
        config.retryCount = synthesisConfig.timeoutIntervalForTTSRequest
        config.cluster = synthesisConfig.synthAPIType
        config.extra = synthesisConfig.feature
        config.audioSource = synthesisConfig.audioSource
        if (synthesisConfig.audioTrackCallback != null) {
            config.audioTrackCallback = synthesisConfig.audioTrackCallback
            Logger.info(TAG, "audioTrackCallback不为空", config)
        }
        if (Build.VERSION.SDK_INT >= 23 && synthesisConfig.audioPreferredDevice != null) {
            config.audioDevice = synthesisConfig.audioPreferredDevice
            Logger.info(TAG, "audioPreferredDevice不为空", config)
        }
        config.requestTimeout = synthesisConfig.requestTimeOutValue
        // userId carries the synthesis text; SynthesisDispatcher.onData uses its length to decide
        // whether to buffer before signalling readiness.
        config.userId = synthesisText

        if (synthesisConfig.isOnlineSynthesis) {
            Logger.info(TAG, "createTTSActualSynConfig 仅在线", config)
            config.online = true
        } else if (synthesisConfig.isOfflineSynthesis) {
            Logger.info(TAG, "createTTSActualSynConfig 仅离线", config)
            config.online = false
        } else if (synthesisConfig.isOfflineFirst) {
            Logger.info(TAG, "createTTSActualSynConfig 离线优先", config)
            config.online = false
        } else {
            // Starts from the platform connectivity check. Option 0 or 1 then replaces that result
            // with a test on the network type, and any other option keeps it.
            var isNetworkConnected = NetWorkUtils.isNetworkConnected(TTSManager.getInstance().context)
            val networkType = NetworkUtils.getNetworkType(TTSManager.getInstance().context)
            val option = synthesisConfig.networkConnectionOptionForSwitchInPreOnlineMode
            // the option narrows which network types count as connected
            if (option == 0) {
                // With option 0, types 100, 1, 5 and 6 count as connected, while option 1 accepts
                // only 100 and 1. For example, type 5 goes offline under option 1 but online under
                // option 0.
                isNetworkConnected = !(networkType != 100 && networkType != 1 && networkType != 5 && networkType != 6)
            } else if (option == 1) {
                isNetworkConnected = !(networkType != 100 && networkType != 1)
            }
            var isUseOffline = !isNetworkConnected
            if (isNetworkConnected) {
                Logger.info(TAG, "createTTSActualSynConfig 在线优先-在线合成", config)
                config.online = true
            } else{
                Logger.info(TAG, "createTTSActualSynConfig 在线优先-离线合成", config)
                config.online = false
                config.interruptible = true
                config.priority = 605325
                // The speaker is looked up from voiceType and the two voice-name maps. voiceType
                // itself is left unchanged, and any difference is logged as a warning.
                config.speaker = EmbedVoiceHelper.getSwitchVoiceName(config.voiceType,config.requestHeaders,config.responseHeaders)
                if (config.speaker != config.voiceType){
                    Logger.warn(TAG, "createTTSActualSynConfig ${config.voiceType} --> ${config.speaker}", config)
                }
                config.format = "pcm"
                if(isUseOffline) CallbackDispatcher.onSwitchToOffline(config)
            }
        }

        if (!config.online) {
            // The lookup uses voiceType, not the switched speaker. It covers the offline-only and
            // offline-first cases as well as the network fallback.
            config.sampleRate = EmbedVoiceHelper.getSampleRate(config.voiceType,config!!.tagCounts)
        }
        // startTime is taken after the network checks, just before the config is returned.
        config.startTime = SystemClock.elapsedRealtime()
        Logger.debug(TAG,config.toString())
        return config
    }
}
