/*
 * Pull-down refresh header whose visible part is a child view; the list's drag distance sets that
 * child's height directly. onMove grows or shrinks the height and picks a state by comparing it
 * with the measured headerHeight. release either starts loading (state 3) and holds the header at
 * full height, or animates it back to 0. refreshComplete shows the refresh time, switches to state
 * 4 and, after delays, collapses the header and returns to state 0. States are plain ints 0 to 4,
 * and every change goes through setState, which notifies the DownStateChangedListener first.
 */
package com.dz.module.base.view.recycler;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dz.module.base.AppResources;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.Date;

public class ArrowRefreshHeader extends LinearLayout {
    // Content View
    private LinearLayout contentView;

    private ImageView arrowImage;

    private TextView statusText;

    private TextView lastRefreshText;

    private AVLoadingIndicatorView loadingIndicator;

    /**
     * Full natural height of the content, measured once in init; dragging past it arms a refresh,
     * and loading holds the header at exactly this height.
     */
    public int headerHeight;

    // State of List View, 0 as default
    private int state = 0;

    //Just For Animation
    private Animation rotateUpAnim;

    /**
     * Reverse of rotateUpAnim; it turns the arrow from -180 back to 0 degrees when the drag falls
     * back under the threshold.
     */
    private Animation rotateDownAnim;

    /**
     * Default prompt texts for states 1, 2, 3 and 4, in that field order; setDownRefreshAlertMsg
     * replaces all four.
     */
    private String pullDownText = "下拉刷新";

    private String releaseText = "松开刷新";

    private String loadingText = "正在加载...";

    private String blankText = "  ";

    public ArrowRefreshHeader(Context context) {
        super(context);

        init();
    }

    public ArrowRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init() {
        // The content is inflated without a parent and then added with height 0, so the header
        // starts fully hidden; afterwards only the content's height changes.
        contentView = (LinearLayout) LayoutInflater.from(getContext()).inflate(AppResources.LayoutRes.refresh_header, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 0);
        this.setLayoutParams(layoutParams);
        this.setPadding(0, 0, 0, 0);
        this.addView(contentView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        // Bottom gravity anchors the content to the lower edge, so as the header grows the bottom
        // of the content comes into view first.
        this.setGravity(Gravity.BOTTOM);

        arrowImage = (ImageView) findViewById(AppResources.IdRes.listview_header_arrow);
        statusText = (TextView) findViewById(AppResources.IdRes.refresh_status_textview);
        loadingIndicator = (AVLoadingIndicatorView) findViewById(AppResources.IdRes.load_progress_bar);

        // The pivot sits at the view's centre (0.5, 0.5 of itself) so the arrow turns in place;
        // fill-after keeps it pointing up once the 180 ms turn ends.
        rotateUpAnim = new RotateAnimation(0f, -180f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnim.setDuration(180);
        rotateUpAnim.setFillAfter(true);

        rotateDownAnim = new RotateAnimation(-180f, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnim.setDuration(180);
        rotateDownAnim.setFillAfter(true);

        lastRefreshText = (TextView) findViewById(AppResources.IdRes.last_refresh_time);

        measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // headerHeight is read from this measure pass, so it reflects the inflated layout at
        // construction time.
        headerHeight = getMeasuredHeight();
    }

    public void setArrowImageView(int res) {
        arrowImage.setImageResource(res);
    }

    public void setState(int state) {
        // Repeated calls with the current state do nothing, which matters because onMove calls
        // this on every drag step.
        if (state == this.state) {
            return;
        }

        if (null != downStateListener) {
            // The listener sees the new state before any view changes, while getState still
            // returns the old one.
            downStateListener.onDownStateChanged(this, state);
        }

        // Visibility comes first. Loading shows the indicator and animates the header to full
        // height, state 4 hides both arrow and indicator, and states 0 to 2 show the arrow.
        if (state == 3) {
            // loading
            arrowImage.clearAnimation();
            arrowImage.setVisibility(View.INVISIBLE);
            loadingIndicator.setVisibility(View.VISIBLE);
            animateVisibleHeight(headerHeight);
        } else if (state == 4) {
            arrowImage.setVisibility(View.INVISIBLE);
            loadingIndicator.setVisibility(View.INVISIBLE);
        } else {
            arrowImage.setVisibility(View.VISIBLE);
            loadingIndicator.setVisibility(View.INVISIBLE);
        }

        // this.state still holds the previous state here, so the animations depend on which state
        // the header came from.
        switch (state) {
            // State 0 falls through into state 1 and shares its handling.
            case 0:
                /*
                If user has scroll header up to he hided, arrowImage animation will be set to rotateDownAnim
                 */
            case 1:
                // Coming back from state 2, the arrow turns back down; coming from loading, its
                // rotation is cleared.
                if (this.state == 2) {
                    arrowImage.startAnimation(rotateDownAnim);
                }
                if (this.state == 3) {
                    arrowImage.clearAnimation();
                }
                statusText.setText(pullDownText);
                break;
            case 2:
                // Guards re-entry, so the up-turn and the release text run only when state 2 is
                // first entered.
                if (this.state != 2) {
                    arrowImage.clearAnimation();
                    arrowImage.startAnimation(rotateUpAnim);
                    statusText.setText(releaseText);
                }
                break;
            case 3:
                statusText.setText(loadingText);
                break;
            case 4:
                statusText.setText(blankText);
                break;
        }

        // Stored last so the switch above could compare against the old state.
        this.state = state;
    }

    public int getState() {
        return this.state;
    }

    public boolean isAttached() {
        // True while the header has a parent view.
        return getParent() != null;
    }

    public void refreshComplete() {
        // The time passed is now, so formatRelativeTime returns its zero-second text; the label is
        // set before the state change hides the arrow and indicator.
        lastRefreshText.setText(formatRelativeTime(new Date()));

        setState(4);
        // new Handler() binds to the calling thread's Looper. After 200 ms, reset collapses the
        // header and returns the state to 0 another 500 ms later, so state 4 lasts about 700 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                reset();
            }
        }, 200);
    }

