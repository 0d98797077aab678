// Stand-in for com.baidu.tts.client.SpeechSynthesizer (Baidu TTS SDK; vendor jar + native engine, not served by any registry).
package com.baidu.tts.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.tts.auth.AuthInfo;

/**
 * No speech engine here: auth and initTts succeed, and speak reports the whole utterance as
 * spoken (progress at its length, then finish) to the listener on the main thread. pause holds
 * the report until resume; stop and release drop it. The parameter keys are this stand-in's own.
 */
public class SpeechSynthesizer {

    public static final String PARAM_TTS_TEXT_MODEL_FILE = "text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "speech_model_file";
    public static final String PARAM_SPEED = "speed";
    public static final String PARAM_SPEAKER = "speaker";
    public static final String PARAM_VOLUME = "volume";
    public static final String PARAM_PITCH = "pitch";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String MIX_MODE_HIGH_SPEED_SYNTHESIZE_WIFI = "high_speed_synthesize_wifi";

    private static SpeechSynthesizer instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SpeechSynthesizerListener listener;
    private Runnable pending;
    private boolean paused;

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) {
            instance = new SpeechSynthesizer();
        }
        return instance;
    }

    public void setContext(Context context) {
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public void setAppId(String appId) {
    }

    public void setApiKey(String apiKey, String secretKey) {
    }

    /**
     * This stub ignores every key and value, whereas the real synthesizer applies them to the
     * speaker, speed, volume and pitch of later speech.
     */
    public void setParam(String key, String value) {
    }

    /**
     * This stub returns success without checking the app id or keys, which the real SDK verifies.
     */
    public AuthInfo auth(TtsMode mode) {
        return new AuthInfo(true);
    }

    /** 0: ready. */
    public int initTts(TtsMode mode) {
        return 0;
    }

    public void loadModel(String textModelFile, String speechModelFile) {
    }

    public void speak(final String text, final String utteranceId) {
        cancel();
        pending = new Runnable() {
            @Override
            public void run() {
                pending = null;
                if (listener != null) {
                    listener.onSpeechProgressChanged(utteranceId, text == null ? 0 : text.length());
                    listener.onSpeechFinish(utteranceId);
                }
            }
        };
        if (!paused) {
            handler.post(pending);
        }
    }

    public void pause() {
        paused = true;
        if (pending != null) {
            handler.removeCallbacks(pending);
        }
    }

    public void resume() {
        paused = false;
        if (pending != null) {
            handler.post(pending);
        }
    }

    public void stop() {
        cancel();
        paused = false;
    }

    public void release() {
        cancel();
        paused = false;
        listener = null;
        instance = null;
    }

    private void cancel() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }
}
