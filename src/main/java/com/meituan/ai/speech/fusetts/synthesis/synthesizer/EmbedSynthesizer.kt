/*
 * Offline synthesizer that always reports onStart, then reports onError with code 605351 when the
 * embedded engine cannot serve any voice.
 */
package com.meituan.ai.speech.fusetts.synthesis.synthesizer

import com.meituan.ai.speech.fusetts.embed.EmbedEngine
import com.meituan.ai.speech.fusetts.synthesis.SynthesisParams

/**
 * 离线合成器；引擎没有发音人资源时直接失败
 */
class EmbedSynthesizer(private val embedEngine: EmbedEngine) : Synthesizer {
    override fun startSynthesis(config: SynthesisParams) {
        config.synthesisListener?.onStart(config)
        // isAvailable needs the engine to be ready and at least one configured voice to have its
        // resource; when that holds, nothing more is reported here.
        if (!embedEngine.isAvailable()) {
            config.synthesisListener?.onError(config, 605351, "离线引擎不可用")
        }
    }

    override fun stopSynthesis(config: SynthesisParams?) {
    }
}
