/*
 * Holds the settings and runtime state of one speech-synthesis request: who is asking (session,
 * user, app), which voice, language and audio format to use, network timing and retry limits,
 * lifecycle flags, timestamps, and references to the synthesizer, listener and audio output. Most
 * setters and computed members first ask PatchProxy whether a redirect exists for their numeric
 * id; if so, the call goes to PatchProxy.accessDispatch and the local body is skipped. The
 * synthesisMode setter also validates its value and throws on rejection. Timestamps are taken once
 * at construction, and the end and first-packet times start equal to the start time.
 */
package com.meituan.ai.speech.fusetts.synthesis

import android.media.AudioDeviceInfo
import android.os.SystemClock

import com.meituan.ai.speech.fusetts.config.TTSSynthesisConfig
import com.meituan.ai.speech.fusetts.constant.TTSSettings
import com.meituan.ai.speech.fusetts.player.tracker.IAudioTrackCallback
import com.meituan.ai.speech.fusetts.synthesis.synthesizer.Synthesizer
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class SynthesisParams {
    companion object {
        /**
         * Lives in the companion object, so one value is passed to PatchProxy by every instance
         * and every guarded member.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    var debug = false
    var audioSource = TTSSynthesisConfig.defaultAudioSource()
    var sessionId: String = "" // 唯一标识一次合成请求
        set(value) {
            // When a redirect is reported, the new value goes only to accessDispatch, and the
            // return leaves the backing field unchanged; otherwise the value is stored. Every
            // guarded setter below follows this pattern with its own id.
            if (PatchProxy.isSupport(arrayOf<Any>(value), this, changeQuickRedirect, 4953504)) {
                PatchProxy.accessDispatch(arrayOf<Any>(value), this, changeQuickRedirect, 4953504)
                return
            }
            field = value
        }
    var userId: String = ""
        set(value) {
            if (PatchProxy.isSupport(arrayOf<Any>(value), this, changeQuickRedirect, 8769536)) {
                PatchProxy.accessDispatch(arrayOf<Any>(value), this, changeQuickRedirect, 8769536)
                return
            }
            field = value
        }
    var appKey: String = ""
        set(value) {
            if (PatchProxy.isSupport(arrayOf<Any>(value), this, changeQuickRedirect, 12804250)) {
                PatchProxy.accessDispatch(arrayOf<Any>(value), this, changeQuickRedirect, 12804250)
                return
            }
            field = value
        }
    var appId: String = ""
        set(value) {
            if (PatchProxy.isSupport(arrayOf<Any>(value), this, changeQuickRedirect, 4860575)) {
                PatchProxy.accessDispatch(arrayOf<Any>(value), this, changeQuickRedirect, 4860575)
                return
            }
            field = value
        }
    var speaker: String = TTSSynthesisConfig.defaultSpeaker() // 发音人
        set(value) {
            if (PatchProxy.isSupport(arrayOf<Any>(value), this, changeQuickRedirect, 4494814)) {
                PatchProxy.accessDispatch(arrayOf<Any>(value), this, changeQuickRedirect, 4494814)
                return
            }
            field = value
        }
    /**
     * Starts from the same defaultSpeaker() value as speaker, but the two fields are independent
     * after construction.
     */
    var voiceType: String =
        TTSSynthesisConfig.defaultSpeaker() // 音色类型
        set(value) {
            if (PatchProxy.isSupport(arrayOf<Any>(value), this, changeQuickRedirect, 6750253)) {
                PatchProxy.accessDispatch(arrayOf<Any>(value), this, changeQuickRedirect, 6750253)
                return
            }
            field = value
        }
    var language: String = TTSSynthesisConfig.defaultLanguage()
        set(value) {
            if (PatchProxy.isSupport(arrayOf<Any>(value), this, changeQuickRedirect, 3032686)) {
                PatchProxy.accessDispatch(arrayOf<Any>(value), this, changeQuickRedirect, 3032686)
                return
            }
            field = value
        }
    /**
     * Also starts from defaultLanguage(), the same source as language.
     */
    var locale: String = TTSSynthesisConfig.defaultLanguage()
        set(value) {
            if (PatchProxy.isSupport(arrayOf<Any>(value), this, changeQuickRedirect, 16662763)) {
                PatchProxy.accessDispatch(arrayOf<Any>(value), this, changeQuickRedirect, 16662763)
                return
            }
            field = value
        }
    /**
     * Readable from anywhere but assignable only inside this class.
     */
    var url = ""
        private set
    /**
     * No range checks happen here; any Int is accepted for speed and volume.
     */
    var speed = 50
    var volume = 50 // 音量
    var format = "pcm" // 合成语音格式
        set(value) {
            if (PatchProxy.isSupport(arrayOf<Any>(value), this, changeQuickRedirect, 4882660)) {
                PatchProxy.accessDispatch(arrayOf<Any>(value), this, changeQuickRedirect, 4882660)
                return
            }
            field = value
        }
    var sampleRate = 16000 // 采样率
    /**
     * Kept separate from sampleRate; changing one does not update the other.
     */
    var playSampleRate = 16000 // 采样率
    var bitDepth = 16 // 合成音频的位深
    /**
     * At a 16000 Hz rate and 16-bit depth, each second of one channel is 16000 × 2 = 32000 bytes,
     * so half a second is 16000 bytes.
     */
    var pcmMinPlayCacheTime = 500 // 缓存音频数据大于该时间时开始播放
    var requestTimeout = 1200 // 请求超时时间
    var retryCount = 10

    /**
     * Both start at 0; nothing in this class derives them from the rate, depth or format.
     */
    var bufferSize = 0
    var chunkSize = 0

    // 携带 Requester Headers 信息
    var requestHeaders: Map<String, List<String>> = HashMap()
        set(value) {
            if (PatchProxy.isSupport(arrayOf<Any>(value), this, changeQuickRedirect, 4909215)) {
                PatchProxy.accessDispatch(arrayOf<Any>(value), this, changeQuickRedirect, 4909215)
                return
            }
            field = value
        }

    // 返回的 Response Headers 信息
    var responseHeaders: Map<String, List<String>> = HashMap()
        set(value) {
            if (PatchProxy.isSupport(arrayOf<Any>(value), this, changeQuickRedirect, 15304439)) {
                PatchProxy.accessDispatch(arrayOf<Any>(value), this, changeQuickRedirect, 15304439)
                return
            }
            field = value
        }

    var tagCounts: Map<String, Int> = HashMap()
        set(value) {
            if (PatchProxy.isSupport(arrayOf<Any>(value), this, changeQuickRedirect, 2463939)) {
                PatchProxy.accessDispatch(arrayOf<Any>(value), this, changeQuickRedirect, 2463939)
                return
            }
            field = value
        }
    /**
     * Appended to toString as is; a null value is written there as the text null.
     */
    var extra: String? = null

    /**
     * The initializer assigns the backing field directly, so the default mode never passes through
     * the check in the setter.
     */
    var synthesisMode: String = TTSSynthesisConfig.defaultSynthesisMode()
        set(value) {
            if (PatchProxy.isSupport(arrayOf<Any>(value), this, changeQuickRedirect, 15407292)) {
                PatchProxy.accessDispatch(arrayOf<Any>(value), this, changeQuickRedirect, 15407292)
                return
            }
            // Runs after the redirect check, so a redirected call is not validated. A rejected
            // mode throws RuntimeException before assignment, and the previous mode is kept.
            if (!TTSSettings.checkSynthesisMode(value)) {
                throw RuntimeException("只支持限定的模式")
            }
            field = value
        }
    /**
     * Combined with synthesisMode in isOfflineModeUnset and isOnlineModeUnset.
     */
    var online = true // 在线离线

    var streamingEnabled = false // 边播边合成配置
    var interruptible = false //是否允许被实时合成打断

    var priority =
        0

    // 优先级
    var errorCode = 0
    var flushed = false

    /**
     * These flags are plain fields with no redirect check; isPausedOrStopped reads two of them.
     */
    var paused = false
    var stopped = false
    var finished = false
    var timeout = false
    var resumed = false
    var synthesized = false
    var released = false
    /**
     * elapsedRealtime is a monotonic clock in milliseconds since boot, so wall-clock changes do
     * not affect durations computed from it.
     */
    var startTime = SystemClock.elapsedRealtime()
        set(value) {
            if (PatchProxy.isSupport(arrayOf<Any>(value), this, changeQuickRedirect, 16321172)) {
                PatchProxy.accessDispatch(arrayOf<Any>(value), this, changeQuickRedirect, 16321172)
                return
            }
            field = value
        }
    /**
     * Copies startTime's value once at construction. Later changes to startTime do not carry over,
     * so firstPacketTime minus startTime stays 0 until this field is set.
     */
    var firstPacketTime = startTime
        set(value) {
            if (PatchProxy.isSupport(arrayOf<Any>(value), this, changeQuickRedirect, 9446859)) {
                PatchProxy.accessDispatch(arrayOf<Any>(value), this, changeQuickRedirect, 9446859)
                return
            }
            field = value
        }
    /**
     * Like firstPacketTime, it starts equal to startTime, so a duration computed before it is set
     * comes out as 0.
     */
    var endTime = startTime
        set(value) {
            if (PatchProxy.isSupport(arrayOf<Any>(value), this, changeQuickRedirect, 1492325)) {
                PatchProxy.accessDispatch(arrayOf<Any>(value), this, changeQuickRedirect, 1492325)
                return
            }
            field = value
        }
    var cluster = TTSSynthesisConfig.defaultCluster()
        set(value) {
            if (PatchProxy.isSupport(arrayOf<Any>(value), this, changeQuickRedirect, 15619219)) {
                PatchProxy.accessDispatch(arrayOf<Any>(value), this, changeQuickRedirect, 15619219)
                return
            }
            field = value
        }
    /**
     * None of these references is set by this class; they stay null until a caller assigns them.
     */
    var audioTrackCallback: IAudioTrackCallback? = null
    var audioDevice: AudioDeviceInfo? = null
    var synthesizer: Synthesizer? = null
    var synthesisListener: SynthesisListener? = null
    /**
     * When redirected, the dispatched result is cast to Boolean; otherwise the mode is compared
     * locally.
     */
    val isModeBlankOrDefault: Boolean
        get() =
            if (PatchProxy.isSupport(arrayOfNulls(0), this, changeQuickRedirect, 13631316)) {
                (PatchProxy.accessDispatch(arrayOfNulls(0), this, changeQuickRedirect, 13631316) as Boolean)
            } else synthesisMode == "" || synthesisMode == ""

    /**
     * Evaluates the same local expression as isModeEmpty.
     */
    fun isModeBlank(): Boolean =
        if (PatchProxy.isSupport(arrayOfNulls(0), this, changeQuickRedirect, 12844772)) {
            (PatchProxy.accessDispatch(arrayOfNulls(0), this, changeQuickRedirect, 12844772) as Boolean)
        } else synthesisMode == ""

    /**
     * Builds a multi-line summary of the active settings. trimIndent then strips the shared
     * leading indentation and the blank first and last lines. format is written twice, once after
     * its own label and once after AudioFormat=. A redirected call returns the dispatched value
     * cast to String.
     */
    override fun toString(): String =
        if (PatchProxy.isSupport(arrayOfNulls(0), this, changeQuickRedirect, 16768105)) {
            (PatchProxy.accessDispatch(arrayOfNulls(0), this, changeQuickRedirect, 16768105) as String)
        } else StringBuilder()
            .append(
                """
            -----------实际合成的配置信息-----------
            appKey=""")
            .append(appKey)
            .append(
                """
            sessionId=""")
            .append(sessionId)
            .append("")
            .append(userId)
            .append(
                "")
            .append(if (online) "" else "")
            .append(
                "")
            .append(synthesisMode)
            .append(
                "")
            .append(speaker)
            .append(" language=")
            .append(language)
            .append("")
            .append(speed)
            .append("")
            .append(volume)
            .append("")
            .append(sampleRate)
            .append("")
            .append(bitDepth)
            .append(
                """
            合成语音格式=""")
            .append(format)
            .append(" 请求超时时间=")
            .append(requestTimeout)
            .append("")
            .append(debug)
            .append(" audioSource=")
            .append(audioSource)
            .append(
                """
            AudioFormat=""")
            .append(format)
            .append(" pcmMinPlayCacheTime=")
            .append(pcmMinPlayCacheTime)
            .append("")
            .append(extra)
            .append(
                """
            -----------END-------------------
        """
            )
            .toString()
            .trimIndent()

    /**
     * Uses the same mode test as isModeBlank, but only while offline. Since isOnlineModeUnset
     * requires online, at most one of the two can be true for an instance.
     */
    val isOfflineModeUnset: Boolean
        get() = if (PatchProxy.isSupport(arrayOfNulls(0), this, changeQuickRedirect, 11231717)) {
            (PatchProxy.accessDispatch(arrayOfNulls(0), this, changeQuickRedirect, 11231717) as Boolean)
        } else !online && synthesisMode == ""
    /**
     * The online counterpart; it is true only when online is set and the mode test passes.
     */
    val isOnlineModeUnset: Boolean
        get() = if (PatchProxy.isSupport(arrayOfNulls(0), this, changeQuickRedirect, 10642113)) {
            (PatchProxy.accessDispatch(arrayOfNulls(0), this, changeQuickRedirect, 10642113) as Boolean)
        } else online && synthesisMode == ""

    fun isModeEmpty(): Boolean =
        if (PatchProxy.isSupport(arrayOfNulls(0), this, changeQuickRedirect, 15273727)) {
            (PatchProxy.accessDispatch(arrayOfNulls(0), this, changeQuickRedirect, 15273727) as Boolean)
        } else synthesisMode == ""

    /**
     * Not routed through PatchProxy; it reads the two flags directly.
     */
    fun isPausedOrStopped(): Boolean {
        return paused || stopped
    }

    /**
     * Runs after every property initializer above. If a redirect exists it is dispatched, and
     * since nothing follows in this block, no return is needed.
     */
    init {
        if (PatchProxy.isSupport(arrayOfNulls(0), this, changeQuickRedirect, 10876224)) {
            PatchProxy.accessDispatch(arrayOfNulls(0), this, changeQuickRedirect, 10876224)
        }
    }
}
