// Stand-in for com.baidu.tts.client.SpeechError (Baidu TTS SDK; vendor jar, not served by any registry).
package com.baidu.tts.client;

public class SpeechError {
}
