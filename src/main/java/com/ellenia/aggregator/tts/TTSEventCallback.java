package com.ellenia.aggregator.tts;

import com.meituan.ai.speech.fusetts.callback.TTSCallback;

/**
 * Stateless single instance passed to initTTSManager; every event is forwarded to
 * TTSInitManager.onTtsEvent.
 */
public class TTSEventCallback implements TTSCallback {
    public static final TTSEventCallback INSTANCE = new TTSEventCallback();

    @Override
    public void onEvent(com.meituan.ai.speech.fusetts.callback.b ttsEvent) {
        TTSInitManager.onTtsEvent(ttsEvent);
    }
}
