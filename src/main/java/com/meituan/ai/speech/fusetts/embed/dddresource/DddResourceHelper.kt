package com.meituan.ai.speech.fusetts.embed.dddresource

/**
 * Offline voice resources (downloaded with the embedded engine, which this build does not have): none is present.
 */
object DddResourceHelper {
    fun hasVoiceResource(voiceName: String): Boolean = false

    fun getResourceVersion(voiceName: String): String? = null
}
