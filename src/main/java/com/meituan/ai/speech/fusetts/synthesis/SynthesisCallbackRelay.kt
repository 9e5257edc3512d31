/*
 * Forwards each synthesis event to one bound TaskCallback. Until a target is bound, every event is
 * dropped.
 */
package com.meituan.ai.speech.fusetts.synthesis

import com.meituan.ai.speech.fusetts.taskmanager.TaskCallback
import java.io.IOException

/**
 * 转发合成回调
 */
class SynthesisCallbackRelay : SynthesisListener {

    /**
     * 转发目标
     */
    private var taskManager: TaskCallback? = null

    /**
     * 绑定回调
     */
    fun bindTaskManager(sessionId: String, manager: TaskCallback?) {
        // Replaces any earlier target; binding null silences all later events.
        this.taskManager = manager
    }


    override fun onStart(ttsActualSynConfig: SynthesisParams) {
        taskManager?.onStart(ttsActualSynConfig)
    }

    override fun onData(ttsActualSynConfig: SynthesisParams, data: ByteArray?, dataSize: Int) {
        taskManager?.onData(ttsActualSynConfig, data, dataSize)
    }

    @Throws(IOException::class)
    override fun onEnd(ttsActualSynConfig: SynthesisParams, skipped: Boolean) {
        reset()
        // The target always receives false for skipped, whatever value arrived in this call.
        taskManager?.onEnd(ttsActualSynConfig, false)
    }

    override fun onError(ttsActualSynConfig: SynthesisParams, errorCode: Int, message: String) {
        reset()
        taskManager?.onError(ttsActualSynConfig, errorCode, message)
    }

    private fun reset() {

    }
}
