package com.meituan.ai.speech.fusetts.embed

/**
 * 在线优先模式切到离线时的发音人与采样率映射
 */
object EmbedVoiceHelper {
    private const val DEFAULT_SAMPLE_RATE = 16000

    /** the first priority voice of the online voice, else its first fallback voice, else the voice itself */
    fun getSwitchVoiceName(voiceName: String, priorityMap: Map<String, List<String>>, fallbackMap: Map<String, List<String>>): String {
        return priorityMap[voiceName]?.firstOrNull() ?: fallbackMap[voiceName]?.firstOrNull() ?: voiceName
    }

    fun getSampleRate(voiceName: String, sampleRateMap: Map<String, Int>): Int {
        return sampleRateMap[voiceName] ?: DEFAULT_SAMPLE_RATE
    }
}
