/*
 * Owns one embedded engine and one network client, and starts the engine's initialization. For
 * each request it attaches either an HTTP or an embedded synthesizer to the SynthesisParams, then
 * starts or stops it. The synthesizer is stored on the params object, so createSynthesizer must
 * succeed before startSynthesis, which otherwise does nothing. Initialization outcomes are
 * reported through CallbackDispatcher and NetworkLogger. Readiness checks consult the embedded
 * engine only when the params' mode is empty.
 */
package com.meituan.ai.speech.fusetts.synthesis

import android.content.Context
import com.meituan.ai.speech.fusetts.callback.CallbackDispatcher
import com.meituan.ai.speech.fusetts.config.TTSEmbedInitConfig
import com.meituan.ai.speech.fusetts.data.InitCallback
import com.meituan.ai.speech.fusetts.embed.EmbedEngine
import com.meituan.ai.speech.fusetts.log.Logger
import com.meituan.ai.speech.fusetts.log.NetworkLogger
import com.meituan.ai.speech.fusetts.net.tts.NetTtsClient
import com.meituan.ai.speech.fusetts.synthesis.synthesizer.EmbedSynthesizer
import com.meituan.ai.speech.fusetts.synthesis.synthesizer.HttpSynthesizer
import com.meituan.ai.speech.fusetts.synthesis.synthesizer.Synthesizer

/**
 * 合成引擎管理
 */
class SynthesisManager {

    /**
     * Set to true on every init result, including a failed one. The readiness checks below do not
     * read it.
     */
    var initialized: Boolean = false
        private set
    private var logTag: String = "SynthesisManager"
    private var embedEngine: EmbedEngine = EmbedEngine()
    private var netClient: NetTtsClient = NetTtsClient()
    /**
     * sessionId and textList are never reassigned here, so every HTTP synthesizer receives the
     * same domain and black list.
     */
    private var sessionId = ""
    private var textList: MutableList<String> = ArrayList()

    /**
     * 初始化
     */
    fun init(context: Context, ttsEmbedInitConfig: TTSEmbedInitConfig) {
        Logger.info(logTag, "initSynthesisManager")
        embedEngine.init(context, ttsEmbedInitConfig, object : InitCallback {
            override fun onInitResult(success: Boolean) {
                initialized = true
                CallbackDispatcher.notifyInitResult(success)
                NetworkLogger.reportInit(context, success)
            }

            override fun onInitError(errorCode: Int, message: String) {
                // The engine's own code and message are folded into the text, while listeners
                // always see the fixed code 605350.
                CallbackDispatcher.notifyInitError(605350, "errorCode:$errorCode message:$message")
                NetworkLogger.reportInit(context, false)
            }

            override fun onInitStart() {

            }
        })
    }

    /**
     * 构建合成器
     */
    fun createSynthesizer(ttsActualSynConfig: SynthesisParams): Boolean {
        // Fails only when the params' mode is empty and the embedded engine is not ready.
        if (!checkInitialized(ttsActualSynConfig)) {
            Logger.warn(logTag, "createSynthesizer checkSynthesizerInit = false", ttsActualSynConfig)
            return false
        }
        try {
            Logger.info(logTag, "createSynthesizer", ttsActualSynConfig)
            // online true builds an HttpSynthesizer wired to the shared client; false wraps the
            // shared embedded engine. If building it throws, the method returns false and the
            // params keep their previous synthesizer.
            ttsActualSynConfig.synthesizer = if (ttsActualSynConfig.online) {
                createNetSynthesizer()
            } else {
                createEmbedSynthesizer()
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            return false
        }
        return true
    }

    /**
     * 开始合成
     */
    fun startSynthesis(ttsActualSynConfig: SynthesisParams) {
        if (checkInitialized(ttsActualSynConfig)) {
            Logger.info(logTag, "startSynthesis isOnline-" + ttsActualSynConfig.online, ttsActualSynConfig)
            // Without a listener, or without a synthesizer from createSynthesizer, the request is
            // silently skipped.
            if (ttsActualSynConfig.synthesisListener != null) {
                ttsActualSynConfig.synthesizer?.startSynthesis(ttsActualSynConfig)
            }
        } else {
            Logger.warn(logTag, "还未初始化", ttsActualSynConfig)
        }
    }

    /**
     * 停止合成
     */
    fun stopSynthesis(params: SynthesisParams?) {
        Logger.info(logTag, "stopSynthesis", params)
        params?.let {
            // No initialization check is made, so stopping works at any time; null params or a
            // missing synthesizer do nothing.
            it.synthesizer?.stopSynthesis(params)
        }
    }

    /**
     * 合成引擎是否就绪
     */
    fun isSynthesizerReady(params: SynthesisParams?): Boolean {
        if (!checkInitialized(params)) {
            return false
        }
        // Example: null params pass both checks and return true. With a non-empty mode the result
        // is also true. With an empty mode the engine must be both ready and available.
        return params == null || !params.isModeEmpty() || embedEngine.isAvailable()
    }


    /**
     * 校验是否已经初始化
     */
    fun checkInitialized(params: SynthesisParams?): Boolean {
        return params == null || !params.isModeEmpty() || embedEngine.isReady()
    }

    private fun createNetSynthesizer(): Synthesizer {
        val httpSynthesizer = HttpSynthesizer()
        httpSynthesizer.setHttpTtsService(netClient)
        httpSynthesizer.setDomain(sessionId)
        httpSynthesizer.setBlackList(textList)
        return httpSynthesizer
    }

    private fun createEmbedSynthesizer(): Synthesizer {
        return EmbedSynthesizer(embedEngine)
    }

    /**
     * 注销 SynthesisManager 实例
     */
    fun release() {
        // Only the embedded engine is released; initialized stays as it was and the network client
        // is untouched.
        embedEngine.release()
    }
}
