/*
 * Lets a synthesizer report one session's progress; each callback gets the SynthesisParams the
 * session actually ran with.
 */
package com.meituan.ai.speech.fusetts.synthesis

/**
 * 合成过程回调：开始、每包数据、结束（isSynthesisEnd 为 true 表示数据已读完）、失败
 */
interface SynthesisListener {
    fun onStart(ttsActualSynConfig: SynthesisParams)

    fun onData(ttsActualSynConfig: SynthesisParams, data: ByteArray?, dataSize: Int)

    fun onEnd(ttsActualSynConfig: SynthesisParams, isSynthesisEnd: Boolean)

    fun onError(ttsActualSynConfig: SynthesisParams, errorCode: Int, message: String)
}
