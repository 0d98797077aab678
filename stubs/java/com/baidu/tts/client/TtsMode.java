// Stand-in for com.baidu.tts.client.TtsMode (Baidu TTS SDK; vendor jar, not served by any registry).
package com.baidu.tts.client;

public enum TtsMode {
    MIX
}
