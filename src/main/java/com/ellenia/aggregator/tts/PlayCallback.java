/*
 * Ties one voice message to one synthesis request. Each TtsEvent the speech engine reports for
 * that request is forwarded, together with the message, to the manager's event handler, so every
 * event is handled against the message that caused it.
 */
package com.ellenia.aggregator.tts;

import com.meituan.ai.speech.fusetts.callback.TTSCallback;
import com.meituan.ai.speech.fusetts.callback.TtsEvent;

public class PlayCallback implements TTSCallback {
    public final TTSPlayManager manager;
    public final TTSPlayManager.VoiceMessage message;

    public PlayCallback(TTSPlayManager manager, TTSPlayManager.VoiceMessage message) {
        this.manager = manager;
        this.message = message;
    }

    @Override
    public void onEvent(TtsEvent event) {
        TTSPlayManager.dispatchEvent(manager, message, event);
    }
}
