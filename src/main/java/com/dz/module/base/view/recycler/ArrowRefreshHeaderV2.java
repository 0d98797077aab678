/*
 * Pull-down refresh header with the same visible-height mechanics as ArrowRefreshHeader, but its
 * only moving image is a frame animation that runs while loading. setState notifies the
 * DownStateChangedListener first. At state 3 it animates the header to its full measured height
 * and starts the frames, and at state 4 it stops them; other states change nothing visible. Height
 * and state change only through the public setVisibleHeight and setState.
 */
package com.dz.module.base.view.recycler;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dz.module.base.AppResources;

public class ArrowRefreshHeaderV2 extends LinearLayout {
    // Content View
    private LinearLayout contentView;

    private ImageView arrowImage;

    /**
     * Natural content height, measured once in init; state 3 animates the header to exactly this
     * height.
     */
    public int headerHeight;

    // State of List View, 0 as default
    private int state = 0;

    private String pullDownText = "下拉刷新";

    private String releaseText = "松开刷新";

    private String loadingText = "正在加载...";

    /**
     * Default prompt texts; setDownRefreshAlertMsg replaces all four.
     */
    private String emptyText = "  ";

    private AnimationDrawable loadingAnim;

    public ArrowRefreshHeaderV2(Context context) {
        super(context);

        init();
    }

    public ArrowRefreshHeaderV2(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init() {
        contentView = (LinearLayout) LayoutInflater.from(getContext()).inflate(AppResources.LayoutRes.refresh_header_v2, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 0);
        this.setLayoutParams(layoutParams);
        this.setPadding(0, 0, 0, 0);
        // Added with height 0 so the header starts hidden; afterwards only this child's height
        // changes.
        this.addView(contentView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        this.setGravity(Gravity.BOTTOM);

        arrowImage = (ImageView) findViewById(AppResources.IdRes.listview_header_arrow);

        // The frame animation is the arrow image's background, so starting and stopping it
        // animates that image without touching its source.
        loadingAnim = (AnimationDrawable) getResources().getDrawable(AppResources.DrawableRes.down_refresh_anim);
        arrowImage.setBackgroundDrawable(loadingAnim);

        measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // headerHeight comes from this measure pass at construction time.
        headerHeight = getMeasuredHeight();
    }

    public void setState(int state) {
        // Calls with the current state return early, so the listener hears each transition once.
        if (state == this.state)
            return;

        if (null != downStateListener) {
            downStateListener.onDownStateChanged(this, state);
        }

        if (state == 3) {
            // Loading pins the header open at full height as the loading frames start.
            animateVisibleHeight(headerHeight);
        }

        // Cases 1, 2 and the default do nothing; only 3 and 4 touch the animation.
        switch (state) {
            case 1:
                break;
            case 2:
                break;
            case 3:
                startLoadingAnim();
                break;
            case 4:
                stopLoadingAnim();
                break;
            default:
                break;
        }

        this.state = state;
    }

    private void startLoadingAnim() {
        // The isRunning checks make repeated starts or stops harmless.
        if (loadingAnim != null) {
            if (!loadingAnim.isRunning()) {
                loadingAnim.start();
            }
        }
    }

    private void stopLoadingAnim() {
        if (loadingAnim != null) {
            if (loadingAnim.isRunning()) {
                loadingAnim.stop();
            }
        }
    }

    public int getState() {
        return this.state;
    }

    public void setVisibleHeight(int height) {
        // Clamped at 0, so a negative height is never applied.
        if (height < 0) {
            height = 0;
        }

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        lp.height = height;
        contentView.setLayoutParams(lp);
    }

    public int getVisibleHeight() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        return lp.height;
    }

    /**
     * Show current visible height when refreshing.
     *
     * @param height target height
     */
    private void animateVisibleHeight(int height) {
        // Animates from the current height to the target over 200 ms, applying each frame's value
        // through setVisibleHeight.
        ValueAnimator va = ValueAnimator.ofInt(getVisibleHeight(), height);
        va.setDuration(200).start();

        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setVisibleHeight((Integer) animation.getAnimatedValue());
            }
        });
        va.start();
    }

    /**
     * setState calls this with the new state before the header reacts to it.
     */
    public interface DownStateChangedListener {
        void onDownStateChanged(ArrowRefreshHeaderV2 header, int state);
    }

    public DownStateChangedListener downStateListener;

    public DownStateChangedListener getOnDownStateChangedListener() {
        return downStateListener;
    }

    public void setOnDownStateChangedListener(DownStateChangedListener listener) {
        this.downStateListener = listener;
    }

    public void setDownRefreshAlertMsg(String pullDownMsg, String releaseMsg, String loadingMsg, String emptyMsg) {
        this.pullDownText = pullDownMsg;
        this.releaseText = releaseMsg;
        this.loadingText = loadingMsg;
        this.emptyText = emptyMsg;
    }
}
