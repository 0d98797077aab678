/*
 * Hosts the paged reader view and connects its page-turn, book-boundary and text-to-speech
 * callbacks to a ReaderPresenter, which loads and prepares the documents. initParams registers the
 * phone-state receiver, finds the views and attaches the listeners before it creates the presenter
 * and loads from the launch intent. onDestroy unregisters that receiver and stops the layout. The
 * presenter's mode and isMenuShow fields are shared state: startAnimation and stopAutoRead switch
 * mode, while pauseReading and hideMenu flip isMenuShow together with showing or hiding the panel
 * and pausing or resuming the layout. Speech callbacks are posted to the UI thread before they
 * touch the reader view.
 */
package com.dz.module.reader.ui.page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.RectF;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.baidu.tts.client.SpeechError;
import com.dz.module.base.utils.ActivityStack;
import com.dz.module.base.utils.Logger;
import com.dz.module.bridge.ModuleManager;
import com.dz.module.bridge.page.PageNavigator;
import com.dz.module.common.analytics.EventPoster;
import com.dz.module.common.base.ClickListenerBinder;
import com.dz.module.common.data.local.sp.SpData;
import com.dz.module.common.helper.ThreadHelper;
import com.dz.module.reader.ReaderResources;
import com.dz.module.reader.contract.ReadContracts;
import com.dz.module.reader.presenter.BasePresenter;
import com.dz.module.reader.presenter.ReaderPresenter;
import com.dz.module.reader.ui.dialog.ConfirmDialog;
import com.dz.module.reader.ui.view.ReaderLoadingView;
import com.dz.module.reader.ui.view.ReaderNewPanel;
import com.tormedex.reader.listener.DzTtsListener;
import com.tormedex.reader.listener.ReaderListener;
import com.tormedex.reader.model.AdInfo;
import com.tormedex.reader.model.AkDocInfo;
import com.tormedex.reader.model.SettingManager;
import com.tormedex.reader.model.TtsSection;
import com.tormedex.reader.widget.DzReader;
import com.tormedex.reader.widget.DzReaderLayout;

import java.util.HashMap;
import java.util.Map;

public class ReaderActivity extends AbsReaderActivity implements ReadContracts.ReadView {

    /**
     * Serves both as the layout and as the DzReader returned by getReaderView, so page, document
     * and speech calls all go through this one view.
     */
    DzReaderLayout readerLayout;
    ReaderNewPanel readerPanel;
    ReaderLoadingView loadingView;
    ImageView guideView;

    /**
     * Null until initParams runs. onResume and onPause check for that, but the listeners and the
     * other view methods assume it is set.
     */
    ReaderPresenter presenter;

    public static void start(String bookId, String chapterId) {
        startWithReset(bookId, chapterId, false);
    }

    /**
     * The activity is launched from ActivityStack's top activity, not from a caller's context.
     * chapterId is put only when it is non-empty, so the reader sees a missing extra rather than
     * an empty string, while resetPos is always put.
     */
    public static void startWithReset(String bookId, String chapterId, boolean resetPos) {
        Context context = ActivityStack.getInstance().getTopActivity();
        Intent intent = new Intent(context, ReaderActivity.class);
        intent.putExtra("bookId", bookId);
        if (!TextUtils.isEmpty(chapterId)) {
            intent.putExtra("chapterId", chapterId);
        }
        intent.putExtra("resetPos", resetPos);
        context.startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (presenter != null) {
            // Auto mode is set by startAnimation. On return it is cleared back to normal reading,
            // so animated paging does not silently continue.
            if (presenter.mode == ReaderPresenter.MODE_AUTO) {
                stopAutoRead();
            }
            // With the menu closed, the system UI mode is reset. With it open, pauseReading shows
            // the panel again and pauses the layout, so returning to an open menu leaves the page
            // still.
            if (!presenter.isMenuShow) {
                setSystemUiMode(0);
            } else {
                pauseReading();
            }
            // Runs after the mode and menu state are settled for this resume.
            presenter.onDataReset();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            // Progress is saved on every pause, so leaving the screen or finishing keeps the
            // current position.
            presenter.saveReadingProgress();
        }
    }

