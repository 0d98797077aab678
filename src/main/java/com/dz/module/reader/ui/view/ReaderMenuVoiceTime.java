/*
 * Sleep-timer submenu for voice reading: a bottom layout slides in and out, and five options
 * choose a timer index. Choosing one marks it as selected by disabling it, saves the index in
 * SettingManager and sends the activity back to the voice menu page. When initBinding() yields a
 * ReaderPresenter, it also starts the timer with that index. update() runs from show(), and
 * through the Updatable interface from the host panel. It re-reads the saved index so the selected
 * option follows settings.
 */
package com.dz.module.reader.ui.view;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dz.module.reader.ReaderResources;
import com.dz.module.reader.presenter.ReaderPresenter;
import com.dz.module.reader.ui.page.ReaderActivity;
import com.tormedex.reader.model.SettingManager;

public class ReaderMenuVoiceTime extends FrameLayout implements View.OnClickListener, Updatable {

    private SettingManager settings;

    private LinearLayout timeLayout;
    /**
     * Five options indexed 0..4; only the id-to-index pairing in onClick and the cases in update()
     * decide which index each one stands for.
     */
    private TextView timeOption0, timeOption1, timeOption2, timeOption3, timeOption4;

    public ReaderMenuVoiceTime(Context context) {
        this(context, null);
    }

    public ReaderMenuVoiceTime(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(ReaderResources.layout.view_reader_menu_voice_time, this, true);

        timeLayout = findViewById(ReaderResources.id.layout_voiceTime);
        timeOption1 = findViewById(ReaderResources.id.textView_time1);
        timeOption2 = findViewById(ReaderResources.id.textView_time2);
        timeOption3 = findViewById(ReaderResources.id.textView_time3);
        timeOption4 = findViewById(ReaderResources.id.textView_time4);
        timeOption0 = findViewById(ReaderResources.id.textView_time0);


        timeOption1.setOnClickListener(this);
        timeOption2.setOnClickListener(this);
        timeOption3.setOnClickListener(this);
        timeOption4.setOnClickListener(this);
        timeOption0.setOnClickListener(this);


        // Tapping the frame outside the options first sets the page index back to the voice menu
        // value, then asks the activity to hide the menu.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                backToVoiceMenu();
                getActivity().hideMenu(false);
            }
        });

        settings = SettingManager.getInstance(context);
    }

    /**
     * 隐藏动画
     */
    private void slideOutAndRun(final Runnable runnable) {
        // Slides down by the layout's measured height and runs runnable when the slide ends; the
        // listener stays on the view's shared animator until show() clears it.
        timeLayout.animate()
                .translationY(timeLayout.getMeasuredHeight())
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
        // Starts one measured height below and slides up; clearing the listener stops a previous
        // hide runnable from firing again when this show ends.
        timeLayout.setTranslationY(timeLayout.getMeasuredHeight());
        timeLayout.animate().translationY(0f).setListener(null);

        update();
    }

    @Override
    public void update() {
        int timeIndex = settings.getVoiceTimeIndex();
        // An index outside 0..4 matches no case and leaves the options as they were.
        switch (timeIndex) {
            case 0:
                selectTimeOption(timeOption0);
                break;
            case 1:
                selectTimeOption(timeOption1);
                break;
            case 2:
                selectTimeOption(timeOption2);
                break;
            case 3:
                selectTimeOption(timeOption3);
                break;
            case 4:
                selectTimeOption(timeOption4);
                break;
            default:
                break;

        }
    }

    public void hide(final Runnable runnable) {
        // Resets the translation to 0 so the slide-out always starts from the fully shown
        // position.
        timeLayout.setTranslationY(0f);
        slideOutAndRun(runnable);
    }

    private void selectTimeOption(View v) {
        // All five are re-enabled, then v is disabled; the disabled option is the selected one and
        // ignores clicks until another is picked.
        timeOption1.setEnabled(true);
        timeOption2.setEnabled(true);
        timeOption3.setEnabled(true);
        timeOption4.setEnabled(true);
        timeOption0.setEnabled(true);
        v.setEnabled(false);
    }

    private ReaderActivity getActivity() {
        return (ReaderActivity) getContext();
    }


    private void backToVoiceMenu() {
        // 3 is the state value ReaderNewPanel.show() maps to the voice menu.
        getActivity().setPageIndex(3);
    }

    private void chooseTimeOption(int index, View v) {
        // The view is marked and the index saved before the presenter check. With no presenter,
        // the choice is still stored and the page still returns to the voice menu; only the timer
        // start is skipped.
        selectTimeOption(v);
        settings.setVoiceTimeIndex(index);
        backToVoiceMenu();

        Object object = getActivity().initBinding();
        if (object == null) {
            return;
        }

        ReaderPresenter rp2 = (ReaderPresenter) object;
        rp2.startVoiceTimer(index);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ReaderResources.id.textView_time0) {
            chooseTimeOption(0, v);

        } else if (id == ReaderResources.id.textView_time1) {
            chooseTimeOption(1, v);

        } else if (id == ReaderResources.id.textView_time2) {
            chooseTimeOption(2, v);

        } else if (id == ReaderResources.id.textView_time3) {
            chooseTimeOption(3, v);

        } else if (id == ReaderResources.id.textView_time4) {
            chooseTimeOption(4, v);
        }
    }

}
