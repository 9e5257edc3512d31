/*
 * Single entry point for every init and session event, which CallbackDispatcher always posts to
 * the main thread.
 */
package com.meituan.ai.speech.fusetts.callback

interface TTSCallback {
    fun onEvent(ttsEvent: TtsEvent)
}
