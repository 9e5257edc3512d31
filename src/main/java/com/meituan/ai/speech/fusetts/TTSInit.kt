/*
 * Forwards SDK initialization, with its context, environment and optional callback, to the single
 * shared TTSManager instance in one call.
 */
package com.meituan.ai.speech.fusetts

import android.content.Context
import android.support.annotation.Keep

import com.meituan.ai.speech.fusetts.callback.TTSCallback
import com.meituan.ai.speech.fusetts.config.ITTSEnvironment

/**
 * @Description :初始化入口
 */
@Keep
object TTSInit {
  fun initTTS(context: Context, ttsEnvironment: ITTSEnvironment, initCallback: TTSCallback?) {
    TTSManager.getInstance().initTTSManager(context, ttsEnvironment, initCallback)
  }
}
