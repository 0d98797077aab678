/*
 * Controls reader screen brightness with a seek bar from 0 to 100 percent, step buttons, a
 * follow-system switch and an eye mode switch. Manual values go to the window through ScreenUtils
 * and are stored in SettingManager as a percent. When the system switch is on, the bar shows the
 * device brightness scaled from 0 to 255 down to a percent, and the window is set to follow the
 * system. update, which show calls, sets the bar's range and restores both switches and the
 * brightness from stored settings. Eye mode is read from SettingManager, but changes to it are
 * reported to BookshelfManager and EventPoster.
 */
package com.dz.module.reader.ui.view;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dz.module.base.utils.ScreenUtils;
import com.dz.module.common.analytics.EventPoster;
import com.dz.module.common.listener.BookshelfManager;
import com.dz.module.common.view.DzSwitchButton;
import com.dz.module.common.view.SwitchButton;
import com.dz.module.reader.ReaderResources;
import com.tormedex.reader.model.SettingManager;

/**
 * Brightness adjustment menu view
 */
public class ReaderMenuBrightness extends FrameLayout implements View.OnClickListener, Updatable {

    private SeekBar brightnessSeekBar;
    private DzSwitchButton sysLightSwitch;
    private DzSwitchButton eyeModeSwitch;
    private TextView percentView;
    private SettingManager settingManager;

    /**
     * The sliding inner layout is public, unlike the other children, so code outside this class
     * can reach it.
     */
    public LinearLayout layout;

    public ReaderMenuBrightness(Context context) {
        this(context, null);
    }

    public ReaderMenuBrightness(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(ReaderResources.layout.view_reader_menu_brightness, this, true);
        settingManager = SettingManager.getInstance(context);

        layout = (LinearLayout) findViewById(ReaderResources.id.layout_brightness);
        eyeModeSwitch = findViewById(ReaderResources.id.switchButton_eyeMode);
        sysLightSwitch = findViewById(ReaderResources.id.switchButton_sysLight);
        brightnessSeekBar = findViewById(ReaderResources.id.seekBar_brightness);
        percentView = findViewById(ReaderResources.id.textView_brightnessPercent);
        this.findViewById(ReaderResources.id.imageView_brightnessDown).setOnClickListener(this);
        this.findViewById(ReaderResources.id.imageView_brightnessUp).setOnClickListener(this);
        sysLightSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // The flag is stored before the brightness is applied. When the switch is turned
                // off, the last stored manual percent comes back, not the system value that was
                // showing.
                settingManager.setSystemBrightSystem(isChecked);
                if (isChecked) {
                    applySystemBrightness();
                } else {
                    int brightness = settingManager.getBrightnessPercent();
                    setBrightness(brightness);
                }
            }
        });

        // This initial state is set before the listener below is attached, so it does not reach
        // BookshelfManager or post an event.
        eyeModeSwitch.setChecked(BookshelfManager.isAvailable());
        eyeModeSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                BookshelfManager.notifyStatus(isChecked);
                EventPoster.post("9");
            }
        });

        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int number = seekBar.getProgress();
                // The percent is stored only when the finger lifts. While dragging,
                // onProgressChanged changes the window brightness live without storing it.
                settingManager.setBrightnessPercent(number);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Touching the bar leaves system mode, so the manual value being dragged takes
                // effect.
                sysLightSwitch.setChecked(false);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Skipping changes that do not come from the user means the setProgress inside
                // setBrightness and applySystemBrightness does not call setBrightness again.
                if (fromUser) {
                    setBrightness(progress);
                }
            }
        });

    }

    public void show() {
        layout.setTranslationY(layout.getMeasuredHeight());
        layout.animate().translationY(0).setListener(null);
        update();
    }

    public void hide(final Runnable runnable) {
        // Resets to the shown position, then slides down by the measured height. The runnable must
        // not be null, because the end callback calls it without a check.
        layout.setTranslationY(0);
        layout.animate()
                .translationY(layout.getMeasuredHeight())
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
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

    @Override
    public void update() {
        // Sets the range to 0 to 100 before any percent is applied, so stored values map directly
        // onto the bar.
        brightnessSeekBar.setMax(100);
        boolean useSystemLight = this.settingManager.getBrightnessSystem();
        sysLightSwitch.setChecked(useSystemLight);

        boolean eyeMode = this.settingManager.getReaderEyeMode();
        eyeModeSwitch.setChecked(eyeMode);

        if (useSystemLight) {
            applySystemBrightness();
        } else {
            int lightPercent = this.settingManager.getBrightnessPercent();
            setBrightness(lightPercent);
        }
    }

    private void applySystemBrightness() {
        int sysLight = ScreenUtils.getSystemBrightness(getContext());
        // Scales the 0 to 255 system value to a percent and truncates it. For example, 128 gives
        // 12800 / 255 = 50.19, so the result is 50. The clamp below keeps out-of-range readings
        // inside 0 to 100.
        int percent = (int) ((sysLight * 100F) / 255F);
        if (percent > 100) {
            percent = 100;
        } else if (percent < 0) {
            percent = 0;
        }
        brightnessSeekBar.setProgress(percent);
        percentView.setText(percent + "%");
        // -1 lets the window follow the system brightness
        ScreenUtils.setWindowBrightness((Activity) getContext(), -1);
    }

    private void setBrightness(int percent) {
        // Updates the bar, the window and the label but does not store anything. Callers that need
        // the value kept call setBrightnessPercent themselves.
        brightnessSeekBar.setProgress(percent);
        ScreenUtils.setWindowBrightnessPercent((Activity) getContext(), percent);
        percentView.setText(percent + "%");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ReaderResources.id.imageView_brightnessDown) {
            // The step starts from the stored percent, not the bar's current position. It goes
            // down by 5 and stops at 0, so 3 becomes 0.
            int persent = SettingManager.getInstance(getContext()).getBrightnessPercent();
            // Switches system mode off first, so the manual step is the brightness that stays in
            // effect.
            sysLightSwitch.setChecked(false);
            persent = persent - 5;
            if (persent < 0) {
                persent = 0;
            }
            setBrightness(persent);
            SettingManager.getInstance(getContext()).setBrightnessPercent(persent);
        } else if (id == ReaderResources.id.imageView_brightnessUp) {
            int persent = SettingManager.getInstance(getContext()).getBrightnessPercent();
            sysLightSwitch.setChecked(false);
            // Goes up by 5 and stops at 100, so 97 becomes 100. The result is applied and then
            // stored.
            persent = persent + 5;
            if (persent > 100) {
                persent = 100;
            }
            setBrightness(persent);
            SettingManager.getInstance(getContext()).setBrightnessPercent(persent);
        } else if (id == ReaderResources.id.textView_sysLight) {
            // This id is not registered with this listener in init, so this branch runs only if
            // another part of the program sets the listener on it.
            sysLightSwitch.toggle();
        }
    }

}
