/*
 * A FrameLayout reader view that stacks a page view under an animation view and passes most reader
 * calls on to a DocNavigator, a selection helper, a TTS player and the animation view. Touches go
 * to a FingerGestureDetector, which calls back the onFinger* methods. Press, move, release and
 * single tap are offered to the selection helper first and reach the animation view only when it
 * declines them. While the view is attached, a broadcast receiver updates battery state and
 * triggers redraws, and dispatchDraw paints header, footer and selection over the children.
 * Speaking switches to animation style 6, and stopping TTS restores the saved style.
 */
package com.tormedex.reader.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.tormedex.reader.ReaderAnim;
import com.tormedex.reader.ReaderContainer;
import com.tormedex.reader.ReaderListenerAdapter;
import com.tormedex.reader.anim.CurlAnim;
import com.tormedex.reader.anim.FingerGestureDetector;
import com.tormedex.reader.anim.GestureListener;
import com.tormedex.reader.anim.HorizontalSlideAnimation;
import com.tormedex.reader.anim.PageAnim;
import com.tormedex.reader.anim.SimpleAnim;
import com.tormedex.reader.listener.DzTtsListener;
import com.tormedex.reader.listener.ReaderListener;
import com.tormedex.reader.model.AkDocInfo;
import com.tormedex.reader.model.BatteryInfo;
import com.tormedex.reader.model.DzChar;
import com.tormedex.reader.model.DzSelection;
import com.tormedex.reader.model.FixedStyle;
import com.tormedex.reader.model.SettingManager;
import com.tormedex.reader.model.TtsSection;
import com.tormedex.reader.model.VoiceInfo;
import com.tormedex.reader.page.ChapterDocument;
import com.tormedex.reader.page.DocNavigator;
import com.tormedex.reader.page.PageManager;
import com.tormedex.reader.page.TextPage;
import com.tormedex.reader.page.TouchSelectionHelper;
import com.tormedex.reader.page.TtsPlayer;
import com.tormedex.reader.util.ImageUtils;
import com.tormedex.reader.util.ReLog;

import java.util.List;

/**
 * 阅读器View
 */
public class DzReaderLayout extends FrameLayout implements GestureListener, ReaderContainer, DzReader {

    /**
     * Bottom child, added first; shows the static page and hosts the ad and chapter-end views.
     */
    private DzPageView pageView;

    /**
     * Top child, drawn above pageView; onPageAnimStart shows it and onPageAnimEnd hides it again.
     */
    private DzAnimView animView;

    /**
     * Created in init and only handed out through getRenderManager; this class never calls it.
     */
    private PageManager renderManager;

    /**
     * Holds the current document and page; document, selection-query, page-turn and TTS-section
     * calls are passed to it.
     */
    private DocNavigator docManager;

    private TouchSelectionHelper selectManager;

    private TtsPlayer ttsManager;

    /**
     * Bound to the looper of the thread that builds the view, normally the UI thread; returned by
     * getMainHandler.
     */
    private Handler mainHandler = new Handler();

    /**
     * Cached in onSizeChanged and zero until the first layout; turnPrePage and turnNextPage place
     * their synthetic touches from these.
     */
    private int mWidth;
    private int mHeight;

    /**
     * Updated in place by the receiver and passed to drawFooter on every draw.
     */
    private BatteryInfo batteryInfo = BatteryInfo.getDefault();
    /**
     * Never null: setReaderListener puts in an adapter when given null, so callers skip null
     * checks.
     */
    private ReaderListener mListener = new ReaderListenerAdapter();

