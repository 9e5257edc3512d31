/*
 * Writes Android log entries under tags that start with "FuseTTS-". info and warn can prefix the
 * text with a session id, while error and debug log it unchanged. d forwards to debug and log to
 * info.
 */
package com.meituan.ai.speech.fusetts.log

import android.util.Log
import com.meituan.ai.speech.fusetts.synthesis.SynthesisParams

/**
 * SDK 日志，带上会话 id
 */
object Logger {
    private const val PREFIX = "FuseTTS-"

    fun info(tag: String, content: String, config: SynthesisParams? = null) {
        Log.i(PREFIX + tag, withSession(content, config))
    }

    fun warn(tag: String, content: String, config: SynthesisParams? = null) {
        Log.w(PREFIX + tag, withSession(content, config))
    }

    fun error(tag: String, content: String) {
        Log.e(PREFIX + tag, content)
    }

    fun debug(tag: String, content: String) {
        Log.d(PREFIX + tag, content)
    }

    fun d(tag: String, content: String) {
        debug(tag, content)
    }

    fun log(tag: String, content: String) {
        info(tag, content)
    }

    /**
     * With no config the text passes through as it is; for example, session "s1" with "start"
     * gives "[s1] start".
     */
    private fun withSession(content: String, config: SynthesisParams?): String =
        if (config == null) content else "[${config.sessionId}] $content"
}
