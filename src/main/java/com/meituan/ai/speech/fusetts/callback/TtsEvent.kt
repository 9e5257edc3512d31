/*
 * Immutable value that CallbackDispatcher hands to TTSCallback.onEvent; eventId is one of the
 * companion constants, and errorCode stays 0 and message null unless a failure or text is
 * attached. Data events carry their audio chunk in extra.
 */
package com.meituan.ai.speech.fusetts.callback

/**
 * 一次回调事件：初始化 11x，调用 21x，任务结果 31x，合成 41x，播放 42x，缓存 51x。
 * sessionId is the id that TTSManager.start returned, null for init events.
 */
class TtsEvent(
    val eventId: Int,
    val sessionId: String?,
    val errorCode: Int = 0,
    val message: String? = null,
    val extra: Map<String, Any?>? = null
) {
    companion object {
        const val INIT_START = 111
        const val INIT_SUCCESS = 112
        const val INIT_FAILED = 113
        const val CALL_START = 211
        const val CALL_STOP = 212
        const val TASK_COMPLETE = 311
        const val TASK_INTERRUPTED = 312
        const val TASK_FAILED = 313
        const val SYNTHESIS_START = 411
        const val SYNTHESIS_COMPLETE = 412
        const val SYNTHESIS_FAILED = 413
        const val SYNTHESIS_SWITCH_OFFLINE = 414
        const val SYNTHESIS_DATA = 415
        const val PLAY_READY = 421
        const val PLAY_START = 422
        const val PLAY_STOP = 424
        const val PLAY_COMPLETE = 426
        const val PLAY_FAILED = 427
        const val CACHE_SAVE_START = 511
        const val CACHE_SAVE_SUCCESS = 512
        const val CACHE_SAVE_FAILED = 513
    }

    /**
     * Leaves out extra, so printing a data event does not print its audio bytes.
     */
    override fun toString(): String = "TtsEvent(eventId=$eventId, sessionId=$sessionId, errorCode=$errorCode, message=$message)"
}
