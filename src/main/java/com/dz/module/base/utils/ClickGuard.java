/*
 * Keeps the last accepted click time for each key in one process-wide map, which only reset()
 * empties.
 */
package com.dz.module.base.utils;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Per-key debounce: a second call with the same key within the window is a fast click.
 */
public class ClickGuard {

    private static final long WINDOW_MS = 500L;

    private static final Map<String, Long> lastTimes = new HashMap<>();

    public static synchronized boolean isFastClick(String key) {
        // elapsedRealtime is unaffected by wall-clock changes, so the window cannot be skipped or
        // stretched by a time change.
        long now = SystemClock.elapsedRealtime();
        Long last = lastTimes.get(key);
        // Fast clicks do not update the stored time, so the window counts from the last accepted
        // click: calls at 0, 300 and 600 ms return false, true, false.
        if (last != null && now - last < WINDOW_MS) {
            return true;
        }
        lastTimes.put(key, now);
        return false;
    }

    public static synchronized void reset() {
        lastTimes.clear();
    }
}
