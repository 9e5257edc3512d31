/*
 * Buffers synthesized audio bytes for one session and lets a reader pull them in buffer-sized
 * chunks, returning a negative code for each case where no data is copied. The listener callbacks
 * append bytes and toggle synthesisDone, while readVoiceData advances readOffset. Every method
 * holding state is synchronized on the instance, so writes and reads never interleave.
 */
package com.meituan.ai.speech.fusetts.synthesis

import com.meituan.ai.speech.fusetts.log.Logger
import java.util.ArrayList
import java.util.Collections

internal class SynthesisVoiceCache : SynthesisListener {

    private var logTag: String = "SynthesisVoiceDataCache"

    /**
     * Each byte is stored as its own boxed element, and the list only shrinks when cleared.
     */
    private var voiceDataList: MutableList<Byte> = Collections.synchronizedList(ArrayList<Byte>())

    private var sessionId: String = ""
    private var readOffset = 0
    /**
     * Set to true by onStart, onEnd and onError, and to false by every onData.
     */
    private var synthesisDone: Boolean = false

    @Synchronized
    fun startSession(sessionId: String) {
        Logger.debug(logTag, "startVoiceCache " + this.hashCode().toString() + " sessionId=" + sessionId)
        this.sessionId = sessionId
        this.readOffset = 0
        voiceDataList.clear()
        synthesisDone = false
    }

    @Synchronized
    fun reset() {
        readOffset = 0
        voiceDataList.clear()
        synthesisDone = false
    }


    /**
     * 读取缓存的音频数据；-1 数据不足，-2 已读完，-3 会话不匹配，-4 缓存为空，-5 异常
     */
    @Synchronized
    fun readVoiceData(sessionId: String, buffer: ByteArray): Int {
        // The session is checked before anything else, so a stale reader always gets -3.
        if (sessionId != this.sessionId) {
            Logger.error(logTag, "getVoiceData " + this.hashCode().toString() + " -3 sessionId=" + sessionId + " mCurrentSessionId=" + this.sessionId)
            return -3
        }
        if (voiceDataList.isEmpty()) {
            Logger.error(logTag, "getVoiceData " + this.hashCode().toString() + " -4 sessionId=" + sessionId + " mCurrentSessionId=" + this.sessionId)
            return -4
        }
        return try {
            val readSize = buffer.size
            val availableSize = voiceDataList.size - readOffset
            // While synthesis is running, only full buffers are handed out. Example: 1000 bytes
            // cached, offset 600, buffer 512 gives 400 available, which is less than 512, so the
            // call returns -1 and the offset is unchanged.
            if (!synthesisDone) {
                if (availableSize >= readSize) {
                    for (i in 0 until readSize) {
                        buffer[i] = voiceDataList[readOffset + i]
                    }
                    readOffset += readSize
                    readSize
                } else {
                    -1
                }
            } else {
                // Once done, a short final chunk is allowed. With the same numbers, 400 bytes are
                // copied, the offset becomes 1000 and 400 is returned; the next call finds 0
                // available and returns -2.
                if (availableSize > 0) {
                    val i = minOf(availableSize, readSize)
                    for (k in 0 until i) {
                        buffer[k] = voiceDataList[readOffset + k]
                    }
                    readOffset += i
                    i
                } else if (availableSize == 0) {
                    -2
                } else {
                    // Reached when the offset is past the list end, e.g. after onStart cleared the
                    // bytes and fewer were appended than had already been read.
                    0
                }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            -5
        }
    }

    @Synchronized
    override fun onStart(ttsActualSynConfig: SynthesisParams) {
        // Clears the bytes but keeps readOffset.
        synthesisDone = true
        this.voiceDataList.clear()
    }

    @Synchronized
    override fun onData(ttsActualSynConfig: SynthesisParams, data: ByteArray?, dataSize: Int) {
        synthesisDone = false
        data?.let {
            // The whole array is appended; dataSize is not used.
            this.voiceDataList.addAll(it.toList())
        }

    }

    @Synchronized
    override fun onEnd(ttsActualSynConfig: SynthesisParams, skipped: Boolean) {
        synthesisDone = true
    }

    @Synchronized
    override fun onError(ttsActualSynConfig: SynthesisParams, errorCode: Int, message: String) {
        synthesisDone = true
    }
}