    /**
     * Checked first by isLongPressSupport; turning it off blocks long press for every animation
     * type.
     */
    private boolean longPressEnabled = true;

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context arg0, Intent intent) {

            if (intent == null) {
                return;
            }

            String action = intent.getAction();
            if (Intent.ACTION_TIME_TICK.equals(action)) {
                // ACTION_TIME_TICK arrives once a minute; the redraw reruns dispatchDraw and with
                // it the header and footer.
                postInvalidate();
            } else if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                // A missing level extra counts as 100, and a missing status (-1) counts as not
                // charging.
                int level = intent.getIntExtra("level", 100);
                int status = intent.getIntExtra("status", -1);

                // A full battery is reported as charging too, so a plugged-in device at 100% still
                // shows charging.
                boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                        status == BatteryManager.BATTERY_STATUS_FULL;

                batteryInfo.level = level;
                batteryInfo.isCharging = charging;
                postInvalidate();
            }
        }
    };

    /**
     * Turns raw MotionEvents into the onFinger* callbacks below; this layout is both its view and
     * its listener.
     */
    private FingerGestureDetector touchHelper;

    public DzReaderLayout(Context context) {
        this(context, null);
    }

    public DzReaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Order matters: docManager must exist before pageView, which takes its renderer. animView is
     * added second so it draws above pageView.
     */
    public void init(Context context) {

        renderManager = new PageManager(context, this);

        docManager = new DocNavigator(context, this);
        selectManager = new TouchSelectionHelper(this);
        ttsManager = new TtsPlayer(this);

        //触摸帮助类
        touchHelper = new FingerGestureDetector(this, this);

        pageView = new DzPageView(context, docManager.getRenderer());
        // -1 is MATCH_PARENT, so both children fill the layout.
        addView(pageView, new LayoutParams(-1, -1));

        animView = new DzAnimView(context, this);
        addView(animView, new LayoutParams(-1, -1));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;

        // Runs on every size change, including the first layout when oldw and oldh are 0.
        docManager.setViewSize(w, h);

        // Only a height change at unchanged, non-zero width is reported. For example, 1080x1920 to
        // 1080x1800 calls onSizeException(1920, 1800). The first layout has oldw 0 and is skipped.
        if (w > 0 && w == oldw && h != oldh) {
            getReaderListener().onSizeException(oldh, h);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first so header, footer and selection handles land on top of the page.
        super.dispatchDraw(canvas);
        docManager.getRenderer().drawHeader(canvas, docManager.getCurrentDoc(),
                getCopyrightImg());
        docManager.getRenderer().drawFooter(canvas, docManager.getCurrentDoc(),
                docManager.getCurrentPage(), batteryInfo);
        selectManager.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking drops the pointer-index bits. A new finger-down stops any running page animation
        // before the gesture starts.
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            animView.abortAnimation();
        }
        return touchHelper.onTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        //set listener
        if (null != receiver && null != getContext()) {

            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_TIME_TICK);
            filter.addAction(Intent.ACTION_BATTERY_CHANGED);
            // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current
            // battery state right after it registers.
            getContext().registerReceiver(receiver, filter);

        }
    }

    @Override
    protected void onDetachedFromWindow() {

        //unregister broadCast receiver
        try {
            // unregisterReceiver throws if the receiver is not registered; that is caught and
            // logged so detach always finishes.
            getContext().unregisterReceiver(receiver);
        } catch (Exception e) {
            ReLog.printStackTrace(e);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void loadDocument(AkDocInfo docInfo) {
        docManager.setDocInfo(docInfo);
    }

    @Override
    public AkDocInfo getDocument() {
        return docManager.getDocInfo();
    }

    @Override
    public void goToPercent(float percent) {
        docManager.seekToPercent(percent);
    }

    private Bitmap copyrightImg;

    @Override
    public void setCopyrightImg(Bitmap bitmap) {
        // Null clears the image without a redraw.
        if (bitmap == null) {
            copyrightImg = bitmap;
            return;
        }
        // The image is scaled to the header text height, which comes from the view's current size.
        FixedStyle fs = new FixedStyle(getContext(), getWidth(), getHeight());
        float mTextHeadTitle = fs.headerTextSize; // 标题字号
        copyrightImg = ImageUtils.getScaleBitmapByHeight(bitmap, mTextHeadTitle);
        postInvalidate();
    }

    @Override
    public Bitmap getCopyrightImg() {
        return copyrightImg;
    }

    @Override
    public void setReaderListener(ReaderListener listener) {
        // Null puts back a no-op adapter so mListener stays usable.
        if (null == listener) {
            mListener = new ReaderListenerAdapter();
        } else {
            this.mListener = listener;
        }
    }

    @Override
    public ReaderListener getReaderListener() {
        return mListener;
    }

    @Override
    public ReaderAnim getReaderAnim() {
        return animView;
    }

    @Override
    public ReaderContainer getReaderContainer() {
        return this;
    }

    @Override
    public PageManager getRenderManager() {
        return renderManager;
    }

    @Override
    public View getAnimView() {
        return animView;
    }

    @Override
    public View getMainView() {
        return this;
    }

    @Override
    public void setAdView(View adView) {
        pageView.setAdView(adView);
    }

    @Override
    public void setChapterEndView(View endView) {
        pageView.setChapterEndView(endView);
    }

    @Override
    public int getViewWidth() {
        return mWidth;
    }

    @Override
    public int getViewHeight() {
        return mHeight;
    }

    @Override
    public void refreshPage() {
        docManager.reloadCurrent();
    }

    @Override
    public void setColorStyle(int type) {
        docManager.setColorStyle(type);
    }

    @Override
    public void setLayoutStyle(int type) {
        docManager.setLayoutStyle(type);
    }

    @Override
    public boolean setFonts(String path) {
        return false;
    }

    @Override
    public void setFontSize() {
        // Font size is not passed in; it re-runs the layout style so the text reflows with the
        // stored size.
        docManager.refreshLayoutStyle();
    }

    @Override
    public void setAnimStyle(int style) {
        docManager.setAnimStyle3(style);
    }

    @Override
    public void setSpeed(int speed) {
        animView.setSpeed(speed);
    }

    @Override
    public boolean getPageCurlCacheEnable() {
        return false;
    }

    @Override
    public void resume() {
        animView.resume();
    }

    @Override
    public void pause() {
        animView.pause();
    }

    @Override
    public void stop() {
        animView.stop();
    }

    @Override
    public void turnPrePage() {
        // Acts as a tap 10px from the left edge at mid-height, with a 1px move to the right.
        simulateClick(10, mHeight / 2, 1);  //1 to prev
    }

    @Override
    public void turnNextPage() {
        // On a 1080px-wide view this presses at x=1070 and moves to 1069, a 1px move to the left.
        simulateClick(mWidth - 10, mHeight / 2, -1);
    }

    //模拟点击
    private void simulateClick(int xPoint, int yPoint, int oriention) {
        // Builds a down, a 1px move in the oriention direction and an up, and sends them through
        // dispatchTouchEvent. The page turn then takes the normal gesture path, including
        // onTouchEvent's abort of any running animation.
        long downTime = SystemClock.uptimeMillis();
        event = MotionEvent.obtain(downTime, downTime,
                MotionEvent.ACTION_DOWN, xPoint, yPoint, 0);
        dispatchTouchEvent(event);
        event = MotionEvent.obtain(downTime + 50, downTime,
                MotionEvent.ACTION_MOVE, xPoint + oriention, yPoint, 0);
        dispatchTouchEvent(event);
        event = MotionEvent.obtain(downTime + 100, downTime,
                MotionEvent.ACTION_UP, xPoint, yPoint, 0);
        // The up is sent 100ms later, matching its event time, rather than straight after the
        // move.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                dispatchTouchEvent(event);
            }
        }, 100);
    }

    /**
     * Holds the last event built by simulateClick; the delayed runnable reads it when it runs.
     */
    private MotionEvent event;

    @Override
    public boolean isInSelectMode() {
        return selectManager.hasSelection();
    }

    @Override
    public void clearSelect() {
        selectManager.clearSelection();
    }

    @Override
    public void setLongPressEnabled(boolean enable) {
        longPressEnabled = enable;
    }

    @Override
    public boolean getLongPressEnabled() {
        return longPressEnabled;
    }

    @Override
    public boolean isLongPressSupport() {
        // Long press works only when enabled and the current animation is a horizontal slide, curl
        // or simple animation; null or any other type gives false.
        if (!longPressEnabled) {
            return false;
        }
        PageAnim pageAnim = animView.getPageAnim();
        return pageAnim instanceof HorizontalSlideAnimation
                || pageAnim instanceof CurlAnim
                || pageAnim instanceof SimpleAnim;
    }

    @Override
    public DzChar getSelectChar(int x, int y) {
        return docManager.findCharAt(x, y);
    }

    @Override
    public List<DzChar> getSelectChars(DzChar start, int x, int y) {
        return docManager.getTouchedChars(start, x, y);
    }


    @Override
    public List<DzChar> getSelectParagraph(DzChar start) {
        return docManager.getParagraphChars(start);
    }

    @Override
    public DzSelection getDzSelection(DzChar start, DzChar end) {
        return docManager.getSelection(start, end);
    }

    @Override
    public DzSelection getDzSelection(DzChar dzChar) {
        return docManager.getSelectionAt(dzChar);
    }

    @Override
    public DzChar[] getDzSelectionChar(DzSelection dzSelection) {
        return docManager.getCharsInSelection(dzSelection);
    }

    @Override
    public List<DzChar> getSelectedChars() {
        return selectManager.getSelectedChars();
    }

    @Override
    public void addDzSelection(DzSelection dzSelection) {
        docManager.addSelection(dzSelection);
    }

    @Override
    public void deleteDzSelection(DzSelection dzSelection) {
        docManager.removeSelection(dzSelection);
    }

    @Override
    public void clearDzSelection() {
        docManager.releaseDocs();
    }

    @Override
    public boolean supportTts() {
        return true;
    }

    @Override
    public boolean isInVoiceMode() {
        PageAnim pageAnim = animView.getPageAnim();
        // Voice mode is read from the current animation's direction being 6; no animation means
        // not in voice mode.
        return pageAnim != null && pageAnim.direction == 6;
    }

    @Override
    public boolean isInCurrentPage(DzChar start) {
        TextPage textPage = docManager.getCurrentPage();
        // A null char or no current page gives false.
        if (start == null || textPage == null) {
            return false;
        }

        return textPage.containsChar(start);
    }

    /**
     * Never null; setTtsListener puts in a fresh DzTtsListener when given null. It is passed to
     * ttsManager.init.
     */
    private DzTtsListener mTtsListener = new DzTtsListener();

    @Override
    public void setTtsListener(DzTtsListener listener) {
        if (listener == null) {
            mTtsListener = new DzTtsListener();
        } else {
            mTtsListener = listener;
        }
    }

    @Override
    public TtsSection getTtsSection(DzChar start, boolean autoTurn) {
        return docManager.getTtsSection(start, autoTurn);
    }

    @Override
    public TtsSection getTtsSection(int position) {
        return docManager.getTtsSectionAt(position);
    }

    @Override
    public TtsSection getCurrentTtsSection() {
        return ttsManager.getCurrentSection();
    }

    @Override
    public void syncTtsSection(int offset) {

        // animView is redrawn even when no section is playing, so the highlight updates or clears.
        TtsSection ttsSection = getCurrentTtsSection();
        animView.postInvalidate();

        if (ttsSection == null) {
            return;
        }

        // Uses the char just before offset, the last one spoken, to decide whether playback has
        // moved past the visible page.
        DzChar tryChar = ttsSection.getChar(offset - 1);
        ChapterDocument chapterDoc = docManager.getCurrentDoc();
        TextPage currentPage = docManager.getCurrentPage();

        if (tryChar != null && chapterDoc != null && currentPage != null) {
            //跨章节了
            if (!TextUtils.equals(ttsSection.chapterId, chapterDoc.getChapterId())) {
                showNextPage(false);
            } else {
                //跨页了
                if (currentPage.getEndPosition() < tryChar.endPosition) {
                    showNextPage(false);
                }
            }
        }
    }

    @Override
    public void speak(TtsSection ttsSection) {
        // Only switches when not already in voice mode, so the animation is not rebuilt on every
        // section.
        if (!isInVoiceMode()) {
            // 6: 语音模式的翻页动画
            setAnimStyle(6);
        }
        //播放指定章节文本
        ttsManager.stop();
        // The stop before speak means a new section replaces any playback in progress instead of
        // overlapping it.
        ttsManager.speak(ttsSection);

    }

    @Override
    public int initTts(VoiceInfo info) {
        //初始化TTS管理类
        if (ttsManager.getState() == 3) {
            // The player in state 3 is released first; if that leaves state 1, it is set up again
            // in the same call.
            ttsManager.release();
        }
        if (ttsManager.getState() == 1) {
            ttsManager.init(info, mTtsListener);
        }

        // The caller gets the resulting state, so it can tell whether setup took effect.
        return ttsManager.getState();
    }

    @Override
    public void stopTts() {
        ttsManager.release();
        // Offset 0 redraws the animation view so the highlight reflects the stopped player.
        syncTtsSection(0);
        // Restores the user's saved page animation in place of the voice-mode style set by speak.
        setAnimStyle(SettingManager.getInstance(getContext()).getAnimStyleIndex());
    }

    @Override
    public void pauseTts() {
        ttsManager.pause();
    }

    @Override
    public void resumeTts() {
        ttsManager.resume();
    }

    @Override
    public void setTtsSpeed(String speedName) {
        ttsManager.setSpeed(speedName);
        // Each voice-setting change restarts the current section through speak, so the new setting
        // is heard at once.
        speak(getCurrentTtsSection());
    }

    @Override
    public void setVoicePlusType(int voiceType) {
        ttsManager.setVoiceType(voiceType);
        speak(getCurrentTtsSection());
    }

    @Override
    public void setVoiceLocalType(String voiceName, String speed) {
        ttsManager.loadModel(voiceName, speed);
        speak(getCurrentTtsSection());
    }

    @Override
    public void requestAudioFocus(AudioManager.OnAudioFocusChangeListener listener) {
        ttsManager.requestFocus(listener);
    }

    @Override
    public void abandonAudioFocus(AudioManager.OnAudioFocusChangeListener listener) {
        ttsManager.abandonFocus(listener);
    }

    public TextPage getNextPage(boolean next) {
        // Returns the neighbouring page without turning to it.
        return docManager.peekPage(next);
    }

    @Override
    public boolean showNextPage(boolean backward) {
        return docManager.turnPage(backward);
    }

    @Override
    public boolean showCurrentPage(boolean notifyOpen) {
        return docManager.showCurrentPage(notifyOpen);
    }

    @Override
    public void resetPageInfo(ChapterDocument pageText, TextPage pageInfo) {
        pageView.setPageInfo(pageText, pageInfo);
        postInvalidate();
    }

    @Override
    public void onPageAnimStart() {
        // While animating, animView covers the page and pageView ignores touches; onPageAnimEnd
        // reverses both.
        animView.setVisibility(VISIBLE);
        pageView.setTouchEnabled(false);
    }

    @Override
    public void onPageAnimEnd() {
        pageView.setTouchEnabled(true);
        animView.setVisibility(INVISIBLE);
    }

    @Override
    public boolean preparePageForAnim(boolean next) {
        // Moves the document to the next or previous page ahead of the animation; the boolean says
        // whether that page exists.
        return docManager.flipPageAnimated(next);
    }

    @Override
    public View getPageView() {
        return pageView;
    }

    @Override
    public boolean containsVisibleChildView() {
        return pageView.containsVisibleChildView();
    }

    @Override
    public Handler getMainHandler() {
        return mainHandler;
    }

    @Override
    public void onFingerLongPress(MotionEvent event, int firstX, int firstY) {
        // Long-press events go only to the selection helper and never reach the animation view.
        selectManager.onLongPress(event, firstX, firstY);
    }

    @Override
    public void onFingerMoveAfterLongPress(MotionEvent event, int lastX, int lastY) {
        selectManager.onLongPressMove(event, lastX, lastY);
    }

    @Override
    public void onFingerReleaseAfterLongPress(MotionEvent event, int lastX, int lastY) {
        selectManager.showSelectionMenu(event, lastX, lastY);
    }

    @Override
    public void onFingerPress(MotionEvent event, int firstX, int firstY) {
        // A true result means the selection helper took the press, for example on a selection
        // handle, and no page drag starts.
        if (!selectManager.onTouchDown(event, firstX, firstY)) {
            animView.onFingerPress(event, firstX, firstY);
        }
    }

    @Override
    public void onFingerMove(MotionEvent event, int lastX, int lastY) {
        // Moves follow their press: if the helper took the press, it normally takes these too,
        // keeping the animation out of that gesture.
        if (!selectManager.onDragSelection(event, lastX, lastY)) {
            animView.onFingerMove(event, lastX, lastY);
        }
    }

    @Override
    public void onFingerRelease(MotionEvent event, int lastX, int lastY) {
        if (!selectManager.onTouchUpSelection(event, lastX, lastY)) {
            animView.onFingerRelease(event, lastX, lastY);
        }
    }

    @Override
    public void onFingerSingleTap(MotionEvent event, int lastX, int lastY) {
        // A tap the selection helper does not use, for example with no selection, goes to the
        // animation view, which may turn the page.
        if (!selectManager.onSingleTap(event, lastX, lastY)) {
            animView.onFingerSingleTap(event, lastX, lastY);
        }
    }
}
