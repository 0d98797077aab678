/*
 * Reader menu view that must sit in a ReaderActivity: it casts its context to that class to read
 * document progress, seek, switch panels and reach the presenter. The constructor inflates
 * view_reader_menu_main into itself, keeps the title, the bottom bar and the seek bar, and routes
 * every button to onClick. show slides the title down and the bar up into place, then refreshes
 * them. hide slides both out and runs the caller's callback when the bar's slide ends. update
 * syncs the seek bar with the document percent and the night-mode label with the stored setting.
 */
package com.dz.module.reader.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dz.module.reader.ReaderResources;
import com.dz.module.reader.presenter.ReaderPresenter;
import com.dz.module.reader.ui.page.ReaderActivity;
import com.dz.module.reader.ui.page.ReaderCatalogActivity;
import com.tormedex.reader.model.AkDocInfo;
import com.tormedex.reader.model.SettingManager;

/**
 * Main reader menu (panel state 1): title on top, chapter progress and the entries to the catalog,
 * read-aloud, brightness, night mode and settings at the bottom.
 */
public class ReaderMenuMain extends FrameLayout implements View.OnClickListener, Updatable {

    private ReaderNewTitle title;
    private LinearLayout layout;
    private SeekBar progressSeekBar;
    private TextView nightView;

    /**
     * For creation from code; delegates with no attributes.
     */
    public ReaderMenuMain(Context context) {
        this(context, null);
    }

    public ReaderMenuMain(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true, the layout's views go under this FrameLayout, so the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(ReaderResources.layout.view_reader_menu_main, this, true);
        title = findViewById(ReaderResources.id.readerNewTitle);
        layout = findViewById(ReaderResources.id.layout_mainMenu);
        progressSeekBar = findViewById(ReaderResources.id.seekBar_progress);
        findViewById(ReaderResources.id.textView_prevChapter).setOnClickListener(this);
        findViewById(ReaderResources.id.textView_nextChapter).setOnClickListener(this);
        findViewById(ReaderResources.id.textView_catalog).setOnClickListener(this);
        findViewById(ReaderResources.id.textView_listen).setOnClickListener(this);
        findViewById(ReaderResources.id.textView_brightness).setOnClickListener(this);
        nightView = findViewById(ReaderResources.id.textView_night);
        nightView.setOnClickListener(this);
        findViewById(ReaderResources.id.textView_setting).setOnClickListener(this);
        // Only the release of a drag seeks; progress changes while dragging are ignored, so one
        // seek happens per drag.
        progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Passes the raw progress value, on the same scale that update uses when it writes
                // docInfo.percent to the bar.
                getActivity().seekToPercent(seekBar.getProgress());
            }
        });
    }

    public void setFullScreen(boolean fullScreen) {
        title.setFullScreen(fullScreen);
    }

    public void show() {
        // Each part starts off-screen by its own measured height and animates to 0; before the
        // first layout the heights are 0, so the parts just appear. The listener is cleared so
        // that a callback left on the shared animator by hide does not run again.
        title.setTranslationY(-title.getMeasuredHeight());
        title.animate().translationY(0).setListener(null);
        layout.setTranslationY(layout.getMeasuredHeight());
        layout.animate().translationY(0).setListener(null);
        update();
    }

    public void hide(final Runnable runnable) {
        title.animate().translationY(-title.getMeasuredHeight()).setListener(null);
        // Only the bottom bar's animation carries the callback, so the caller's runnable runs once
        // that slide ends; the runnable must not be null.
        layout.animate().translationY(layout.getMeasuredHeight()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                runnable.run();
            }
        });
    }

    @Override
    public void update() {
        AkDocInfo docInfo = getActivity().getDocInfo();
        if (docInfo != null) {
            // The cast drops the fractional part, so 42.9 shows as 42; with no document info the
            // bar keeps its last value.
            progressSeekBar.setProgress((int) docInfo.percent);
        }
        // The label follows the stored night-mode setting, so it is set again on every update.
        nightView.setText(SettingManager.getInstance(getContext()).getReaderNightMode() ? "日间" : "夜间");
    }

    /**
     * The view's context must be the ReaderActivity itself; any other context, such as a wrapped
     * one, makes this cast throw.
     */
    private ReaderActivity getActivity() {
        return (ReaderActivity) getContext();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        ReaderActivity activity = getActivity();
        // The presenter is taken from the activity's initBinding and cast to ReaderPresenter on
        // every click.
        ReaderPresenter presenter = (ReaderPresenter) activity.initBinding();
        if (id == ReaderResources.id.textView_prevChapter) {
            presenter.toPreviousChapter();
        } else if (id == ReaderResources.id.textView_nextChapter) {
            presenter.toNextChapter();
        } else if (id == ReaderResources.id.textView_catalog) {
            // The catalog opens only when document info is available, and the menu is hidden
            // first; with none, the tap does nothing.
            AkDocInfo docInfo = presenter.refreshDocInfo();
            if (docInfo != null) {
                activity.hideMenu(true);
                ReaderCatalogActivity.start(activity, docInfo.bookId, docInfo.chapterId);
            }
        } else if (id == ReaderResources.id.textView_listen) {
            presenter.startTts();
        } else if (id == ReaderResources.id.textView_brightness) {
            // Page index 2 is the brightness panel and 4 the settings panel; reading is paused in
            // both cases.
            activity.setPageIndex(2);
            activity.pauseReading();
        } else if (id == ReaderResources.id.textView_night) {
            // Night mode paints colour style 4; turning it off paints the chosen style again.
            SettingManager settings = SettingManager.getInstance(activity);
            // The toggle is saved first, and the new value is read back to choose the colour
            // index; update then refreshes the label.
            settings.setReaderNightMode(!settings.getReaderNightMode());
            activity.setColorStyle2(settings.getReaderNightMode() ? SettingManager.NIGHT_MODE_COLOR_INDEX : settings.getColorStyleIndex());
            update();
        } else if (id == ReaderResources.id.textView_setting) {
            activity.setPageIndex(4);
            activity.pauseReading();
        }
    }
}