    @Override
    public void onDestroy() {
        if (readerLayout != null) {
            readerLayout.stop();
        }
        // Matches the registerReceiver call in initParams, and the keep-screen-on flag added there
        // is cleared here.
        unregisterReceiver(phoneStateReceiver);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.info("onNewIntent");
        // Reuses this instance for a new book or chapter: the presenter reloads from the new
        // intent instead of starting a second reader.
        presenter.loadFromIntent(intent);
    }

    @Override
    protected int onPermissionDenied() {
        // Supplies the layout resource for the reader screen.
        return ReaderResources.layout.reader_activity;
    }

    @Override
    protected void initParams(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // When the activity is rebuilt from saved state, the saved document is copied into the
            // intent as "docInfo", so loadFromIntent at the end of this method picks it up.
            AkDocInfo akDocInfo = savedInstanceState.getParcelable("saveDoc");
            if (akDocInfo != null) {
                if (getIntent() != null) {
                    getIntent().putExtra("docInfo", akDocInfo);
                }
            }
        }

        IntentFilter filter = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        // Registered here and unregistered in onDestroy; the receiver uses the presenter, which is
        // created further down.
        registerReceiver(phoneStateReceiver, filter);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setSystemUiMode(0);

        readerLayout = findViewById(ReaderResources.id.dzReader);
        readerPanel = findViewById(ReaderResources.id.readerNewPanel);
        loadingView = findViewById(ReaderResources.id.readerLoadingView);
        guideView = findViewById(ReaderResources.id.iv_guide);
        readerLayout.setLongPressEnabled(false);
        readerLayout.setReaderListener(readerListener);
        readerLayout.setTtsListener(ttsListener);

