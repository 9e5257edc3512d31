/*
 * Turns a SynthesisParams into the string maps for a synthesis request: buildParams gives the body
 * fields and buildHeaders gives the signed headers. The date is read once and used both as the
 * Date header and as an input to the Authorization signature, so the two always agree within one
 * call.
 */
package com.meituan.ai.speech.fusetts.utils

import com.meituan.android.time.SntpClock
import com.meituan.ai.speech.fusetts.config.TTSConfig
import com.meituan.ai.speech.fusetts.synthesis.SynthesisParams
import java.util.HashMap

object RequestParamBuilder {
    fun buildParams(config: SynthesisParams): HashMap<String, String> {
        val params = HashMap<String, String>()
        params["voice_name"] = config.speaker
        params["language"] = config.language
        params["speed"] = config.speed.toString()
        params["volume"] = config.volume.toString()
        params["sample_rate"] = config.sampleRate.toString()
        params["text"] = config.userId
        params["stream_codec"] = config.format
        params["audio_format"] = config.format
        val extra = config.extra
        // The feature field is added only when extra is non-null and non-empty; otherwise the key
        // is absent rather than blank.
        if (extra != null && extra.length > 0) {
            params["feature"] = extra
        }
        return params
    }

    fun buildHeaders(isGet: Boolean, urlPath: String, ttsActualSynConfig: SynthesisParams): HashMap<String, String> {
        val date = SignUtils.currentDate()
        val headers = HashMap<String, String>()
        headers["DeviceId"] = TTSConfig.deviceId
        headers["SessionId"] = ttsActualSynConfig.sessionId
        headers["SessionID"] = ttsActualSynConfig.sessionId
        headers["Date"] = date
        // Only cluster "2" adds the Set routing header; any other value sends none.
        if ("2" == ttsActualSynConfig.cluster) {
            headers["Set"] = "proxy-ms"
        }
        headers["Authorization"] = SignUtils.sign(ttsActualSynConfig.appKey, ttsActualSynConfig.appId, if (isGet) "GET" else "POST", urlPath, date)
        headers["Speech_SDK_Version"] = TTSConfig.sdkVersion
        // Request-Time comes from SntpClock, while Date comes from SignUtils.
        headers["Request-Time"] = SntpClock.currentTimeMillis().toString()

        return headers
    }
}
