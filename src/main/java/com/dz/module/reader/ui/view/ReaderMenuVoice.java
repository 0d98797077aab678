/*
 * Voice-reading submenu: a bottom layout slides in and out and lets the user set a reading speed,
 * pick one of four plus options and one of four local options, stop voice reading or open the
 * timer page. Each choice is first written to the shared SettingManager and then, when the
 * activity's initBinding() returns a presenter, sent to that ReaderPresenter. refresh(), called
 * from show(), reads the saved values back so the seek bar and the selected options match settings
 * each time the menu appears. Both slide animations move by the inner layout's measured height, so
 * the view must be measured before show() or hide(). An unmeasured height is 0 and nothing slides.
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
import com.dz.module.reader.presenter.ReaderPresenter;
import com.dz.module.reader.ui.page.ReaderActivity;
import com.tormedex.reader.model.SettingManager;

public class ReaderMenuVoice extends FrameLayout implements View.OnClickListener {

    /**
     * Holds the saved voice choices that refresh() reads and that applySpeed, choosePlusOption and
     * chooseLocalOption write.
     */
    private SettingManager settings;

    private SeekBar speedBar;
    /**
     * voiceLayout is the inner panel moved by the slide animations; finishLayout is the stop entry
     * handled in onClick.
     */
    private LinearLayout voiceLayout, finishLayout;
    /**
     * Each row of four works like a radio group: the selected option is shown by being disabled,
     * as set by selectLocalOption and selectPlusOption.
     */
    private TextView localOption0, localOption1, localOption2, localOption3;
    private TextView plusOption0, plusOption1, plusOption2, plusOption3;

    public ReaderMenuVoice(Context context) {
        this(context, null);
    }

    public ReaderMenuVoice(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(ReaderResources.layout.view_reader_menu_voice, this, true);

        voiceLayout = findViewById(ReaderResources.id.layout_voice);
        speedBar = findViewById(ReaderResources.id.seekBar_voiceSpeed);

        finishLayout = findViewById(ReaderResources.id.layout_finishVoice);

        localOption0 = findViewById(ReaderResources.id.textView_voiceLocal0);
        localOption1 = findViewById(ReaderResources.id.textView_voiceLocal1);
        localOption2 = findViewById(ReaderResources.id.textView_voiceLocal2);
        localOption3 = findViewById(ReaderResources.id.textView_voiceLocal3);

        plusOption0 = findViewById(ReaderResources.id.textView_voicePlus0);
        plusOption1 = findViewById(ReaderResources.id.textView_voicePlus1);
        plusOption2 = findViewById(ReaderResources.id.textView_voicePlus2);
        plusOption3 = findViewById(ReaderResources.id.textView_voicePlus3);

        plusOption0.setOnClickListener(this);
        plusOption1.setOnClickListener(this);
        plusOption2.setOnClickListener(this);
        plusOption3.setOnClickListener(this);

        localOption0.setOnClickListener(this);
        localOption1.setOnClickListener(this);
        localOption2.setOnClickListener(this);
        localOption3.setOnClickListener(this);

        finishLayout.setOnClickListener(this);

        // The timer entry is looked up only to attach the listener, so it is not kept in a field;
        // onClick recognises it by id.
        findViewById(ReaderResources.id.layout_voiceTime).setOnClickListener(this);

        speedBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Speed is applied only when the drag ends, not on every progress change, so settings
            // and the presenter get one update per gesture.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                applySpeed(progress);
            }
        });

        // Taps that land on this full-size frame outside the child views close the menu through
        // the activity.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().hideMenu(false);
            }
        });

        settings = SettingManager.getInstance(context);
    }

    /**
     * Puts the layout back at its resting position first, so the slide-out always starts from
     * fully shown; runnable runs when the slide ends.
     */
    public void hide(final Runnable runnable) {
        voiceLayout.setTranslationY(0f);
        slideOutAndRun(runnable);
    }

    /**
     * 隐藏动画
     */
    private void slideOutAndRun(final Runnable runnable) {
        // animate() returns the view's single ViewPropertyAnimator, so this listener stays
        // attached until show() replaces it with null.
        voiceLayout.animate()
                .translationY(voiceLayout.getMeasuredHeight())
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

    /**
     * 显示动画
     */
    public void show() {
        // Starts one measured height below, then slides up; the null listener removes the hide
        // listener left on the shared animator, which would otherwise run the hide runnable again
        // when this show ends.
        voiceLayout.setTranslationY(voiceLayout.getMeasuredHeight());
        voiceLayout.animate().translationY(0f).setListener(null);

        // refresh runs at once, not after the slide, so the controls already show saved values
        // while they move in.
        refresh();
    }

    /**
     * Re-enables all four and then disables v; the disabled view is the selected one and, being
     * disabled, ignores further clicks.
     */
    private void selectPlusOption(View v) {
        plusOption0.setEnabled(true);
        plusOption1.setEnabled(true);
        plusOption2.setEnabled(true);
        plusOption3.setEnabled(true);
        v.setEnabled(false);
    }

    private void selectLocalOption(View v) {
        localOption0.setEnabled(true);
        localOption1.setEnabled(true);
        localOption2.setEnabled(true);
        localOption3.setEnabled(true);
        v.setEnabled(false);
    }

    public void refresh() {
        int speed = settings.getVoiceSpeed();
        // setMax comes before setProgress so the saved speed is set against the 0..90 range; a
        // stored value above 90 is clamped to 90 by the SeekBar.
        speedBar.setMax(90);
        speedBar.setProgress(speed);

        int plusIndex = settings.getVoicePlusIndex();
        // An index outside 0..3 matches no case and leaves the previous selection as it was.
        switch (plusIndex) {
            case 0:
                selectPlusOption(plusOption0);
                break;
            case 1:
                selectPlusOption(plusOption1);
                break;
            case 2:
                selectPlusOption(plusOption2);
                break;
            case 3:
                selectPlusOption(plusOption3);
                break;
            default:
                break;
        }

        int localIndex = settings.getVoiceLocalIndex();
        switch (localIndex) {
            case 0:
                selectLocalOption(localOption0);
                break;
            case 1:
                selectLocalOption(localOption1);
                break;
            case 2:
                selectLocalOption(localOption2);
                break;
            case 3:
                selectLocalOption(localOption3);
                break;
            default:
                break;
        }
    }

    /**
     * The raw 0..90 progress is saved, but the presenter gets it divided by ten as a string:
     * progress 57 is stored as 57 and sent as "5", so 0..90 maps to 0..9 and 50..59 all give the
     * same speed.
     */
    private void applySpeed(int speed) {
        settings.setVoiceSpeed(speed);
        int newSpeed = speed / 10;
        // Settings are saved before this check, so a null presenter only skips the live update;
        // the stored value is kept.
        Object object = getActivity().initBinding();
        if (object == null) {
            return;
        }

        ReaderPresenter rp2 = (ReaderPresenter) object;
        rp2.setTtsSpeed2(newSpeed + "");
    }

    /**
     * Saves the index, marks v as selected, then passes the same index to the presenter if one
     * exists. index and v must refer to the same option, which onClick ensures by pairing them per
     * id.
     */
    private void choosePlusOption(int index, View v) {
        settings.setVoicePlusIndex(index);
        selectPlusOption(v);

        Object object = getActivity().initBinding();
        if (object == null) {
            return;
        }

        ReaderPresenter rp2 = (ReaderPresenter) object;
        rp2.setVoicePlusType2(index);
    }

    /**
     * Same order as choosePlusOption: save, mark v as selected, then notify the presenter only if
     * initBinding() yields one.
     */
    private void chooseLocalOption(int index, View v) {
        settings.setVoiceLocalIndex(index);
        selectLocalOption(v);
        Object object = getActivity().initBinding();
        if (object == null) {
            return;
        }

        ReaderPresenter rp2 = (ReaderPresenter) object;
        rp2.setVoiceLocalType2(index);
    }

    /**
     * Assumes the view was created with the ReaderActivity itself as context; any other context
     * makes this cast throw ClassCastException.
     */
    private ReaderActivity getActivity() {
        return (ReaderActivity) getContext();
    }

    /**
     * Only the presenter is told to stop; settings and this view stay unchanged, and with no
     * presenter the tap does nothing.
     */
    private void finishVoice() {
        Object object = getActivity().initBinding();
        if (object == null) {
            return;
        }

        ReaderPresenter rp2 = (ReaderPresenter) object;
        rp2.stopTts2(1);
    }

    private void openVoiceTime() {
        ReaderActivity activity = getActivity();
        // 7 is the state value that ReaderNewPanel.show() maps to the timer menu; reading is
        // paused after the page index is set.
        activity.setPageIndex(7);
        activity.pauseReading();
    }

    @Override
    public void onClick(View v) {
        // Each option id maps to a fixed index that also matches the case numbers in refresh(), so
        // tapping plus option 2 saves 2 and a later refresh disables the same view.
        int id = v.getId();
        if (id == ReaderResources.id.textView_voicePlus0) {
            choosePlusOption(0, v);

        } else if (id == ReaderResources.id.textView_voicePlus1) {
            choosePlusOption(1, v);

        } else if (id == ReaderResources.id.textView_voicePlus2) {
            choosePlusOption(2, v);

        } else if (id == ReaderResources.id.textView_voicePlus3) {
            choosePlusOption(3, v);

        } else if (id == ReaderResources.id.textView_voiceLocal0) {
            chooseLocalOption(0, v);

        } else if (id == ReaderResources.id.textView_voiceLocal1) {
            chooseLocalOption(1, v);

        } else if (id == ReaderResources.id.textView_voiceLocal2) {
            chooseLocalOption(2, v);

        } else if (id == ReaderResources.id.textView_voiceLocal3) {
            chooseLocalOption(3, v);

        } else if (id == ReaderResources.id.layout_finishVoice) {
            finishVoice();

        } else if (id == ReaderResources.id.layout_voiceTime) {
            openVoiceTime();

        }
    }

}
