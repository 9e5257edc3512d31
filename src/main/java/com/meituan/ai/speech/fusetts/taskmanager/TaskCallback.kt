/*
 * Receives a task's synthesis events, which mirror SynthesisListener except that onEnd carries a
 * skipped flag. A cache-save result arrives separately through onSuccess.
 */
package com.meituan.ai.speech.fusetts.taskmanager

import com.meituan.ai.speech.fusetts.synthesis.SynthesisParams

/**
 * 任务管理收到的合成与缓存结果
 */
interface TaskCallback {
    fun onStart(ttsActualSynConfig: SynthesisParams)

    fun onData(ttsActualSynConfig: SynthesisParams, data: ByteArray?, dataSize: Int)

    fun onEnd(ttsActualSynConfig: SynthesisParams, skipped: Boolean)

    fun onError(ttsActualSynConfig: SynthesisParams, errorCode: Int, message: String)

    /** the session's audio was saved to the cache */
    fun onSuccess(ttsActualSynConfig: SynthesisParams, saved: Boolean)
}
