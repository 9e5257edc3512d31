/*
 * Holds the settings TrackPlayer.initPlayer reads: a sample rate, which starts at 16000, and an
 * optional output device; toString prints only the rate.
 */
package com.meituan.ai.speech.fusetts.player.tracker

import android.media.AudioDeviceInfo

class AudioTrackParam {

    /**
     * 播放采样率
     */
    var sampleRate: Int = 0
    /**
     * 输出声音设备
     */
    var audioDeviceInfo: AudioDeviceInfo? = null
    init {
        sampleRate = 16000

    }
    override
    fun toString(): String{
        return """
            -----------AudioTrack配置信息-----------
            sampleRate=$sampleRate
            -----------END-------------------
        """.trimIndent()
    }
}