        // Created after the listeners are attached. applyScreenSettings runs before
        // loadFromIntent, so the first document is laid out with the saved screen settings.
        presenter = new ReaderPresenter(this);
        presenter.applyScreenSettings();
        presenter.loadFromIntent(getIntent());
    }

    private void showReaderGuide() {
        // Shown at most once: the stored flag is set on the first display, and any later call only
        // hides the guide.
        if (!SpData.getInstance().hasShowReaderGuide.getValue()) {
            guideView.setVisibility(View.VISIBLE);
            guideView.setOnClickListener(new ClickListenerBinder.ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    guideView.setVisibility(View.GONE);
                }
            });
            SpData.getInstance().hasShowReaderGuide.setValue(true);
        } else {
            guideView.setVisibility(View.GONE);
        }
    }

    @Override
    public BasePresenter initBinding() {
        return presenter;
    }

    @Override
    protected String getPageName2() {
        return "ReaderActivity";
    }

    @Override
    public DzReader getReaderView() {
        return readerLayout;
    }


    private DzTtsListener ttsListener = new DzTtsListener() {
        @Override
        public void onSpeechProgressChanged(String utteranceId, final int progress) {
            super.onSpeechProgressChanged(utteranceId, progress);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Moves the reader's highlighted speech section in step with the reported
                    // progress.
                    getReaderView().syncTtsSection(progress);
                }
            });
        }

        @Override
        public void onSpeechFinish(String utteranceId) {
            super.onSpeechFinish(utteranceId);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TtsSection currentSection = getReaderView().getCurrentTtsSection();
                    // When no section is current, speech ends with a toast and stopTts2(5).
                    // Otherwise the next section is taken from the current section's end and
                    // spoken, so each finished section chains into the next one.
                    if (currentSection == null) {
                        showToast("语音朗读结束");
                        presenter.stopTts2(5);
                        return;
                    }
                    TtsSection nextSection = getReaderView().getTtsSection(currentSection.getEnd(), false);
                    getReaderView().speak(nextSection);
                }
            });
        }

        @Override
        public void onError(String utteranceId, SpeechError error) {
            super.onError(utteranceId, error);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TtsSection currentSection = getReaderView().getCurrentTtsSection();
                    if (currentSection == null) {
                        showToast("语音朗读结束");
                        presenter.stopTts2(5);
                        return;
                    }
                    // After an error, the same current section is spoken again instead of moving
                    // on.
                    getReaderView().speak(currentSection);
                }
            });
        }
    };

    private ReaderListener readerListener = new ReaderListener() {

        @Override
        public void onBookStart() {
            Logger.debug("ReaderActivity:onBookStart");

            // Reaching the start of the loaded text moves to the previous chapter; onBookEnd does
            // the same for the next chapter.
            presenter.toPreviousChapter();
        }

        @Override
        public void onBookEnd() {
            Logger.debug("ReaderActivity:onBookEnd");
            presenter.toNextChapter();
        }

        @Override
        public void onTurnPrePage(int turnPage, int totalPage, boolean force) {
            Logger.debug("ReaderActivity:onTurnPrePage");
            // Both page-turn callbacks ignore the page numbers and the force flag and only refresh
            // the presenter's document info.
            presenter.refreshDocInfo();
        }

        @Override
        public void onTurnNextPage(int turnPage, int totalPage, boolean force) {
            Logger.debug("ReaderActivity:onTurnNextPage");
            presenter.refreshDocInfo();
        }

        @Override
        public AkDocInfo getNextDocInfo() {
            Logger.debug("ReaderActivity:getNextDocInfo");
            // The reader pulls neighbouring documents for paging, and the presenter decides what
            // they contain.
            return presenter.prepareNextDoc();
        }

        @Override
        public AkDocInfo getPreDocInfo() {
            Logger.debug("ReaderActivity:getPreDocInfo");
            return presenter.preparePreviousDoc();
        }

        @Override
        public void onOpenBook(int totalPage, int lastPage, boolean showRecommend, int recommendPageNum) {
            Logger.debug("ReaderActivity:onOpenBook");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Skips the panel update and the read marking if the activity is already
                    // finishing when the posted task runs.
                    if (isFinishing()) return;
                    setSystemUiMode(0);
                    readerPanel.update();
                    presenter.markChapterRead();
                }
            });
        }

        @Override
        public void onError() {

        }

        @Override
        public void onMenuAreaClick() {
            pauseReading();
        }

        @Override
        public boolean onPopClick(AkDocInfo docInfo, String type, String str, long chapterPos, long pageCutSize, int parIndex) {
            // Whether the pop click is consumed is decided entirely by checkDocChanged.
            return presenter.checkDocChanged(docInfo, type, str, chapterPos, pageCutSize, parIndex);
        }

        @Override
        public boolean getShareSupport() {
            return false;
        }

        @Override
        public AdInfo onLayoutPage(AkDocInfo docInfo, RectF rectF, int type) {
            return null;
        }

        @Override
        public void onSizeException(int oldH, int newH) {
            Map<String, String> map = new HashMap<>();
            map.put("oldH", "" + oldH);
            map.put("newH", "" + newH);
        }

        @Override
        public void onImageAreaClick(String imgSrc, RectF rect) {

        }
    };

    /**
     * Registered in initParams and unregistered in onDestroy.
     */
    PhoneStateReceiver phoneStateReceiver = new PhoneStateReceiver();

    private class PhoneStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                // Reacts only when the presenter reports voice available. Ringing and off-hook
                // both pause speech, idle resumes it, and any exception is printed and swallowed
                // so a bad broadcast cannot crash the screen.
                if (presenter != null && presenter.isVoiceAvailable()) {
                    if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
                        getReaderView().pauseTts();
                    }

                    if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
                        getReaderView().pauseTts();
                    }

                    if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
                        getReaderView().resumeTts();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }


    public void startAnimation(int animation, int speed, boolean changeMode) {
        // With changeMode, the menu is hidden without a reset and the new animation style is
        // applied. Without it, the layout just resumes. Both paths set the speed, set panel state
        // 6 and switch the presenter to auto mode, which onResume checks.
        if (changeMode) {
            hideMenu(false);
            readerLayout.setAnimStyle(animation);
            readerLayout.setSpeed(speed);
        } else {
            readerLayout.resume();
            readerLayout.setSpeed(speed);
        }
        setPageIndex(6);
        presenter.mode = ReaderPresenter.MODE_AUTO;
    }

    @Override
    public void stopAutoRead() {
        // Undoes startAnimation: the menu is hidden with a reset, panel state 1 is set, normal
        // mode is restored and the layout is stopped. The animation style is then restored from
        // the saved setting, replacing any style that changeMode applied.
        hideMenu(true);
        setPageIndex(1);
        presenter.mode = ReaderPresenter.MODE_NORMAL;
        readerLayout.stop();
        setAnimStyle2(SettingManager.getInstance(this).getAnimStyleIndex());
    }

    /**
     * 暂停阅读
     */
    public void pauseReading() {
        // isMenuShow is set first, so onResume sees an open menu and keeps the reader paused.
        presenter.isMenuShow = true;
        readerPanel.show();
        readerLayout.pause();
    }

    @Override
    public void hideMenu(boolean resetState) {
        // Clears isMenuShow and resumes the reader. resetState is used only by the panel's hide.
        presenter.isMenuShow = false;
        readerPanel.hide(resetState);
        readerLayout.resume();
    }

    @Override
    public void showDocInfo(AkDocInfo docInfo) {
        // The main view is made visible before loading, so a document loaded after it was hidden
        // is displayed.
        if (readerLayout.getMainView().getVisibility() != View.VISIBLE) {
            readerLayout.getMainView().setVisibility(View.VISIBLE);
        }

        // The first-time guide is considered only for a real document, but loadDocument is called
        // even with null.
        if (docInfo != null) {
            if (!SpData.getInstance().hasShowReaderGuide.getValue()) {
                showReaderGuide();
            }
        }

        readerLayout.loadDocument(docInfo);
    }

    @Override
    public AkDocInfo getDocInfo() {
        // Any failure while reading the document is printed and reported as null.
        try {
            return readerLayout.getDocument();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void setPageIndex(int index) {
        // The page index is the panel's state, so setPageIndex and getPageIndex go through the
        // same value.
        readerPanel.setState(index);
    }

    @Override
    public int getPageIndex() {
        return readerPanel.getState();
    }

    @Override
    public void showLoading() {
        // Posted to the main thread, so the presenter can call this from any thread; onLoadSuccess
        // uses INVISIBLE, which keeps the view's space in the layout.
        ThreadHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                loadingView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onLoadSuccess() {
        ThreadHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                loadingView.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public void showToast(String message) {
        super.showToast(message);
    }

    @Override
    public void showToast(int message) {
        super.showToast(message);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showVoicePluginPrompt() {
        // Confirm opens the plugin page through the PageNavigator service, and cancel does
        // nothing.
        new ConfirmDialog(this)
                .setTitleVisibility(View.GONE)
                .setMessage(ReaderResources.string.reader_dialog_voice_install_tips)
                .setCallback(new ConfirmDialog.Callback() {
                    @Override
                    public void onConfirm() {
                        ModuleManager.getService(PageNavigator.class).openPluginPage();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish, so the analytics event is posted on every path that finishes
        // the reader.
        EventPoster.post("14");
    }

    @Override
    public void onBackPressed() {
        // While text is selected, a back press only clears the selection. The next press is handed
        // to the presenter.
        if (readerLayout != null && readerLayout.isInSelectMode()) {
            readerLayout.clearSelect();
            return;
        }
        presenter.onBackPressed(false);
    }

    @Override
    public int getMaxStackSize() {
        return 3;
    }

    @Override
    public int getNavigationBarColor() {
        return ReaderResources.color.reader_menu_panel_background;
    }
}
