/*
 * Forwards the context, environment and optional callback to the TTSManager singleton, which
 * carries out FuseTTS initialization.
 */
package com.meituan.ai.speech.fusetts.synthesis

import android.content.Context
import android.support.annotation.Keep

import com.meituan.ai.speech.fusetts.TTSManager
import com.meituan.ai.speech.fusetts.callback.TTSCallback
import com.meituan.ai.speech.fusetts.config.ITTSEnvironment

@Keep
object TTSInit {

    /**
     * 初始化 FuseTTS
     *
     * 通过initCallback判断初始化状态
     */
    fun initTTS(context: Context, ttsEnvironment: ITTSEnvironment, initCallback: TTSCallback?) {
        // Only delegates; a null initCallback is passed through unchanged.
        TTSManager.getInstance().initTTSManager(context, ttsEnvironment, initCallback)
    }
}