    public void setVisibleHeight(int height) {
        // Negative heights are clamped to 0, so an upward drag cannot push the header below
        // hidden.
        if (height < 0) {
            height = 0;
        }

        // The height lives in the content's layout params, and setting them again requests a new
        // layout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        lp.height = height;
        contentView.setLayoutParams(lp);
    }

    public int getVisibleHeight() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        return lp.height;
    }

    /***
     * When user scroll the list, this method called
     *
     * @param delta scrolled distance
     */
    public void onMove(float delta) {
        // Reacts only while the header is already showing or the finger moves down, so upward
        // scrolling with a hidden header leaves it alone.
        if (getVisibleHeight() > 0 || delta > 0) {
            // Add the delta to indicate user scrolling
            setVisibleHeight((int) delta + getVisibleHeight());

            // Try to change the state
            if (state <= 2) {
                // Dragging never changes states 3 and 4. With headerHeight 100, for example, a
                // visible height of 120 gives 2, 60 gives 1, and exactly 0 or exactly 100 gives 0.
                if (getVisibleHeight() > headerHeight) {
                    setState(2);
                } else if (getVisibleHeight() > 0 && getVisibleHeight() < headerHeight) {
                    setState(1);
                } else {
                    setState(0);
                }
            }
        }
    }

    /***
     * When user scroll finished, this method called
     */
    public boolean release() {
        boolean execute = false;

        if (getVisibleHeight() == 0) {
        }

        // A refresh starts only when the header is released beyond its full height while not
        // loading, and only then does this return true so the caller runs its refresh.
        if (getVisibleHeight() > headerHeight && state < 3) {
            setState(3);
            execute = true;
        }

        int destHeight = 0;
        if (state == 3) {
            destHeight = headerHeight;
        }

        // A loading header settles at headerHeight, whether it started loading just now or
        // earlier; every other state animates back to 0.
        if (state != 3) {
            animateVisibleHeight(destHeight);
        }

        if (state == 3) {
            animateVisibleHeight(headerHeight);
        }

        return execute;
    }

    /**
     * Reset header height
     */
    public void reset() {
        // Collapses first; the state returns to 0 only after 500 ms, so the state-4 texts stay
        // until the header has gone.
        animateVisibleHeight(0);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setState(0);
            }
        }, 500);
    }

    /**
     * Show current visible height when refreshing.
     *
     * @param height target height
     */
    private void animateVisibleHeight(int height) {
        // Animates from the current content height to the target over 200 ms, writing each frame's
        // value through setVisibleHeight.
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

    // format current time to last refresh time.
    public static String formatRelativeTime(Date time) {
        // time.getTime() represent a count of milliseconds from 1970-1-1 00:00:00
        int intervalSeconds = (int) ((System.currentTimeMillis() - time.getTime()) / 1000);

        // Counts elapsed seconds since the given time, with months taken as 30 days and years as
        // 360 days. For example, 125 s gives 2 minutes and 90000 s gives 1 day. A future time
        // gives a negative interval, which falls to the last branch, where small values divide to
        // 0.
        if (intervalSeconds == 0) {
            return "刚刚";
        } else if (intervalSeconds > 0 && intervalSeconds < 60) {
            return intervalSeconds + "秒前";
        } else if (intervalSeconds >= 60 && intervalSeconds < 3600) {
            int minutes = Math.max(intervalSeconds / 60, 1);

            return minutes + "分钟前";
        } else if (intervalSeconds >= 3600 && intervalSeconds < (24 * 3600)) {
            return (intervalSeconds / 3600) + "小时前";
        } else if (intervalSeconds >= (24 * 3600) && intervalSeconds < (30 * 24 * 3600)) {
            return (intervalSeconds / (24 * 3600)) + "天前";
        } else if (intervalSeconds >= (30 * 24 * 3600) && intervalSeconds < (12 * 30 * 24 * 3600)) {
            return (intervalSeconds / (30 * 24 * 3600)) + "月前";
        } else {
            return (intervalSeconds / (12 * 30 * 24 * 3600)) + "年前";
        }
    }

    /**
     * setState calls this with the new state on each change, before the header updates its views.
     */
    public interface DownStateChangedListener {
        void onDownStateChanged(ArrowRefreshHeader header, int state);
    }

    public DownStateChangedListener downStateListener;

    public DownStateChangedListener getOnDownStateChangedListener() {
        return downStateListener;
    }

    public void setOnDownStateChangedListener(DownStateChangedListener listener) {
        this.downStateListener = listener;
    }

    /**
     * completeMsg fills blankText, which is shown in state 4 after a refresh ends.
     */
    public void setDownRefreshAlertMsg(String pullDownMsg, String releaseMsg, String loadingMsg, String completeMsg) {
        this.pullDownText = pullDownMsg;
        this.releaseText = releaseMsg;
        this.loadingText = loadingMsg;
        this.blankText = completeMsg;
    }
}
