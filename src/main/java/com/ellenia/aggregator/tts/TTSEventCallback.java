/*
 * Stateless singleton that TTSInitManager hands to TTSManager; it forwards every TtsEvent to
 * TTSInitManager.onTtsEvent.
 */
package com.ellenia.aggregator.tts;

import com.meituan.ai.speech.fusetts.callback.TTSCallback;
import com.meituan.ai.speech.fusetts.callback.TtsEvent;

public class TTSEventCallback implements TTSCallback {
    public static final TTSEventCallback INSTANCE = new TTSEventCallback();

    @Override
    public void onEvent(TtsEvent ttsEvent) {
        TTSInitManager.onTtsEvent(ttsEvent);
    }
}
