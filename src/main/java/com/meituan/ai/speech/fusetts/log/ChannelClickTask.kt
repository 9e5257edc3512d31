/*
 * When run, writes one click event with the given key and parameters to the smartassistant
 * statistics channel; if Statistics returns no channel, nothing is written.
 */
package com.meituan.ai.speech.fusetts.log

import com.meituan.android.common.statistics.Statistics

class ChannelClickTask(private val eventKey: String, private val params: Map<String, Any?>) : Runnable {
    override fun run() {
        val channel = Statistics.getChannel("smartassistant")
        channel?.writeModelClick(
            "",
            eventKey,
            params,
            "c_smartassistant_ai_speech_sdk_tts_fuse"
        )
    }
}
