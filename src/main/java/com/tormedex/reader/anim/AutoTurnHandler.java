/*
 * Periodic tick for a PageAnim: message 1 redraws the animation unless paused and then re-posts
 * itself, so the loop keeps ticking while paused and only stop removes it.
 */
package com.tormedex.reader.anim;

import android.os.Handler;
import android.os.Message;

/**
 * CoverAnim . AutoTurnHandler
 */
public class AutoTurnHandler extends Handler {
    /**
     * Delay between ticks in milliseconds; CoverAnim uses 18.
     */
    int intervalMs;
    PageAnim anim;
    private boolean paused;

    /**
     * construction
     *
     * @param anim       pageAnim
     * @param intervalMs interval millis
     */
    public AutoTurnHandler(PageAnim anim, int intervalMs) {
        this.anim = anim;
        this.intervalMs = intervalMs;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            if (!paused) {
                anim.invalidateAnim();
            }
            // Clearing pending ticks before re-posting keeps at most one tick queued even when
            // start also posted one.
            removeMessages(1);
            sendEmptyMessageDelayed(1, intervalMs);
        }
    }

    /**
     * pause
     */
    public void pause() {
        paused = true;
    }

    /**
     * resume
     */
    public void resume() {
        paused = false;
    }

    /**
     * isPaused
     *
     * @return result
     */
    public boolean isPaused() {
        return paused;
    }

    /**
     * start
     */
    public void start() {
        // Resetting the queue first means repeated start calls do not stack extra ticks.
        paused = false;
        removeMessages(1);
        sendEmptyMessageDelayed(1, intervalMs);
    }

    /**
     * stop
     */
    public void stop() {
        // Removing the message ends the loop; resume alone would not restart it, only start does.
        paused = true;
        removeMessages(1);
    }

}
