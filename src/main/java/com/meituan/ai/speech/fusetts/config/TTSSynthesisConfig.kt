/*
 * Per-call options that start hands to SynthesisModeHelper.createSynthesisConfig together with the
 * text and session id. Defaults come from the companion functions, which TTSInitConfig also uses
 * for its default language. synthMode holds a TTSSettings mode string, and each derived flag is
 * true only when it equals its own constant.
 */
package com.meituan.ai.speech.fusetts.config

import android.media.AudioDeviceInfo
import android.media.AudioManager
import com.meituan.ai.speech.fusetts.constant.TTSSettings
import com.meituan.ai.speech.fusetts.player.tracker.IAudioTrackCallback

/**
 * 一次合成的配置
 */
class TTSSynthesisConfig {
    companion object {
        /**
         * Both stream helpers return STREAM_MUSIC; defaultAudioSource seeds audioSource below.
         */
        @JvmStatic
        fun defaultAudioSource(): Int = AudioManager.STREAM_MUSIC

        @JvmStatic
        fun getStreamType(): Int = AudioManager.STREAM_MUSIC

        @JvmStatic
        fun defaultSpeaker(): String = "xiaoyu"

        @JvmStatic
        fun defaultLanguage(): String = "zh_CN"

        @JvmStatic
        fun defaultSynthesisMode(): String = TTSSettings.MODE_ONLINE_PREFERRED

        @JvmStatic
        fun defaultCluster(): String = "1"
    }

    var appKey = ""
    var secretKey = ""
    var voiceName = defaultSpeaker()
    var language = defaultLanguage()
    var volume = 50
    var speed = 50
    var outputAudioFormat = "pcm"
    var sampleRate = 16000
    var synthMode = defaultSynthesisMode()
    var synthAPIType = defaultCluster()
    var enableAudioCache = false
    var taskType: String? = null
    var feature: String? = null
    var audioSource = defaultAudioSource()
    var audioTrackCallback: IAudioTrackCallback? = null
    var audioPreferredDevice: AudioDeviceInfo? = null
    /** 开始播放前缓冲的音频时长，毫秒 */
    var minBufferIntervalForPlayer = 500
    /** 在线请求超时，秒 */
    var timeoutIntervalForTTSRequest = 10
    /** 在线优先模式下等待请求的时长，毫秒 */
    var requestTimeOutValue = 1200
    var networkConnectionOptionForSwitchInPreOnlineMode = 0
    var priorityVoiceNameMapForSwitchInPreOnlineMode: Map<String, List<String>> = HashMap()
    var fallbackVoiceNameMapForSwitchInPreOnlineMode: Map<String, List<String>> = HashMap()
    var sampleRateMapForSwitchInPreOnlineMode: Map<String, Int> = HashMap()

    /**
     * Recomputed on every read, so these follow later changes to synthMode.
     */
    val isOnlineSynthesis: Boolean
        get() = synthMode == TTSSettings.MODE_ONLINE
    val isOfflineSynthesis: Boolean
        get() = synthMode == TTSSettings.MODE_OFFLINE
    val isOfflineFirst: Boolean
        get() = synthMode == TTSSettings.MODE_OFFLINE_FIRST
}
