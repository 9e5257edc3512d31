/*
 * Supplied by the host app to initTTSManager, which reads it once: the ids and debug flag go to
 * TTSConfig, and the init config sets cache size and offline voices.
 */
package com.meituan.ai.speech.fusetts.config

/**
 * 接入方提供的环境信息
 */
interface ITTSEnvironment {
    fun getUUID(): String

    fun ttsInitConfig(): TTSInitConfig

    fun isDebug(): Boolean

    fun getAppId(): Int
}
