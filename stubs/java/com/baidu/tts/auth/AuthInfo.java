// Stand-in for com.baidu.tts.auth.AuthInfo (Baidu TTS SDK; vendor jar, not served by any registry).
package com.baidu.tts.auth;

public class AuthInfo {

    private final boolean success;

    public AuthInfo(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return "AuthInfo{success=" + success + "}";
    }
}
