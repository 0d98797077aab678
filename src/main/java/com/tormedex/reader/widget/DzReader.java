/*
 * The reader contract that widgets call back into, exposing the main and animation views and their
 * size, style and font settings, page navigation, document loading, text selection and
 * text-to-speech. DzAnimView receives an instance to reach the Context for settings and to send
 * middle-zone taps to getReaderListener. The three int constants are TTS setup states, numbered
 * from 1 (to initialize) to 3 (ready).
 */
package com.tormedex.reader.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.view.View;

import com.tormedex.reader.ReaderAnim;
import com.tormedex.reader.ReaderContainer;
import com.tormedex.reader.listener.DzTtsListener;
import com.tormedex.reader.listener.ReaderListener;
import com.tormedex.reader.model.AkDocInfo;
import com.tormedex.reader.model.DzChar;
import com.tormedex.reader.model.DzSelection;
import com.tormedex.reader.model.TtsSection;
import com.tormedex.reader.model.VoiceInfo;
import com.tormedex.reader.page.PageManager;

import java.util.List;

public interface DzReader {

    int TTS_STATE_TO_INIT = 1;
    int TTS_STATE_ING_INIT = 2;
    int TTS_STATE_READY = 3;

    void postInvalidate();

    Context getContext();

    View getMainView();

    View getAnimView();

    int getViewWidth();

    int getViewHeight();

    ReaderAnim getReaderAnim();

    ReaderContainer getReaderContainer();

    PageManager getRenderManager();

    void setLayoutStyle(int layoutStyle);

    /**
     * The parameter is named night but carries the color style value.
     */
    void setColorStyle(int night);

    boolean setFonts(String fontPath);

    void setAnimStyle(int style);

    void setFontSize();

    void refreshPage();

    void stop();

    void pause();

    void resume();

    void setSpeed(int speed);

    void goToPercent(float percent);

    void turnNextPage();

    void turnPrePage();

    /**
     * notifyOpen also reports the page to the listener's onOpenBook.
     */
    boolean showCurrentPage(boolean notifyOpen);

    /**
     * Along with setAdView below, this supplies overlay views that page views place over the
     * rendered text.
     */
    void setChapterEndView(View view);

    void setAdView(View view);

    void loadDocument(AkDocInfo doc);

    AkDocInfo getDocument();

    void setCopyrightImg(Bitmap bitmap);

    Bitmap getCopyrightImg();

    // 长按文字相关
    void setLongPressEnabled(boolean flag);

    boolean getLongPressEnabled();

    ReaderListener getReaderListener();

    void setReaderListener(ReaderListener listener);

    boolean isLongPressSupport();

    void addDzSelection(DzSelection selection);

    void deleteDzSelection(DzSelection selection);

    boolean isInSelectMode();

    boolean isInVoiceMode();

    void clearDzSelection();

    DzSelection getDzSelection(DzChar start);

    /**
     * Returns the selection spanning from start to end, unlike the single-character overload
     * above.
     */
    DzSelection getDzSelection(DzChar start, DzChar end);

    DzChar[] getDzSelectionChar(DzSelection selection);

    void clearSelect();

    boolean isInCurrentPage(DzChar dc);

    DzChar getSelectChar(int x, int y);

    List<DzChar> getSelectParagraph(DzChar dc);

    List<DzChar> getSelectedChars();

    List<DzChar> getSelectChars(DzChar dc, int type, int style);

    boolean getPageCurlCacheEnable();

    int initTts(VoiceInfo voiceInfo);

    void setVoiceLocalType(String voiceType, String voiceName);

    void setVoicePlusType(int type);

    void setTtsListener(DzTtsListener listener);

    void speak(TtsSection ttsSection);

    boolean supportTts();

    void stopTts();

    void pauseTts();

    void resumeTts();

    TtsSection getCurrentTtsSection();

    void syncTtsSection(int index);

    TtsSection getTtsSection(DzChar dc, boolean isNext);

    TtsSection getTtsSection(int page);

    /**
     * Request and abandon form a pair, and the same listener should be passed to both so the focus
     * is released correctly.
     */
    void requestAudioFocus(AudioManager.OnAudioFocusChangeListener focusChangeListener);

    void abandonAudioFocus(AudioManager.OnAudioFocusChangeListener focusChangeListener);

    void setTtsSpeed(String speed);

}
