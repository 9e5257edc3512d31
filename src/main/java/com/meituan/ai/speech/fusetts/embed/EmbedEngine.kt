package com.meituan.ai.speech.fusetts.embed

import android.content.Context
import com.meituan.ai.speech.fusetts.config.TTSEmbedInitConfig
import com.meituan.ai.speech.fusetts.data.InitCallback
import com.meituan.ai.speech.fusetts.embed.dddresource.DddResourceHelper

/**
 * Stand-in for the embedded (offline) synthesis engine, a native library this build does not have: init
 * finishes at once with the engine ready and no voice resource, so offline synthesis is not available.
 */
class EmbedEngine {
    private var ready = false
    private var voiceNames: List<String> = ArrayList()

    fun init(context: Context, config: TTSEmbedInitConfig, callback: InitCallback) {
        callback.onInitStart()
        voiceNames = config.voiceNameList
        ready = true
        callback.onInitResult(true)
    }

    fun isReady(): Boolean = ready

    /** whether any configured voice has its resource */
    fun isAvailable(): Boolean = ready && voiceNames.any { DddResourceHelper.hasVoiceResource(it) }

    fun release() {
        ready = false
    }
}
