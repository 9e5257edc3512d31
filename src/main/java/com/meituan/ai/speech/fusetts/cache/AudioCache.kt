/*
 * Sink for storing a session's synthesised audio; each method takes the session's SynthesisParams,
 * and onError carries a failure code and text in place of data.
 */
package com.meituan.ai.speech.fusetts.cache

import com.meituan.ai.speech.fusetts.synthesis.SynthesisParams

/**
 * 合成结果写缓存：onData 收到一次会话的全部 PCM
 */
interface AudioCache {
    fun onStart(actualSynConfig: SynthesisParams)

    fun onError(actualSynConfig: SynthesisParams, errorCode: Int, errorTips: String)

    fun onData(actualSynConfig: SynthesisParams, data: ByteArray)
}
