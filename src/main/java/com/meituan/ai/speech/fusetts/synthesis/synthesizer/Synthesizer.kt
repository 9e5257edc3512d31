/*
 * Contract for starting and stopping a synthesis; stop also takes a null config.
 */
package com.meituan.ai.speech.fusetts.synthesis.synthesizer

import com.meituan.ai.speech.fusetts.synthesis.SynthesisParams

/**
 * 合成器：结果交给 config.synthesisListener
 */
interface Synthesizer {
    fun startSynthesis(config: SynthesisParams)

    fun stopSynthesis(config: SynthesisParams?)
}
