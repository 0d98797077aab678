/*
 * Wraps the Baidu SpeechSynthesizer singleton to read text aloud and tracks readiness in state.
 * init must succeed first, because the control and setting methods do nothing without a
 * synthesizer. speak records the section being read. release clears the synthesizer and returns to
 * the not-ready state. requestFocus and abandonFocus manage audio focus, and the API 26+ request
 * object is kept so it can be abandoned later.
 */
package com.tormedex.reader.page;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.baidu.tts.auth.AuthInfo;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.TtsMode;
import com.tormedex.reader.listener.DzTtsListener;
import com.tormedex.reader.model.SettingManager;
import com.tormedex.reader.model.TtsSection;
import com.tormedex.reader.model.VoiceInfo;
import com.tormedex.reader.util.ReLog;
import com.tormedex.reader.widget.DzReader;

import java.io.File;

public class TtsPlayer {

	private SpeechSynthesizer synthesizer;
	private TtsSection currentSection;
	private AudioFocusRequest focusRequest;
	private DzReader reader;
	// 记录当前TTS状态：1 未就绪，2 初始化中，3 初始化完成
	private int state = 1;
	private DzTtsListener ttsListener;

	public TtsPlayer(DzReader reader) {
		this.reader = reader;
	}

	public int getState() {
		return state;
	}

	/**
	 * 初始化TTS
	 *
	 * @return 0 成功，1 无语音信息，2 模型文件缺失或认证失败，3 初始化失败
	 */
	public int init(VoiceInfo voiceInfo, DzTtsListener ttsListener) {
		this.ttsListener = ttsListener;
		// state stays 2 while setup runs. Every failure path resets it to 1, and only a zero
		// result from initTts sets it to 3. The listener is stored before any check, even when
		// init fails.
		state = 2;
		if (voiceInfo == null) {
			state = 1;
			return 1;
		}

		// 文本模型和声学模型文件都需存在
		File f = new File(voiceInfo.baseFilePath);
		File f2 = new File(voiceInfo.modelFilePath);
		// Both files are checked before the SDK is touched, so a missing file returns 2 without
		// fetching the synthesizer.
		if (!f.exists() || !f2.exists()) {
			state = 1;
			return 2;
		}

		synthesizer = SpeechSynthesizer.getInstance();
		synthesizer.setContext(reader.getContext().getApplicationContext());
		synthesizer.setSpeechSynthesizerListener(ttsListener);

		synthesizer.setAppId(voiceInfo.appId);
		synthesizer.setApiKey(voiceInfo.appKey, voiceInfo.secretKey);

		synthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE,
			voiceInfo.baseFilePath);

		// 声学模型文件路径 (离线引擎使用)
		synthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE,
			voiceInfo.modelFilePath);

		// An authentication failure also returns 2, the same code as a missing model file, so
		// callers cannot tell the two apart from the result.
		AuthInfo auth = synthesizer.auth(TtsMode.MIX);
		if (!auth.isSuccess()) {
			state = 1;
			Log.e("TtsPlayer", "百度语音认证错误：" + auth.toString());
			return 2;
		}
		// 设置合成的参数：语速、音色、音量、语调
		synthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, voiceInfo.voiceSpeed);
		synthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, voiceInfo.voicePlusType);
		// Volume and pitch are fixed at "5". Only speed and speaker come from voiceInfo, and
		// setSpeed and setVoiceType can change them later.
		synthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, "5");
		synthesizer.setParam(SpeechSynthesizer.PARAM_PITCH, "5");

		// 设置离在线融合模式参数
		synthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE,
				SpeechSynthesizer.MIX_MODE_HIGH_SPEED_SYNTHESIZE_WIFI);

		// 初始化tts
		int ret = synthesizer.initTts(TtsMode.MIX);
		if (ret == 0) {
			state = 3;
			return 0;
		}
		state = 1;
		Log.e("TtsPlayer", "初始化百度语音错误：" + ret);
		return 3;
	}

	public void release() {
		currentSection = null;
		state = 1;
		// The synthesizer is stopped, released and cleared under this object's lock.
		// currentSection and state are reset before that, outside the lock.
		synchronized (this) {
			if (synthesizer != null) {
				synthesizer.stop();
				synthesizer.release();
				synthesizer = null;
			}
		}
	}

	public void stop() {
		if (synthesizer != null) {
			synthesizer.stop();
		}
	}

	public void pause() {
		if (synthesizer != null) {
			synthesizer.pause();
		}
	}

	public void resume() {
		if (synthesizer != null) {
			synthesizer.resume();
		}
	}

	/** 改变语音类型 */
	public void setVoiceType(int voiceType) {
		if (synthesizer != null) {
			// SettingManager.getVoicePlusValue maps the int voice type to the speaker string the
			// SDK expects.
			String value = SettingManager.getVoicePlusValue(voiceType);
			synthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, value);
		}
	}

	/** 切换离线语音 */
	public void loadModel(String baseFile, String modelFile) {
		if (synthesizer != null) {
			synthesizer.loadModel(baseFile, modelFile);
		}
	}

	/** 设置阅读语速 */
	public void setSpeed(String value) {
		if (synthesizer != null) {
			synthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, value);
		}
	}

	/** 播放一段声音 */
	public void speak(TtsSection section) {
		this.currentSection = section;
		// With no section or no synthesizer, the listener's onSpeechFinish is called with null
		// instead of playing, so finish handling still runs. This relies on init having stored a
		// listener first.
		if (currentSection != null && synthesizer != null) {
			// The section's key goes in as the second argument, the utterance id.
			synthesizer.speak(currentSection.getText(), currentSection.getKey());
		}else{
			ttsListener.onSpeechFinish(null);
		}
	}

	public TtsSection getCurrentSection() {
		return currentSection;
	}

	public void requestFocus(AudioManager.OnAudioFocusChangeListener mAudioFocusListener) {
		try {
			Context applicationContext = reader.getContext().getApplicationContext();
			AudioManager am = (AudioManager) applicationContext.getSystemService(Context.AUDIO_SERVICE);
			if (am == null) {
				return;
			}
			// From API 26, a builder-made request asking for full gain is used and kept in
			// focusRequest. Older versions request transient gain on the music stream, passing the
			// listener directly.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				AudioAttributes playbackAttributes = new AudioAttributes.Builder()
					.setUsage(AudioAttributes.USAGE_MEDIA)
					.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
					.build();
				focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
					.setAudioAttributes(playbackAttributes)
					.setAcceptsDelayedFocusGain(true)
					.setOnAudioFocusChangeListener(mAudioFocusListener, new Handler())
					.build();
				am.requestAudioFocus(focusRequest);
			} else {
				am.requestAudioFocus(mAudioFocusListener,
					AudioManager.STREAM_MUSIC,
					AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
			}

		} catch (Exception e) {
			ReLog.printStackTrace(e);
		}
	}

	public void abandonFocus(AudioManager.OnAudioFocusChangeListener mAudioFocusListener) {
		try {
			Context applicationContext = reader.getContext().getApplicationContext();
			AudioManager am = (AudioManager) applicationContext.getSystemService(Context.AUDIO_SERVICE);
			if (am == null) {
				return;
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				// With no stored request, nothing is abandoned on API 26+. The field is cleared so
				// a repeated call does nothing.
				if (focusRequest != null) {
					am.abandonAudioFocusRequest(focusRequest);
					focusRequest = null;
				}
			} else {
				am.abandonAudioFocus(mAudioFocusListener);
			}
		} catch (Exception e) {
			ReLog.printStackTrace(e);
		}
	}
}
