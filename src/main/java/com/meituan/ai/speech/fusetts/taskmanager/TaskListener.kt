/*
 * Adds one callback, onVoiceDataReady, to SynthesisListener, called with the same session config.
 */
package com.meituan.ai.speech.fusetts.taskmanager

import com.meituan.ai.speech.fusetts.synthesis.SynthesisListener
import com.meituan.ai.speech.fusetts.synthesis.SynthesisParams

/**
 * 合成任务的监听：合成回调，加上缓冲够了可以开始播放
 */
interface TaskListener : SynthesisListener {
    fun onVoiceDataReady(ttsActualSynConfig: SynthesisParams)
}
