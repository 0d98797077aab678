// Stand-in for com.baidu.tts.client.SpeechSynthesizerListener (Baidu TTS SDK; vendor jar, not served by any registry).
package com.baidu.tts.client;

public interface SpeechSynthesizerListener {

    /** progress: characters of the utterance spoken so far. */
    void onSpeechProgressChanged(String utteranceId, int progress);

    void onSpeechFinish(String utteranceId);

    void onError(String utteranceId, SpeechError error);
}
