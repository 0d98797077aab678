/*
 * Implements the speech synthesizer's listener with empty progress, finish and error callbacks. A
 * finished utterance or an error is ignored unless a subclass overrides that callback.
 */
package com.tormedex.reader.listener;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizerListener;

/**
 * No-op speech listener; the reader overrides the callbacks it needs.
 */
public class DzTtsListener implements SpeechSynthesizerListener {

    @Override
    public void onSpeechProgressChanged(String utteranceId, int progress) {
    }

    @Override
    public void onSpeechFinish(String utteranceId) {
    }

    @Override
    public void onError(String utteranceId, SpeechError error) {
    }
}
