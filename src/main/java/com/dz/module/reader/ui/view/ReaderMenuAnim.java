/*
 * Presents a bottom panel with four page-turn animation choices and slides it in and out. Each
 * choice is a TextView, and the current one is marked by disabling it. highlight re-enables the
 * others before disabling the chosen one. update reads the stored style index from SettingManager
 * and marks the matching option. A click stores the new index and passes it to the hosting
 * ReaderActivity through setAnimStyle2. show and hide move the inner layout by its measured
 * height, so the panel must already be measured for the slide to cover it.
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
import com.dz.module.reader.ui.page.ReaderActivity;
import com.tormedex.reader.model.SettingManager;

/**
 * Page turning animation settings menu
 */
public class ReaderMenuAnim extends FrameLayout implements View.OnClickListener, Updatable {

    private LinearLayout animLayout;
    private TextView anim1View;
    private TextView anim2View;
    private TextView anim5View;
    private TextView anim0View;
    private View paddingView;
    private SettingManager settingManager;
    public ReaderMenuAnim(Context context) {
        this(context, null);
    }

    public ReaderMenuAnim(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(ReaderResources.layout.view_reader_menu_anim, this,
                true);
        // This inner layout, not the whole FrameLayout, is the part that slides during show and
        // hide.
        animLayout = (LinearLayout) findViewById(ReaderResources.id.layout_anim);
        anim1View = findViewById(ReaderResources.id.textView_anim1);
        anim2View = findViewById(ReaderResources.id.textView_anim2);
        anim5View = findViewById(ReaderResources.id.textView_anim5);
        anim0View = findViewById(ReaderResources.id.textView_anim0);
        paddingView = findViewById(ReaderResources.id.paddingView_anim5);

        // All four options share this listener, and onClick tells them apart by view id.
        anim1View.setOnClickListener(this);
        anim2View.setOnClickListener(this);
        anim5View.setOnClickListener(this);
        anim0View.setOnClickListener(this);
        settingManager = SettingManager.getInstance(context);
    }

    /**
     * Shows or hides the anim5 option together with its padding view.
     *
     * @param hide true hides them, false shows them
     */
    public void setPaddingVisible(boolean hide) {
        if (hide) {
            paddingView.setVisibility(GONE);
            anim5View.setVisibility(View.GONE);
        } else {
            paddingView.setVisibility(VISIBLE);
            anim5View.setVisibility(View.VISIBLE);
        }
    }

    public void show() {
        // Starting one full height down puts the panel below its resting place before it slides up
        // to 0. The ViewPropertyAnimator keeps its listener between animations, so clearing it
        // stops a runnable left by an earlier hide from running again when this slide ends.
        animLayout.setTranslationY(animLayout.getMeasuredHeight());
        animLayout.animate().translationY(0).setListener(null);

        // Runs after the slide starts so the marked option matches the stored index each time the
        // panel opens.
        update();
    }

    /**
     * Slides the menu out and runs the callback when the animation ends.
     *
     * @param runnable callback run after the animation
     */
    public void hide(final Runnable runnable) {
        // Resetting to 0 makes the slide-out start from the fully shown position, even if a show
        // animation has not finished.
        animLayout.setTranslationY(0);
        animateHide(runnable);
    }

    private void animateHide(final Runnable runnable) {
        animLayout.animate()
                .translationY(animLayout.getMeasuredHeight())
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

    @Override
    public void update() {
        // Stored indices map to options as 0, 1, 2 and 5.
        int style = settingManager.getAnimStyleIndex();
        switch (style) {
            case 5:
                highlight(this.anim5View);
                break;
            case 1:
                highlight(this.anim1View);
                break;
            case 2:
                highlight(this.anim2View);
                break;
            case 0:
                highlight(this.anim0View);
                break;
            // Any other index leaves the enabled states as they were, so no option is marked.
            default:
                break;
        }
    }

    /**
     * Enabling all four first means only one option is disabled at a time. A disabled view does
     * not perform clicks, so the current choice cannot be chosen again.
     */
    private void highlight(View view) {
        this.anim1View.setEnabled(true);
        this.anim2View.setEnabled(true);
        this.anim5View.setEnabled(true);
        this.anim0View.setEnabled(true);
        view.setEnabled(false);
    }

    /**
     * Requires this view to be created with a ReaderActivity as its context, or the cast throws
     * ClassCastException.
     */
    private ReaderActivity getActivity() {
        return (ReaderActivity) getContext();
    }

    /**
     * The option is marked first, then the index is stored, and then the activity applies it. The
     * stored value is what update reads the next time the panel opens.
     */
    private void applyAnimStyle(int style, View view) {
        highlight(view);
        settingManager.setAnimStyleIndex(style);
        getActivity().setAnimStyle2(style);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each option id is paired with the same index that update maps back to it, so a stored
        // choice is marked again on the next show.
        if (id == ReaderResources.id.textView_anim1) {
            applyAnimStyle(1, v);

        } else if (id == ReaderResources.id.textView_anim2) {
            applyAnimStyle(2, v);

        } else if (id == ReaderResources.id.textView_anim5) {
            applyAnimStyle(5, v);

        } else if (id == ReaderResources.id.textView_anim0) {
            applyAnimStyle(0, v);

        }
    }
}
