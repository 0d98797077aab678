/*
 * Shows a bottom panel for auto reading, with a speed seek bar and down and up buttons, two
 * auto-read modes (indices 3 and 4) and a finish control. Speed and mode are stored in
 * SettingManager. Each change calls startAnimation on the hosting ReaderActivity with the current
 * mode and speed. The seek bar counts from 0 while the stored speed starts at 1, and the listener
 * and update convert between the two. show and hide slide the inner layout by its measured height,
 * and any tap on the panel that no child consumes closes the menu.
 */
package com.dz.module.reader.ui.view;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dz.module.reader.ReaderResources;
import com.dz.module.reader.ui.page.ReaderActivity;
import com.tormedex.reader.model.SettingManager;

/**
 * Automatically read
 */
public class ReaderMenuAutoRead extends FrameLayout implements View.OnClickListener, Updatable {

    private LinearLayout layout;
    private TextView anim3View;
    private TextView anim4View;
    private SeekBar speedSeekBar;
    private SettingManager settingManager;

    public ReaderMenuAutoRead(Context context) {
        this(context, null);
    }

    public ReaderMenuAutoRead(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(ReaderResources.layout.view_reader_menu_auto_read, this, true);
        layout = (LinearLayout) findViewById(ReaderResources.id.layout_autoRead);
        speedSeekBar = findViewById(ReaderResources.id.seekBar_autoSpeed);
        anim4View = findViewById(ReaderResources.id.textView_anim4);
        anim3View = findViewById(ReaderResources.id.textView_anim3);

        this.findViewById(ReaderResources.id.textView_speedDown).setOnClickListener(this);
        this.findViewById(ReaderResources.id.textView_speedUp).setOnClickListener(this);
        this.findViewById(ReaderResources.id.layout_finishAuto).setOnClickListener(this);

        anim3View.setOnClickListener(this);
        anim4View.setOnClickListener(this);

        // The listener does not check fromUser, so it runs on every progress change. That includes
        // the step buttons and the setProgress in update. Each run stores the speed and restarts
        // the animation with the stored mode.
        speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Converts the zero-based progress to a speed that starts at 1. For example,
                // progress 0 gives speed 1 and progress 4 gives speed 5.
                int finalSpeed = progress + 1;
                settingManager.setAutoReadSpeed(finalSpeed);
                int lastAnimStyle = settingManager.getAutoReadIndex();
                // Passes false here, while choosing a mode in applyAutoReadIndex passes true.
                getActivity().startAnimation(lastAnimStyle, finalSpeed, false);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        settingManager = SettingManager.getInstance(context);

        // Taps on the FrameLayout that no child consumes end up here and close the menu through
        // the activity.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().hideMenu(false);
            }
        });
    }

    public void show() {
        // Starts the panel one measured height down and slides it to 0. Clearing the listener
        // keeps a runnable from an earlier hide from running again at the end of this slide.
        layout.setTranslationY(layout.getMeasuredHeight());
        layout.animate().translationY(0).setListener(null);
        update();
    }

    private void animateHide(final Runnable runnable) {

        layout.animate()
                .translationY(layout.getMeasuredHeight())
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The runnable must not be null, because it is called here without a
                        // check.
                        runnable.run();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
    }

    /**
     * Slides the menu out and runs the callback when the animation ends.
     *
     * @param runnable callback run after the animation
     */
    public void hide(final Runnable runnable) {
        // Starting from 0 makes the slide-out begin at the fully shown position, even if a show
        // animation is still running.
        layout.setTranslationY(0);
        animateHide(runnable);
    }

    @Override
    public void update() {
        int autoSpeed = settingManager.getAutoReadSpeed();
        // This reverses the listener's +1, so a stored speed of 3 gives progress 2. If the
        // progress actually changes, the seek bar listener fires and restarts the animation.
        this.speedSeekBar.setProgress(autoSpeed - 1);
        int autoReadType = settingManager.getAutoReadIndex();
        // Only modes 3 and 4 have options. Any other stored index leaves the current marking
        // unchanged.
        switch (autoReadType) {
            case 3:
                highlight(this.anim3View);
                break;
            case 4:
                highlight(this.anim4View);
                break;
            default:
                break;
        }
    }

    /**
     * The chosen mode is shown as disabled, which also stops it from being clicked again. The
     * other mode is enabled first.
     */
    private void highlight(View view) {
        this.anim3View.setEnabled(true);
        this.anim4View.setEnabled(true);
        view.setEnabled(false);
    }

    /**
     * Requires a ReaderActivity as this view's context, or the cast throws ClassCastException.
     */
    private ReaderActivity getActivity() {
        return (ReaderActivity) getContext();
    }

    /**
     * Marks the option, stores the mode, then reads the stored speed so the restart uses both
     * saved values.
     */
    private void applyAutoReadIndex(int index, View view) {
        highlight(view);
        settingManager.setAutoReadIndex(index);
        int autoSpeed = settingManager.getAutoReadSpeed();
        getActivity().startAnimation(index, autoSpeed, true);
    }

    private void finishAutoRead() {
        // Stopping is handed to the activity, and this method changes no stored setting.
        ReaderActivity readerActivity = getActivity();
        readerActivity.stopAutoRead();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ReaderResources.id.textView_speedDown) {
            // SeekBar clamps the progress to its range, so pressing down at 0 leaves it at 0. Any
            // real change goes through the seek bar listener, which stores the speed and restarts
            // the animation.
            int p = speedSeekBar.getProgress();
            speedSeekBar.setProgress((p - 1));
        } else if (id == ReaderResources.id.textView_speedUp) {
            int p = speedSeekBar.getProgress();
            speedSeekBar.setProgress((p + 1));
        } else if (id == ReaderResources.id.layout_finishAuto) {
            finishAutoRead();
        } else if (id == ReaderResources.id.textView_anim3) {
            applyAutoReadIndex(3, v);
        } else if (id == ReaderResources.id.textView_anim4) {
            applyAutoReadIndex(4, v);
        }
    }
}
