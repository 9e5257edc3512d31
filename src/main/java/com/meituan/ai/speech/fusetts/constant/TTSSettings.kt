/*
 * Defines the four synthesis mode codes and checks a mode string against them.
 */
package com.meituan.ai.speech.fusetts.constant

/**
 * 合成模式：空为在线优先（无网络时切离线），"1" 仅离线，"2" 仅在线，"3" 离线优先
 */
object TTSSettings {
    const val MODE_ONLINE_PREFERRED = ""
    const val MODE_OFFLINE = "1"
    const val MODE_ONLINE = "2"
    const val MODE_OFFLINE_FIRST = "3"

    /**
     * The comparison is exact and case-sensitive, so "4" or "1 " returns false.
     */
    fun checkSynthesisMode(mode: String): Boolean =
        mode == MODE_ONLINE_PREFERRED || mode == MODE_OFFLINE || mode == MODE_ONLINE || mode == MODE_OFFLINE_FIRST
}
