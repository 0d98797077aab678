/*
 * Carries where to fetch the voice package and how to check it, by md5 and size. The engine
 * settings and credentials are left null by the constructor, and all of them, speed included, are
 * strings.
 */
package com.tormedex.reader.model;

/**
 * The TTS voice package and the engine settings taken from it.
 */
public class VoiceInfo {
    public String downloadUrl;
    public String md5;
    public String fileSize;

    public String voiceSpeed;
    public String voicePlusType;
    public String baseFilePath;
    public String modelFilePath;
    public String appId;
    public String appKey;
    public String secretKey;

    public VoiceInfo(String downloadUrl, String md5, String fileSize) {
        this.downloadUrl = downloadUrl;
        this.md5 = md5;
        this.fileSize = fileSize;
    }
}
