/*
 * Drives one shared 59-second countdown through an Android Handler and sends each step to
 * registered listeners. start() resets the count and posts message 0. The handler then reports the
 * count via onTick, re-posts itself one second later and decrements, until the count is 0 and
 * onFinish fires instead. The single lazily created instance holds the count and the listener
 * list, so every listener sees the same countdown.
 */
package com.dz.module.common.helper;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

public class CountdownTimer {

    private static CountdownTimer instance;

    public static CountdownTimer getInstance() {
        if (instance == null) {
            synchronized (CountdownTimer.class) {
                if (instance == null) {
                    instance = new CountdownTimer();
                }
            }
        }
        return instance;
    }

    private int remainingSeconds;
    /**
     * Built with the no-argument constructor, so messages run on the Looper of the thread that
     * creates the instance. After start() listeners see 59, 58, ..., 1 one second apart, then
     * onFinish.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (remainingSeconds > 0) {
                    for (CountdownListener listener : listeners) {
                        listener.onTick(remainingSeconds);
                    }
                    sendEmptyMessageDelayed(0, 1000);
                    remainingSeconds--;
                } else {
                    for (CountdownListener listener : listeners) {
                        listener.onFinish();
                    }
                }
            }
        }
    };

    private final int totalSeconds = 59;
    private final int initialValue = 0;

    private List<CountdownListener> listeners;

    private CountdownTimer() {
        listeners = new ArrayList<>();
    }

    public int getRemainingSeconds() {
        return remainingSeconds;
    }

    public void addListener(CountdownListener listener) {
        listeners.add(listener);
    }

    public void removeListener(CountdownListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        remainingSeconds = totalSeconds;
        // Clearing pending messages first lets a second start() restart at 59 instead of running
        // two chains at once.
        handler.removeMessages(initialValue);
        handler.sendEmptyMessage(initialValue);
    }

    public interface CountdownListener {
        void onTick(int remainingSeconds);

        void onFinish();
    }
}
