/*
 * Turns TTS events into parameter maps and hands each map to a ChannelClickTask running on a
 * single background executor. reportEvent, reportPacket and reportCacheEvent start from
 * buildEventMap, add their own keys, and then pass through addSynthFields, which appends the
 * session's config values. reportModelEvent and reportSessionEvent submit their maps without those
 * config fields. Every path ends in submitStat, and all of them use the same event key, so
 * sdk_tts_event_id is the entry that tells events apart. Each map is a local built on the caller's
 * thread and is not touched again after it is submitted.
 */
package com.meituan.ai.speech.fusetts.log

import android.text.TextUtils
import com.meituan.ai.speech.fusetts.callback.TtsEvent
import com.meituan.ai.speech.fusetts.config.TTSConfig
import com.meituan.ai.speech.fusetts.synthesis.SynthesisParams
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.jvm.JvmStatic

object TtsEventReporter {

    /**
     * With one worker thread, tasks run one at a time in submission order; because this is a
     * public var, replacing it changes where later tasks run.
     */
    @JvmField
    var executor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Unlike buildEventMap, this always records sdk_error_code, even when it is zero, and records
     * any non-null message, even an empty one.
     */
    @JvmStatic
    fun reportSessionEvent(sessionId: String?, ttsEvent: TtsEvent) {
        val statMap = mutableMapOf<String, Any?>()
        statMap.put("sdk_tts_event_id", ttsEvent.eventId)
        statMap.put("speech_sdk_version", TTSConfig.getSdkVersion())
        if (sessionId != null) {
            statMap.put("session_id", sessionId)
        }
        statMap.put("sdk_error_code", ttsEvent.errorCode)
        val message = ttsEvent.message
        if (message != null) {
            statMap.put("sdk_error_msg", message)
        }
        val extra = ttsEvent.extra
        if (extra != null) {
            // An extra entry is copied only when its value has the expected type: eventState true
            // becomes sdk_tts_status_result 1, and a non-Boolean eventState is skipped.
            if (extra.containsKey("eventState") && extra["eventState"] != null) {
                val value = extra["eventState"]
                if (value is Boolean) {
                    statMap.put("sdk_tts_status_result", if (value) 1 else 0)
                }
            }
            // Only the array's length goes into sdk_packet_size.
            if (extra.containsKey("audioPacketData") && extra["audioPacketData"] != null) {
                val value = extra["audioPacketData"]
                if (value is ByteArray) {
                    statMap.put("sdk_packet_size", value.size)
                }
            }
            if (extra.containsKey("engineVersion") && extra["engineVersion"] != null) {
                val value = extra["engineVersion"]
                if (value is String) {
                    statMap.put("sdk_tts_engine_version", value)
                }
            }
            // The whole extra map is attached as well, including the entries already copied above.
            statMap.put("sdk_tts_extra_data", extra)
        }
        // The same key was put earlier, so this put replaces that entry with a fresh read of the
        // same getter.
        statMap.put("speech_sdk_version", TTSConfig.getSdkVersion())
        submitStat("b_smartassistant_ai_speech_sdk_tts_callback_event_mc", statMap)
    }

    fun reportEvent(config: SynthesisParams, ttsEvent: TtsEvent) {
        val map = buildEventMap(ttsEvent)
        reportTtsEvent(config, map)
    }

    /**
     * packetIndex and packetSize come from the caller and are not derived from the event.
     */
    fun reportPacket(config: SynthesisParams, ttsEvent: TtsEvent, packetIndex: Int, packetSize: Int) {
        val map = buildEventMap(ttsEvent)
        map.put("sdk_packet_index", packetIndex)
        map.put("sdk_packet_size", packetSize)
        reportTtsEvent(config, map)
    }

    fun reportCacheEvent(config: SynthesisParams, ttsEvent: TtsEvent, cacheKey: String) {
        val map = buildEventMap(ttsEvent)
        map.put("sdk_tts_cache_key", cacheKey)
        reportTtsEvent(config, map)
    }

    /**
     * Submits without addSynthFields, so no session or voice fields are attached;
     * sdk_model_version is left out when modelVersion is null.
     */
    fun reportModelEvent(ttsEvent: TtsEvent, modelName: String, modelVersion: String?) {
        val map = buildEventMap(ttsEvent)
        map.put("sdk_model_name", modelName)
        if (modelVersion != null) {
            map.put("sdk_model_version", modelVersion)
        }
        submitStat("b_smartassistant_ai_speech_sdk_tts_callback_event_mc", map)
    }

    /**
     * Error fields appear only for a nonzero errorCode: code 0 with a message yields just the
     * event id, and code 5 with an empty message yields the id and code but no message.
     */
    private fun buildEventMap(ttsEvent: TtsEvent): MutableMap<String, Any?> {
        val map = mutableMapOf<String, Any?>()
        map.put("sdk_tts_event_id", ttsEvent.eventId)
        if (ttsEvent.errorCode != 0) {
            map.put("sdk_error_code", ttsEvent.errorCode)
            val message = ttsEvent.message
            if (message != null && !TextUtils.isEmpty(message)) {
                map.put("sdk_error_msg", message)
            }
        }
        return map
    }

    private fun reportTtsEvent(config: SynthesisParams, map: MutableMap<String, Any?>) {
        addSynthFields(config, "b_smartassistant_ai_speech_sdk_tts_callback_event_mc", map)
    }

    /**
     * Overwrites any same-named keys already in the map, such as session_id, then submits.
     * sdk_tts_engine_version is filled from config.url and sdk_tts_synthesis_text from
     * config.userId.
     */
    private fun addSynthFields(config: SynthesisParams, eventKey: String, map: MutableMap<String, Any?>) {
        map.put("speech_sdk_version", TTSConfig.getSdkVersion())
        map.put("speech_app_key", config.appKey)
        map.put("session_id", config.sessionId)
        map.put("sdk_tts_voice_name", config.voiceType)
        map.put("sdk_tts_language", config.language)
        map.put("sdk_tts_engine_version", config.url)
        map.put("sdk_tts_voice_speed", config.speed)
        map.put("sdk_tts_sample_rate", config.playSampleRate)
        map.put("sdk_tts_voice_volume", config.volume)
        map.put("sdk_tts_first_play_buffer_interval", config.pcmMinPlayCacheTime)
        map.put("sdk_tts_preonline_switch_option_network", config.retryCount)
        map.put("sdk_tts_preonline_switch_option_overtime", config.requestTimeout)
        map.put("sdk_tts_voice_audio_format", config.format)
        map.put("sdk_tts_synthesis_text", config.userId)
        map.put("sdk_tts_use_mode", config.synthesisMode)
        // Flags are sent as the integers 1 or 0, while the other fields keep their own types.
        map.put("sdk_tts_switched_synth_type", if (config.interruptible) 1 else 0)
        map.put("sdk_tts_matched_cache", if (config.streamingEnabled) 1 else 0)
        map.put("sdk_tts_enable_cache", if (config.debug) 1 else 0)
        map.put("sdk_tts_use_synth_kind", if (config.online) 1 else 0)
        map.put("sdk_tts_mapped_voice_name", config.speaker)
        map.put("sdk_tts_mapped_sample_rate", config.sampleRate)
        submitStat(eventKey, map)
    }

    // Statistics are written on a single background thread
    private fun submitStat(eventKey: String, map: MutableMap<String, Any?>) {
        // The Future returned by submit is discarded, so an exception thrown inside
        // ChannelClickTask is held in that Future and never reaches this caller.
        executor.submit(ChannelClickTask(eventKey, map))
    }
}
