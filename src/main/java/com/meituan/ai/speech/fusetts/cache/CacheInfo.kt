/*
 * Holds the synthesis settings plus the voice-resource and SDK versions that identify one cached
 * audio result, and joins them into one key string. SynthesisCache builds one per save and per
 * lookup, so any differing field selects a different entry.
 */
package com.meituan.ai.speech.fusetts.cache

import com.meituan.ai.speech.fusetts.synthesis.SynthesisParams

class CacheInfo {
    var text: String = ""
    var voiceName: String = ""
    var speed: Int = 0
    var volume: Int = 0
    var audioFormat: String = ""
    var sampleRate: Int = 0
    var voiceResourceVersion: String = ""
    var sdkVersion: String = ""

    /**
     * Fields follow a constant prefix in fixed order, so changing the order or the set of fields
     * changes every key and makes earlier entries unreachable.
     */
    fun buildCacheKey(): String {
        return "android_tts_cache_${text}_${voiceName}_${speed}_${volume}_${audioFormat}_${sampleRate}_${voiceResourceVersion}_${sdkVersion}"
    }

    constructor(config: SynthesisParams, voiceResourceVersion: String, sdkVersion: String) {
        text = config.userId
        voiceName = config.speaker
        speed = config.speed
        volume = config.volume
        audioFormat = config.format
        sampleRate = config.sampleRate
        this.voiceResourceVersion = voiceResourceVersion
        this.sdkVersion = sdkVersion
    }

    override fun toString(): String {
        return "CacheInfo [text=$text, voiceName=$voiceName, speed=$speed, volume=$volume, audioFormat=$audioFormat, sampleRate=$sampleRate, sdkVersion=$sdkVersion, voiceResourceVersion=$voiceResourceVersion]"
    }
}
